/*
 * Feeds honor-room rows in one of two modes chosen by type. In battle mode each entry gets its own
 * badge view, bound with bindDataForBattle and given the long-press listener. In any other mode
 * one row receives the whole list through bindDataForLevel.
 */
package com.xh.abrustu.chinese.pk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chinese.pk.view.HonorRoomBadgeView

/**
 *
 * 类描述：荣耀室ITEM ADAPTER
 */
class HonorRoomItemAdapter(val type: Int, val dataList: List<HonorRoomDto>) : RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {
    /**
     * Copied into each battle row at bind time, so a change made later reaches only rows bound
     * afterwards.
     */
    var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null

    companion object {
        const val TYPE_BATTLE_HONOR = 1//类型：战阵勋章
        const val TYPE_LEVEL_HONOR = 2//类型：段位勋章
    }

    class HonorItemHolder(val honorBadgeView: HonorRoomBadgeView) : RecyclerView.ViewHolder(honorBadgeView.contentView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HonorItemHolder {
        val honorBadgeView = HonorRoomBadgeView(parent.context, parent)
        return HonorItemHolder(honorBadgeView)
    }

    /**
     * Any type other than TYPE_BATTLE_HONOR, such as TYPE_LEVEL_HONOR, yields exactly one row,
     * even for an empty dataList.
     */
    override fun getItemCount(): Int {
        if (type == TYPE_BATTLE_HONOR) {
            return dataList.size
        }
        return 1
    }

    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        if (type == TYPE_BATTLE_HONOR) {
            holder.honorBadgeView.bindDataForBattle(dataList[position])
            holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
        } else {
            // The single level row gets the entire list, and no long-press listener is passed in
            // this mode.
            holder.honorBadgeView.bindDataForLevel(dataList)
        }
    }

}
