package com.xh.abrustu.chemistry.pk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.chemistry.pk.view.HonorRoomBadgeView

/**
 * Displays honor-room data through HonorRoomBadgeView items, in a mode fixed by the type given at
 * construction. In battle mode, each list entry becomes its own item and carries the badge
 * long-press listener. In any other mode, a single item receives the whole list. Each holder wraps
 * its badge view, and that view's contentView becomes the row root.
 */
class HonorRoomItemAdapter(
    val type: Int,
    val dataList: List<HonorRoomDto>
) : RecyclerView.Adapter<HonorRoomItemAdapter.HonorItemHolder>() {

    /**
     * It is copied into a holder only when a battle item is bound, so a later change reaches only
     * items bound after it; level items never get it.
     */
    var onBadgeLongClickListener: HonorRoomBadgeView.OnBadgeLongClickListener? = null

    class HonorItemHolder(
        val honorBadgeView: HonorRoomBadgeView
    ) : RecyclerView.ViewHolder(honorBadgeView.contentView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorItemHolder {
        /**
         * Creates a new badge view for every holder, inflated against the parent.
         */
        val honorBadgeView = HonorRoomBadgeView(parent.context, parent)
        return HonorItemHolder(honorBadgeView)
    }

    // battle honors get one item each; any other type shows all of them in a single item
    override fun getItemCount(): Int {
        return when (type) {
            TYPE_BATTLE_HONOR -> {
                dataList.size
            }
            else -> {
                // Any non-battle type gives exactly one item, even with an empty dataList, and
                // bindDataForLevel then receives that empty list.
                1
            }
        }
    }

    override fun onBindViewHolder(holder: HonorItemHolder, position: Int) {
        when (type) {
            TYPE_BATTLE_HONOR -> {
                holder.honorBadgeView.bindDataForBattle(dataList[position])
                holder.honorBadgeView.onBadgeLongClickListener = onBadgeLongClickListener
            }
            else -> {
                holder.honorBadgeView.bindDataForLevel(dataList)
            }
        }

    }

    companion object {
        const val TYPE_BATTLE_HONOR = 1
        /**
         * Not compared anywhere: every value other than TYPE_BATTLE_HONOR takes the level path.
         */
        const val TYPE_LEVEL_HONOR = 2
    }
}
