/*
 * Lists honor badges in a RecyclerView: each row shows the badge name, loads the badge image with
 * Glide and shows a lock unless the badge type is 1. A tap and a long press on the badge image
 * both go to the same onItemLongClickListener with that row's dto.
 */
package com.xh.abrustu.englishword.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

class HonorBadgeAdapter(val honorList: List<SubjectPkHonorDto>) : RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {

    /**
     * Optional: when it is null, taps do nothing and long presses are still consumed.
     */
    var onItemLongClickListener: OnItemLongClickListener? = null

    class HonorBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorBadgeHolder {
       val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent, false)
        return HonorBadgeHolder(itemView)
    }

    override fun getItemCount(): Int {
        return honorList.size
    }

    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val dto = honorList[position]
        holder.itemView.findViewById<TextView>(id.tv_badge_name).text = dto.honorName

        // Only type 1 counts as unlocked; INVISIBLE keeps the lock's space in the layout.
        val needLock = dto.type != 1
        holder.itemView.findViewById<ImageView>(id.iv_lock).visibility = if (needLock) View.VISIBLE else View.INVISIBLE

        GlideUtils.loadImageWithGlide2(dto.url, holder.itemView.findViewById<ImageView>(id.iv_badge), null, false, null)
        // Returning true consumes the long press, so no tap event follows it.
        val onLongClick = View.OnLongClickListener { view ->
            onItemLongClickListener?.onLongClick(view, dto)
            true
        }

        holder.itemView.findViewById<ImageView>(id.iv_badge).setOnLongClickListener(onLongClick)
        // A plain tap goes to the same callback, so tap and long press behave the same.
        holder.itemView.findViewById<ImageView>(id.iv_badge).setOnClickListener {
            onItemLongClickListener?.onLongClick(it, dto)
        }
    }

    interface OnItemLongClickListener {
        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)
    }
}
