/*
 * Fills RecyclerView rows from an item_badge layout, one row per honor entry. Each row shows the
 * entry's name, a lock icon whose visibility depends on the entry type, and a badge image loaded
 * from its url. Taps and long presses on the badge image both pass the view and the entry to an
 * optional listener that the owner sets.
 */
package com.xh.abrustu.chemistry.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.abrustu.math.R
import com.xh.common.util.GlideUtils

class HonorBadgeAdapter(
    val honorList: List<SubjectPkHonorDto>
) : RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {


    /**
     * When this is null, long presses are still consumed but nothing is reported; the click
     * lambdas read the property each time they fire, so a listener set after binding still
     * receives events.
     */
    var onItemLongClickListener: OnItemLongClickListener? = null

    class HonorBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorBadgeHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent, false)
        return HonorBadgeHolder(itemView)
    }

    override fun getItemCount(): Int {
        return honorList.size
    }

    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val badgeData = honorList[position]
        holder.itemView.findViewById<TextView>(id.tv_badge_name).text = badgeData.honorName
        // Type 1 makes the lock INVISIBLE, so it keeps its layout space; every other type, for
        // example 0 or 2, shows it.
        holder.itemView.findViewById<ImageView>(id.iv_lock).visibility =
            when (badgeData.type) {
                1 -> {
                    View.INVISIBLE
                }
                else -> {
                    View.VISIBLE
                }
            }
        GlideUtils.loadImageWithGlide2(
            badgeData.url,
            holder.itemView.findViewById(id.iv_badge),
            null,
            false,
            null
        )

        holder.itemView.findViewById<ImageView>(id.iv_badge).setOnLongClickListener {
            onItemLongClickListener?.onLongClick(it, badgeData)
            // Returning true consumes the long press, so the click listener below does not also
            // fire for the same gesture.
            true
        }

        // a plain click is reported through the same callback as a long click
        holder.itemView.findViewById<ImageView>(id.iv_badge).setOnClickListener {
            onItemLongClickListener?.onLongClick(it, badgeData)
        }

    }

    interface OnItemLongClickListener {
        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)
    }

}
