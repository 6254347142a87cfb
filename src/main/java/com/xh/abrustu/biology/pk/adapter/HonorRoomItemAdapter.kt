/*
 * Feeds a list of HonorRoomBadgeView items in one of two modes, chosen by type. In battle mode
 * there is one badge view per entry. In any other mode a single view is bound with the whole list.
 */
package com.xh.abrustu.biology.pk.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.biology.pk.view.HonorRoomBadgeView

class HonorRoomItemAdapter(
    val type: Int,
    val dataList: List<HonorRoomDto>
) : RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {

    /**
     * Only TYPE_BATTLE_HONOR is compared, so any other value takes the level path.
     */
    companion object {
        const val TYPE_BATTLE_HONOR = 1
        const val TYPE_LEVEL_HONOR = 2
    }

    
    /**
     * Keeps the custom view wrapper so binding can call its methods; the RecyclerView itself only
     * sees the wrapper's content view.
     */
    class HonorItemHolder(val honorBadgeView: HonorRoomBadgeView) : RecyclerView.ViewHolder(honorBadgeView.getContentView())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorItemHolder {
        val view = HonorRoomBadgeView(
            parent.context, parent)
        return HonorItemHolder(view)
    }

    // Level honors are shown together in a single item
    override fun getItemCount() = if (type == TYPE_BATTLE_HONOR) dataList.size else 1

    /**
     * The level branch ignores position; with an empty list, one item is still bound and given
     * that empty list.
     */
    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        if (type == TYPE_BATTLE_HONOR) {
            holder.honorBadgeView.bindDataForBattle(dataList[position])
            // The listener is copied at bind time, so a later change reaches only views bound
            // afterwards. Level mode never passes it on.
            holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
        } else {
            holder.honorBadgeView.bindDataForLevel(dataList)
        }
    }



    var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null
}
