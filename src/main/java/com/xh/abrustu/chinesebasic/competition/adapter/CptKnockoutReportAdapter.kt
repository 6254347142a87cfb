/*
 * Lists knockout report entries, choosing the holder type per entry. Entries flagged noOpponent
 * get a plain inflated layout that is never bound. All other entries use a
 * CptKnockoutReportItemView, which receives showRank, a position type and an optional icon. The
 * first row is type 1, the last is type 3 and all others are type 2, and icons are picked from
 * itemColorStatus. Setting dataList or showRank does not refresh the list, so the caller has to
 * notify the adapter afterwards.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinesebasic.competition.view.CptKnockoutReportItemView
import com.xh.abrustu.math.R

/**
 * 竞赛淘汰报告列表adapter
 */
class CptKnockoutReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * A null list gives zero rows.
     */
    var dataList: List<CptReportCardResponse>? = null
    var showRank: Boolean = false //是否显示排名
    private val normalViewType = 1
    private val noOpponentViewType = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == noOpponentViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_knockout_report_no_opponent, parent, false)
            NoOpponentKnockoutReportHolder(view)
        } else {
            KnockoutReportHolder(CptKnockoutReportItemView(parent.context, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows without an opponent are static layouts and skip all binding.
        if (holder !is KnockoutReportHolder) return
        val data = dataList?.get(position) // 当前对象
        var itemType = 2 // 默认中间节点类型
        var iconRes: Int? = null
        if (position == 0) {
            // The first row's icon also depends on whether the second entry's itemColorStatus is
            // 0. With only one entry, nextData is null and the non-zero choice is used. For
            // example, statuses [1, 0] give report_tihao.
            val nextData = if (dataList != null && dataList!!.size >= 2) dataList!![1] else null
            itemType = 1
            when (data?.itemColorStatus) {
                0 -> iconRes = if (nextData?.itemColorStatus == 0) R.mipmap.report_quancuo_shibai else R.mipmap.report_laingren_middle_two
                1 -> iconRes = if (nextData?.itemColorStatus == 0) R.mipmap.report_tihao else R.mipmap.report_qisai_zhudong
                else -> iconRes = if (nextData?.itemColorStatus == 0) R.mipmap.report_paiming_ic else R.mipmap.report_succeed_img
            }
        } else if (dataList != null && position == dataList!!.lastIndex) {
            // A one-entry list takes the first branch and so never gets type 3. Here a status of 1
            // or 2 has its own icon, and any other value, including null, gives
            // report_laingren_middle_three.
            itemType = 3
            val lastData = dataList?.last() // 最后一项数据对象
            // iconRes briefly holds the status value before the when block replaces it with a
            // resource id.
            iconRes = lastData?.itemColorStatus
            when(iconRes) {
                1 -> iconRes = R.mipmap.report_laingren_middle_six
                2 -> iconRes = R.mipmap.report_laingren_middle_one
                else -> iconRes = R.mipmap.report_laingren_middle_three
            }
        }
        // Middle rows pass itemType 2 with a null icon.
        holder.knockReportItemView.bindData(showRank, itemType, iconRes, data)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null list or a non-true noOpponent value falls back to the normal view type.
        return if (dataList?.get(position)?.noOpponent == true) {
            noOpponentViewType
        } else {
            normalViewType
        }
    }

    class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView): RecyclerView.ViewHolder(knockReportItemView.contentView)
    class NoOpponentKnockoutReportHolder(view: View): RecyclerView.ViewHolder(view)
}
