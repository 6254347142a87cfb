/*
 * Fills a RecyclerView with honor badges from a fixed list, one item_badge row per entry. Each row
 * shows the badge name and loads its image from the entry's url through GlideUtils. A lock icon is
 * drawn over badges whose type is not 1. Both a tap and a long press on the image report the badge
 * to the single onItemLongClickListener.
 */
package com.xh.abrustu.chinesebasic.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

/**
 * 荣誉徽章适配器
 */
class HonorBadgeAdapter(val honorList: List<SubjectPkHonorDto>) :
    RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {

    class HonorBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * May be null; taps and long presses are then ignored without error.
     */
    var onItemLongClickListener: OnItemLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorBadgeHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent, false)
        return HonorBadgeHolder(view)
    }

    override fun getItemCount(): Int {
        return honorList.size
    }

    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val data = honorList[position]
        holder.itemView.findViewById<TextView>(id.tv_badge_name).text = data.honorName
        val ivLock = holder.itemView.findViewById<ImageView>(id.iv_lock)
        // Type 1 hides the lock with INVISIBLE, which keeps its layout space; every other type
        // shows the lock.
        ivLock.visibility = if (data.type == 1) View.INVISIBLE else View.VISIBLE
        GlideUtils.loadImageWithGlide2(
            data.url,
            holder.itemView.findViewById(id.iv_badge),
            null,
            false,
            null
        )
        holder.itemView.findViewById<ImageView>(id.iv_badge).setOnLongClickListener {
            onItemLongClickListener?.onLongClick(it, data)
            // Returning true consumes the long press, so Android does not also fire the click
            // listener for the same gesture.
            return@setOnLongClickListener true
        }
        holder.itemView.findViewById<ImageView>(id.iv_badge).setOnClickListener {
            // A plain tap sends the same callback as a long press, so the listener cannot tell the
            // two apart.
            onItemLongClickListener?.onLongClick(it, data)
        }
    }

    /**
     * item长按监听事件
     */
    interface OnItemLongClickListener {
        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)
    }
}
