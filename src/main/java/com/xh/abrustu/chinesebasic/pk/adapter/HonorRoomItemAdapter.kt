/*
 * Drives the honor-room list in one of two modes chosen by the type passed to the constructor. In
 * battle mode each HonorRoomDto gets its own HonorRoomBadgeView row, and the badge long-press
 * listener is passed to that row. In any other mode the adapter shows one row, which receives the
 * whole list.
 */
package com.xh.abrustu.chinesebasic.pk.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinesebasic.pk.view.HonorRoomBadgeView

/**
 * 荣誉室item适配器
 */
class HonorRoomItemAdapter(val type: Int, val dataList: List<HonorRoomDto>) :
    RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {

    var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null

    class HonorItemHolder(val honorBadgeView: HonorRoomBadgeView) :
        RecyclerView.ViewHolder(honorBadgeView.contentView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorItemHolder {
        val context = parent.context
        val honorBadgeView = HonorRoomBadgeView(context, parent)
        return HonorItemHolder(honorBadgeView)
    }

    override fun getItemCount(): Int {
        // For example, with five entries, battle mode gives five rows, while level mode gives one
        // row even when the list is empty.
        return if (type == TYPE_BATTLE_HONOR) dataList.size else 1
    }

    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        type.run {
            if (this == TYPE_BATTLE_HONOR) {
                holder.honorBadgeView.bindDataForBattle(dataList[position])
                // Only battle rows receive the long-press listener; the single level row never
                // gets one.
                holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
            } else {
                // The position is ignored here, and the view receives a new mutable copy of the
                // list, not the adapter's own list.
                holder.honorBadgeView.bindDataForLevel(dataList.toMutableList())
            }
        }
    }

    companion object {
        //战场荣誉类型
        const val TYPE_BATTLE_HONOR = 1

        //等级荣誉类型
        const val TYPE_LEVEL_HONOR = 2
    }
}
