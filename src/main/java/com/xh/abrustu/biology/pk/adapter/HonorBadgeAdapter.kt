/*
 * Shows each honor entry as one badge item with its name, image and lock icon. A tap and a long
 * press on the badge image both go to the same optional listener, which receives that entry's
 * data.
 */
package com.xh.abrustu.biology.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils
import kotlinx.android.synthetic.main.item_badge.view.*

class HonorBadgeAdapter (val honorList:List<SubjectPkHonorDto>) : RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {

    class HonorBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorBadgeHolder {

        val honorBadgeView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_badge, parent, false)

        return HonorBadgeHolder(honorBadgeView)
    }

    override fun getItemCount() = honorList.size

    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val dto = honorList[position]
        holder.itemView.tv_badge_name.text = dto.honorName
        // The lock shows for any type other than 1, so an entry with type 0 or 2 appears locked.
        // INVISIBLE keeps the icon's space, so the layout does not shift.
        holder.itemView.iv_lock.visibility = if (dto.type !=  1) View.VISIBLE else View.INVISIBLE
        GlideUtils.loadImageWithGlide2(dto.url, holder.itemView.iv_badge, null, false, null)
        val onLongClickListener = View.OnLongClickListener {
            onItemLongClickListener?.onLongClick(it, dto)
            // Returning true consumes the long press, so no click is also delivered for it.
            return@OnLongClickListener true
        }
        holder.itemView.iv_badge.setOnLongClickListener(onLongClickListener)
        holder.itemView.iv_badge.setOnClickListener {
            // A plain tap calls the same long-click callback, so both gestures behave the same.
            onItemLongClickListener?.onLongClick(it, dto)
        }
    }

    // Read when a gesture fires, not when the item is bound, so it can be set after binding.
    var onItemLongClickListener: OnItemLongClickListener?=null

    interface OnItemLongClickListener{
        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)
    }
}
