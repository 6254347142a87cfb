/*
 * Feeds knockout report rows into a RecyclerView from a nullable dataList, using two view types.
 * Entries flagged noOpponent inflate a static layout, and all others get a
 * CptKnockoutReportItemView. For normal rows, onBindViewHolder works out a position type (top,
 * middle or bottom) and, for the first and last rows, a connector image chosen from
 * itemColorStatus. It then passes these, along with showRank and the entry, to bindData. Neither
 * property setter notifies, so the caller must trigger a refresh after changing dataList or
 * showRank.
 */
package com.xh.abrustu.math.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.view.CptKnockoutReportItemView

/**
 * 报告卡淘汰赛adapter
 */
class CptKnockoutReportAdapter:
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means no rows: getItemCount returns 0 and getItemViewType falls back to the normal
     * type.
     */
    var dataList: MutableList<CptReportCardResponse>? = null
    var showRank = false

    private val normalViewType = 1
    private val noOpponentViewType = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // onBindViewHolder never binds no-opponent holders, so they show only their inflated
        // layout.
        return if (viewType == noOpponentViewType)  NoOpponentKnockoutReportHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_knockout_report_no_opponent, parent, false))
            else KnockoutReportHolder(CptKnockoutReportItemView(parent.context, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is KnockoutReportHolder) {
            // 1，上，2，中，3，下
            var type = 2
            val data = dataList?.get(position)
            var imageRes: Int? = null
            // In a one-entry list, position 0 is also the last position, but this branch wins, so
            // the row gets type 1 and a top image.
            if(position == 0) {
                type = 1
                val nextData = if(dataList != null && dataList!!.size >= 2) {
                    dataList?.get(1)
                } else {
                    null
                }
                // When the next row's itemColorStatus is 0, the other image of each pair is used.
                // For example, a first status of 1 with a next status of 0 gives middle_two, while
                // a next status of 2 gives middle_one.
                val nextItemStateIsSkip = if(nextData != null) {
                    nextData.itemColorStatus == 0
                } else {
                    false
                }
                imageRes = when (data?.itemColorStatus) {
                    0 -> if(nextItemStateIsSkip) R.mipmap.report_laingren_middle_six else R.mipmap.report_laingren_middle_five
                    1 -> if(nextItemStateIsSkip) R.mipmap.report_laingren_middle_two else R.mipmap.report_laingren_middle_one
                    else -> if(nextItemStateIsSkip) R.mipmap.report_laingren_middle_four else R.mipmap.report_laingren_middle_three
                }
            } else if(dataList != null && position == dataList!!.size - 1) {
                type = 3
                val lastData = dataList!![dataList!!.size - 1]
                // A last status of 2 gives below_one, and 0 or any unlisted value falls to
                // below_two.
                imageRes = when (lastData.itemColorStatus) {
                    1 -> R.mipmap.report_laingren_below_three
                    2 -> R.mipmap.report_laingren_below_one
                    else -> R.mipmap.report_laingren_below_two
                }
            }
            holder.knockReportItemView.bindData(showRank, type, imageRes, data)
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only an explicit true selects the no-opponent layout; a false or null noOpponent uses
        // the normal view.
        return if(dataList?.get(position)?.noOpponent == true) noOpponentViewType
            else normalViewType
    }

    /**
     * Keeps the custom view object so onBindViewHolder can call bindData, while the holder itself
     * wraps that view's content view.
     */
    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView): RecyclerView.ViewHolder(knockReportItemView.getContentView())
    class NoOpponentKnockoutReportHolder(view: View): RecyclerView.ViewHolder(view)
}
