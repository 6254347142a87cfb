/*
 * Shows a list of CptReportCardResponse items as a knockout report in a RecyclerView. Items
 * flagged noOpponent use a plainly inflated layout, and all others use a
 * CptKnockoutReportItemView. For normal items, the adapter picks a background type (1 for first, 3
 * for last, 2 in between) and, for the first and last positions, an image resource from
 * itemColorStatus. It then passes these with showRank to bindData. dataList and showRank are
 * public and set by the caller, and the adapter never calls notify itself when they change.
 */
package com.xh.abrustu.physics.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.abrustu.physics.competition.view.CptKnockoutReportItemView

class CptKnockoutReportAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as empty, because getItemCount returns 0 for it.
     */
    var dataList: List<CptReportCardResponse>? = null
    var showRank = false

    private val normalViewType = 1

    private val noOpponentViewType = 2

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType. No-opponent holders are never bound, because
        // onBindViewHolder skips them, so their layout is shown as inflated.
        return if (viewType == noOpponentViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_knockout_report_no_opponent, parent, false)
            NoOpponentKnockoutReportHolder(view)
        } else {
            KnockoutReportHolder(CptKnockoutReportItemView(parent.context, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is KnockoutReportHolder) {
            val itemData = dataList?.get(position)
            var result: Int? = null
            // nextData is the second item only at position 0 and only when at least two items
            // exist; otherwise it is null, which makes isWin false.
            val nextData: CptReportCardResponse? =
                if (position == 0) if (dataList != null && dataList!!.size >= 2) dataList!![1] else null else null

            var backgroundType: Int
            if (position == 0) { // 第一项
                backgroundType = 1
                // isWin is true only when the second item's itemColorStatus is 0; e.g. a first
                // item of 1 with a second of 0 gives report_paiming_ic, while a first item of 1
                // with no second item gives report_laingren_middle_six.
                val isWin = nextData?.itemColorStatus == 0
                result = when (itemData?.itemColorStatus) {
                    0 -> {
                        if (isWin) {
                            R.mipmap.report_laingren_middle_three
                        } else {
                            R.mipmap.report_laingren_middle_four
                        }
                    }
                    1 -> {
                        if (isWin) {
                            R.mipmap.report_paiming_ic
                        } else {
                            R.mipmap.report_laingren_middle_six
                        }
                    }
                    else -> {
                        if (isWin) {
                            R.mipmap.report_laingren_middle_one
                        } else {
                            R.mipmap.report_laingren_middle_two
                        }
                    }
                }
            } else if (dataList != null && position == dataList!!.lastIndex) { // 最后一项
                backgroundType = 3
                result = when (dataList!!.last()?.itemColorStatus) {
                    1 -> {
                        R.mipmap.report_laingren_below_two
                    }
                    2 -> {
                        R.mipmap.report_laingren_below_three
                    }
                    else -> {
                        R.mipmap.report_laingren_middle_five
                    }
                }
            } else {
                // Middle items pass a null result to bindData.
                backgroundType = 2
            }
            holder.knockReportItemView.bindData(
                showRank,
                backgroundType,
                result,
                itemData
            )
        }
    }

    override fun getItemCount() = dataList?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // An item whose noOpponent is null or false counts as normal.
        return if (dataList?.get(position)?.noOpponent == true) noOpponentViewType else normalViewType
    }

    /**
     * The holder's root view is the item view's contentView, and the holder keeps the item view so
     * onBindViewHolder can call bindData on it.
     */
    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView) : RecyclerView.ViewHolder(knockReportItemView.contentView)

    class NoOpponentKnockoutReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
