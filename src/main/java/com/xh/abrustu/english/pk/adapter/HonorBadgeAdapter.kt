/*
 * Binds a list of honor badges into item_badge rows, each showing a name, a lock overlay and a
 * Glide-loaded image. Both taps and long presses on the badge image forward the view and its DTO
 * to the same optional listener.
 */
package com.xh.abrustu.english.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils
import kotlinx.android.synthetic.main.item_badge.view.*

class HonorBadgeAdapter(val honorList: List<SubjectPkHonorDto>) : RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {

    // When this is null, taps and long presses do nothing, though a long press is still consumed.
    var onItemLongClickListener: OnItemLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorBadgeHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent,false)
        val holder = HonorBadgeHolder(view)
        return holder
    }

    override fun getItemCount(): Int = honorList.size


    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val dto = honorList[position]
        holder.itemView.tv_badge_name.text = dto.honorName
        // The lock is hidden for type 1 and shown for any other type. INVISIBLE keeps its layout
        // space.
        holder.itemView.iv_lock.visibility = if (dto.type == 1) View.INVISIBLE else View.VISIBLE
        GlideUtils.loadImageWithGlide2(dto.url, holder.itemView.iv_badge, null, false, null)
        holder.itemView.iv_badge.setOnLongClickListener {
            onItemLongClickListener?.onLongClick(it, dto)
            // Returning true consumes the long press, so the click listener below does not also
            // fire for the same gesture.
            true
        }
        holder.itemView.iv_badge.setOnClickListener {
            // A plain tap calls the same onLongClick callback as a long press.
            onItemLongClickListener?.onLongClick(it, dto)
        }
    }

    class HonorBadgeHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    interface OnItemLongClickListener {

        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)

    }
}
