/*
 * Feeds HonorRoomBadgeView items into a RecyclerView in one of two modes chosen by type. Battle
 * mode creates one badge view per HonorRoomDto and passes the long-click listener to each. Any
 * other type shows a single view that receives the whole list.
 */
package com.xh.abrustu.physics.pk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.physics.pk.view.HonorRoomBadgeView

class HonorRoomItemAdapter(val type: Int, val dataList: List<HonorRoomDto>) : RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {

    var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorItemHolder {
        return HonorItemHolder(HonorRoomBadgeView(parent.context, parent))
    }

    override fun getItemCount(): Int {
        // For example, battle mode with 5 dtos gives 5 rows, while level mode with 5 dtos, or with
        // an empty list, gives exactly 1 row.
        return if (type == TYPE_BATTLE_HONOR) dataList.size else 1
    }

    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        if (type == TYPE_BATTLE_HONOR) {
            holder.honorBadgeView.bindDataForBattle(dataList[position])
            // The listener is copied at bind time, so a listener set later reaches only rows bound
            // afterwards; level mode never receives it.
            holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
        } else {
            holder.honorBadgeView.bindDataForLevel(dataList)
        }
    }

    class HonorItemHolder(val honorBadgeView: HonorRoomBadgeView) : RecyclerView.ViewHolder(honorBadgeView.contentView)

    companion object {
        const val TYPE_BATTLE_HONOR = 0x001
        const val TYPE_LEVEL_HONOR = 0x002
    }

}
