/*
 * Shows a list of CptReportCardResponse entries using two row kinds. Entries with noOpponent set
 * use a static inflated layout that is never bound. All others wrap a CptKnockoutReportItemView.
 * For those rows, onBindViewHolder works out a foot type and a background from itemColorStatus,
 * then passes them with showRank and the entry to bindData. dataList and showRank are plain
 * properties that trigger no refresh, so callers must notify the adapter after setting them.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.chemistry.competition.view.CptKnockoutReportItemView
import com.xh.abrustu.math.R

/**
 * @props: 历史赛事记录-淘汰赛战报
 */
class CptKnockoutReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at bind time; rows already shown keep the old value until rebound.
     */
    var showRank = false
    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder.
     */
    private val normalViewType = 0x01
    private val noOpponentViewType = 0x02
    /**
     * A null list is counted as empty by getItemCount.
     */
    var dataList: List<CptReportCardResponse>? = null

    /**
     * The holder's root view is the item view's contentView.
     */
    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView) :
        RecyclerView.ViewHolder(knockReportItemView.contentView)

    class NoOpponentKnockoutReportHolder(view: View) : RecyclerView.ViewHolder(view)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == noOpponentViewType) NoOpponentKnockoutReportHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_knockout_report_no_opponent, parent, false)
        ) else KnockoutReportHolder(
            CptKnockoutReportItemView(parent.context, parent = parent)
        )


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * No-opponent rows return here, so their inflated layout is shown as is.
         */
        if (holder !is KnockoutReportHolder) return
        val bindData = dataList?.get(position)
        // itemType: 1 for the first item, 3 for the last item, 2 otherwise
        var itemType = 2
        var bgResource: Int? = null
        when {
            position == 0 -> {
                // The second entry is consulted only when at least two exist; for a one-item list
                // this is null and the fallback images are used.
                val otherNextEvent = if ((dataList?.size ?: 0) >= 2) dataList?.get(1) else null
                itemType = 1
                // the background also depends on the next participant's state
                bgResource = when (bindData?.itemColorStatus) {
                    0 -> {
                        if (otherNextEvent != null && otherNextEvent.itemColorStatus == 0)
                            R.mipmap.report_laingren_middle_two
                        else R.mipmap.report_laingren_middle_one
                    }
                    1 -> {
                        if (otherNextEvent != null && otherNextEvent.itemColorStatus == 0)
                            R.mipmap.report_qisai_zhudong
                        else R.mipmap.report_laingren_middle_three
                    }
                    else -> {
                        if (otherNextEvent != null && otherNextEvent.itemColorStatus == 0)
                            R.mipmap.report_laingren_middle_six
                        else R.mipmap.report_paiming_ic
                    }
                }
            }
            // Tested after position 0, so a one-item list gets type 1, not 3; last() here is the
            // entry being bound.
            position == dataList?.lastIndex -> {
                itemType = 3
                bgResource = when (dataList?.last()?.itemColorStatus) {
                    1 -> R.mipmap.report_laingren_middle_five
                    2 -> R.mipmap.report_laingren_below_two
                    else -> R.mipmap.report_laingren_middle_four
                }
            }
        }
        /**
         * Middle rows reach this call with itemType 2 and a null footResId.
         */
        holder.knockReportItemView.bindData(
            showRank = showRank,
            footType = itemType,
            footResId = bgResource,
            reportCardResponse = bindData
        )
    }

    override fun getItemCount(): Int = dataList?.size ?: 0


    /**
     * Only an entry whose noOpponent is true picks the no-opponent type; a null entry gets the
     * normal type.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataList?.get(position)
        val noOpponent = data != null && data.noOpponent
        return if (noOpponent) noOpponentViewType else normalViewType
    }

}
