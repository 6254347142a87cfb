/*
 * Shows CptReportCardResponse entries as a knockout report using two row kinds. Entries flagged
 * noOpponent get a static inflated layout, and all others get a CptKnockoutReportItemView. For
 * normal rows it picks a line-position type (first, middle or last) and, for the first and last
 * rows only, a status icon derived from itemColorStatus. It passes these to bindData along with
 * showRank. dataList and showRank are plain properties with no notify call, so callers must
 * refresh the adapter after changing them.
 */
package com.xh.abrustu.biology.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.biology.competition.view.CptKnockoutReportItemView
import com.xh.abrustu.math.R

class CptKnockoutReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView) :
        RecyclerView.ViewHolder(knockReportItemView.getContentView())

    class NoOpponentKnockoutReportHolder(view: View) : RecyclerView.ViewHolder(view)

    private val normalViewType = 1

    private val noOpponentViewType = 2

    /**
     * A null list behaves as empty: getItemCount returns 0.
     */
    var dataList: List<CptReportCardResponse>? = null

    var showRank: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == noOpponentViewType) {
            NoOpponentKnockoutReportHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_knockout_report_no_opponent, parent, false)
            )
        } else {
            KnockoutReportHolder(CptKnockoutReportItemView(parent.context, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is KnockoutReportHolder) {
            // Only normal rows are bound here; noOpponent rows keep their inflated layout
            // unchanged.
            val bindItem = dataList?.get(position)
            // 1: first item, 2: middle item, 3: last item
            var topLineType = 2
            var statusIcon: Int?

            if (position == 0) {
                topLineType = 1

                // The first row's icon depends on its own status and on whether the second row has
                // status 0. With a single item nextItem is null, so the non-zero icon is chosen,
                // e.g. a lone status-0 item gets report_laingren_middle_six.
                val nextItem = if (dataList?.size ?: 0 < 2) null else dataList?.getOrNull(1)
                statusIcon = when (bindItem?.itemColorStatus) {
                    0 -> if (nextItem?.itemColorStatus == 0)
                        R.mipmap.report_paiming_ic else
                        R.mipmap.report_laingren_middle_six
                    1 -> if (nextItem?.itemColorStatus == 0)
                        R.mipmap.report_quancuo_shibai else
                        R.mipmap.report_laingren_middle_two
                    else -> if (nextItem?.itemColorStatus == 0)
                        R.mipmap.report_laingren_middle_three else
                        R.mipmap.report_qisai_zhudong
                }
            } else if (position == dataList?.lastIndex) {
                topLineType = 3
                statusIcon = when (dataList?.last()?.itemColorStatus) {
                    1 -> R.mipmap.report_laingren_middle_four
                    2 -> R.mipmap.report_laingren_middle_five
                    else -> R.mipmap.report_laingren_middle_one
                }
            } else {
                // Middle rows pass a null icon and only get the middle line type.
                statusIcon = null
            }

            holder.knockReportItemView.bindData(showRank, topLineType, statusIcon, bindItem)
        }

    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val bindData = dataList?.get(position)
        // A null list or null entry falls back to the normal view type.
        val type = dataList != null && bindData != null && bindData.noOpponent
        return if (type) {
            noOpponentViewType
        } else {
            normalViewType
        }
    }

}
