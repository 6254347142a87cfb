/*
 * Adapts HonorRoomDto data into HonorRoomBadgeView items in one of two modes chosen by type. In
 * battle mode each DTO gets its own item and the long-click listener. In any other mode a single
 * item receives the whole list.
 */
package com.xh.abrustu.english.pk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.english.pk.view.HonorRoomBadgeView

class HonorRoomItemAdapter(val type: Int, val dataList: List<HonorRoomDto>) : RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {

    companion object {
        const val TYPE_BATTLE_HONOR = 1
        const val TYPE_LEVEL_HONOR = 2
    }

    /**
     * Only handed to views in battle mode; the level-mode item never receives it.
     */
    var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorItemHolder {
        val honorBadgeView = HonorRoomBadgeView(parent.context, parent)
        val holder = HonorItemHolder(honorBadgeView)
        return holder
    }

    // Level honors are all shown together in a single item
    override fun getItemCount(): Int = if (type == TYPE_BATTLE_HONOR) dataList.size else 1

    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        if (type == TYPE_BATTLE_HONOR) {
            holder.honorBadgeView.bindDataForBattle(dataList[position])
            // Assigned on every bind because holders are reused, which keeps each recycled view
            // pointing at the current listener.
            holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
        } else {
            // Position is ignored here. Since getItemCount returns 1 in this mode, an empty
            // dataList still produces one item bound with an empty list.
            holder.honorBadgeView.bindDataForLevel(dataList)
        }
    }

    /**
     * The holder's itemView is the badge view's contentView, while the wrapper object is kept so
     * onBindViewHolder can call its bind methods.
     */
    class HonorItemHolder(val honorBadgeView: HonorRoomBadgeView) : RecyclerView.ViewHolder(honorBadgeView.contentView) {

    }
}
