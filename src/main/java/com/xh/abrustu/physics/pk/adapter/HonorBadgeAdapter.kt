/*
 * Binds a list of honor badges into item_badge rows, showing each badge's name, a lock icon and an
 * image loaded through GlideUtils. A long press and a plain tap on the badge image both forward to
 * the same OnItemLongClickListener with that row's dto. The listener is an optional field set by
 * the owner, and while it is null both gestures do nothing.
 */
package com.xh.abrustu.physics.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.util.GlideUtils

class HonorBadgeAdapter(val honorList: List<SubjectPkHonorDto>) : RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {

    var onItemLongClickListener: OnItemLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorBadgeHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent, false)
        return HonorBadgeHolder(view)
    }

    override fun getItemCount(): Int {
        return honorList.size
    }

    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val dto: SubjectPkHonorDto = honorList[position]
        // The holder caches no child views, so every bind looks them up again with findViewById.
        holder.itemView.findViewById<TextView>(id.tv_badge_name).text = dto.honorName
        // The lock is hidden only when type is exactly 1; null or any other value, such as 2,
        // shows it. INVISIBLE keeps the lock's space in the layout.
        holder.itemView.findViewById<View>(id.iv_lock).visibility = if (dto.type != null && dto.type == 1) View.INVISIBLE else View.VISIBLE
        GlideUtils.loadImageWithGlide2(dto.url, holder.itemView.findViewById(id.iv_badge), null, false, null)
        holder.itemView.findViewById<View>(id.iv_badge).setOnLongClickListener { v ->
            onItemLongClickListener?.onLongClick(v, dto)
            // Returning true consumes the long press, so the click listener below does not also
            // fire after it.
            true
        }
        holder.itemView.findViewById<View>(id.iv_badge).setOnClickListener {
            onItemLongClickListener?.onLongClick(it, dto)
        }
    }

    interface OnItemLongClickListener {
        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)
    }

    class HonorBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
