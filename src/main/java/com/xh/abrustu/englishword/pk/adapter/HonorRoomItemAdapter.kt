/*
 * Feeds honor room rows in one of two modes, chosen by the constructor type. In battle mode each
 * dto gets its own HonorRoomBadgeView and the badge long-click listener. For any other type there
 * is a single row that receives the whole list at once. The listener is copied into a row only
 * when that row is bound, so it must be set before binding to reach every row.
 */
package com.xh.abrustu.englishword.pk.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.englishword.pk.view.HonorRoomBadgeView

class HonorRoomItemAdapter (val type: Int, val dataList: List<HonorRoomDto>) : RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {

    companion object {
        const val TYPE_BATTLE_HONOR = 1
        const val TYPE_LEVEL_HONOR = 2
    }

    private var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null

    /**
     * The holder keeps the badge view wrapper; its content view becomes the item view.
     */
    class HonorItemHolder(val honorBadgeView: HonorRoomBadgeView) : RecyclerView.ViewHolder(honorBadgeView.getContentView())

    override fun getItemCount(): Int {
        /**
         * For example, 5 dtos give 5 rows in battle mode but only 1 row in level mode, even if the
         * list is empty.
         */
        return if (type == TYPE_BATTLE_HONOR) dataList.size else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorItemHolder {
        return HonorItemHolder(HonorRoomBadgeView(parent.context, parent))
    }

    fun getOnBadgeLongClickListener(): HonorRoomBadgeView.OnBadgeLongClickListener? {
        return onBadgeLongClickListener
    }

    fun setOnBadgeLongClickListener(onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener?) {
        this.onBadgeLongClickListener = onBadgeLongClickListener
    }

    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        if (type == TYPE_BATTLE_HONOR) {
            holder.honorBadgeView.bindDataForBattle(dataList[position])
            // Only battle rows get the listener; the level row is never given one here.
            holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
        } else {
            holder.honorBadgeView.bindDataForLevel(dataList)
        }
    }

}
