/*
 * Lays out a knockout report as a vertical list of CptReportCardResponse entries. Entries flagged
 * noOpponent use a plain inflated layout, and the rest use a CptKnockoutReportItemView. For normal
 * entries, onBindViewHolder derives a column span and a connector drawable from the row's position
 * and the itemColorStatus values, then passes them with showRank to bindData. dataList and
 * showRank are public vars that the adapter never reacts to, so the caller must trigger a refresh
 * after changing them.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.englishword.competition.view.CptKnockoutReportItemView
import com.xh.abrustu.math.R

class CptKnockoutReportAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These codes are returned by getItemViewType and compared in onCreateViewHolder.
     */
    private val normalViewType = 1
    private val noOpponentViewType = 2
    var dataList: List<CptReportCardResponse>? = null
    var showRank = false

    /**
     * The holder's itemView is the custom view's contentView, and the view object is kept so it
     * can be bound later.
     */
    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView) : RecyclerView.ViewHolder(knockReportItemView.contentView)
    class NoOpponentKnockoutReportHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == noOpponentViewType) {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_knockout_report_no_opponent, parent, false)
        NoOpponentKnockoutReportHolder(view)
    } else {
        val knockReportItemView = CptKnockoutReportItemView(parent.context, parent)
        KnockoutReportHolder(knockReportItemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No-opponent rows are a static layout with nothing to bind.
        if (holder !is KnockoutReportHolder) {
            return
        }

        val currentData = dataList?.get(position)
        var currentLineDrawableRes: Int? = null
        // Position 0 gets span 1 plus a computed drawable, the last position gets span 3, and
        // middle rows get span 2 with a null drawable. A one-item list matches position 0 first,
        // so its single row gets span 1.
        val columnSpan = when {
            position == 0 -> {
                // With fewer than two entries there is no next item, so nextIsStatusZero stays
                // false.
                val nextData = if (null != dataList && dataList!!.size >= 2) {
                    dataList!![1]
                } else null
                val drawableStatus = currentData?.itemColorStatus
                // the next item's color status decides the connecting line variant
                val nextIsStatusZero = nextData != null && nextData.itemColorStatus == 0
                // For example, a first status of 1 followed by a second status of 0 gives
                // report_weicansai, while a second status of 2 gives report_quancuo_shibai. A
                // first status other than 0 or 1, including null, takes the else branch.
                when {
                    drawableStatus == 0 -> {
                        currentLineDrawableRes = if(nextIsStatusZero) R.mipmap.report_succeed_img else R.mipmap.report_paiming_ic
                    }
                    drawableStatus == 1 -> {
                        currentLineDrawableRes = if(nextIsStatusZero) R.mipmap.report_weicansai else R.mipmap.report_quancuo_shibai
                    }
                    else -> {
                        currentLineDrawableRes = if(nextIsStatusZero) R.mipmap.report_qisai_zhudong else R.mipmap.report_tihao
                    }
                }
                1
            }
            null != dataList && position == dataList!!.lastIndex -> {
                // last() is the current item here, since position equals lastIndex. Status 1 and 2
                // get their own images, and anything else, including 0 and null, gets middle_two.
                val drawableStatus = dataList?.last()?.itemColorStatus
                currentLineDrawableRes = when {
                    drawableStatus == 1 -> {
                        R.mipmap.report_laingren_middle_three
                    }
                    drawableStatus == 2 -> {
                        R.mipmap.report_laingren_middle_six
                    }
                    else -> {
                        R.mipmap.report_laingren_middle_two
                    }
                }
                3
            }
            else -> 2
        }
        holder.knockReportItemView.bindData(showRank, columnSpan, currentLineDrawableRes, currentData)
    }

    /**
     * A null list yields zero rows.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * Both a null entry and an entry with noOpponent set to false fall back to the normal type.
     */
    override fun getItemViewType(position: Int): Int {
        val dataItem = dataList?.get(position)
        return if (dataItem != null && dataItem.noOpponent) {
            noOpponentViewType
        } else {
            normalViewType
        }
    }
}
