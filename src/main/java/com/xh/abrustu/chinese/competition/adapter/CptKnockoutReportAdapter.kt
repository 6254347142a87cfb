/*
 * Lists knockout report cards from dataList. Entries with noOpponent set use an inflated
 * placeholder layout, and all other entries use a CptKnockoutReportItemView. Placeholder rows are
 * never bound. For normal rows the adapter works out a row position type and an optional image
 * resource, then passes them, showRank and the card to the item view's bindData. dataList and
 * showRank are public vars with no notify call of their own, so the caller must trigger a refresh
 * after setting them.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.view.CptKnockoutReportItemView
import com.xh.abrustu.math.R

class CptKnockoutReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList: List<CptReportCardResponse>? = null
    var showRank: Boolean = false
    private val normalViewType = 1
    private val noOpponentViewType = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == noOpponentViewType) {
            NoOpponentKnockoutReportHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_knockout_report_no_opponent, parent, false))
        } else {
            KnockoutReportHolder(
                CptKnockoutReportItemView(parent.context, parent)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only normal rows are bound; placeholder holders keep their inflated layout unchanged.
        if (holder is KnockoutReportHolder) {
            val item = dataList?.get(position)
            var res: Int? = null
            // 1 = first row, 2 = middle row, 3 = last row
            var type = 2
            // The first-row check runs before the last-row check, so a one-item list gets type 1
            // and a first-row image, never type 3.
            if (position == 0) {
                type = 1
                // With fewer than two items nextItem is null, and a null itemColorStatus never
                // equals 0, so each branch falls to its second image.
                val nextItem = if (dataList?.size ?: 0 >= 2) dataList?.get(1) else null
                if (item?.itemColorStatus == 0) {
                    res = if (nextItem?.itemColorStatus == 0) {
                        R.mipmap.report_qisai_zhudong
                    } else {
                        R.mipmap.report_laingren_middle_three
                    }
                } else if (item?.itemColorStatus == 1) {
                    res = if (nextItem?.itemColorStatus == 0) {
                        R.mipmap.report_succeed_img
                    } else {
                        R.mipmap.report_paiming_ic
                    }
                } else {
                    res = if (nextItem?.itemColorStatus == 0) {
                        R.mipmap.report_laingren_middle_two
                    } else {
                        R.mipmap.report_quancuo_shibai
                    }
                }
            } else if (position == dataList?.size?.minus(1)) {
                type = 3
                if (dataList?.last()?.itemColorStatus == 1) {
                    res = R.mipmap.report_laingren_middle_one
                } else if (dataList?.last()?.itemColorStatus == 2) {
                    res = R.mipmap.report_laingren_middle_four
                } else {
                    res = R.mipmap.report_laingren_middle_six
                }
            }
            // Middle rows reach this call with type 2 and res still null.
            holder.knockReportItemView.bindData(showRank, type, res, item)
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * RecyclerView asks only for positions below getItemCount, so dataList is non-null here; a
     * null noOpponent counts as a normal row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList?.get(position)
        return if (item?.noOpponent == true) {
            noOpponentViewType
        } else {
            normalViewType
        }
    }

    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView)
        : RecyclerView.ViewHolder(knockReportItemView.getContentView())

    class NoOpponentKnockoutReportHolder(view: View) : RecyclerView.ViewHolder(view)
}
