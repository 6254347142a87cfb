/*
 * Shows CptReportCardResponse entries as knockout report rows. Entries flagged noOpponent use a
 * plainly inflated layout, and the others use a CptKnockoutReportItemView. Only the normal rows
 * are bound. The first gets type 1 and a top icon chosen from its own itemColorStatus and whether
 * the second entry's status is 0. The last gets type 3 and an icon from its status, and middle
 * rows get type 2 with no icon. dataList and showRank are plain properties, so callers must
 * trigger a notify after setting them.
 */
package com.xh.abrustu.english.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.english.competition.view.CptKnockoutReportItemView
import com.xh.abrustu.math.R

class CptKnockoutReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val normalViewType = 1

  private val noOpponentViewType = 2

  var dataList: List<CptReportCardResponse>? = null

  var showRank: Boolean = false

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == noOpponentViewType) {
      NoOpponentKnockoutReportHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_knockout_report_no_opponent, parent, false)
      )
    } else {
      KnockoutReportHolder(CptKnockoutReportItemView(parent.context,parent))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Rows for entries without an opponent fail this check and are left exactly as inflated, with
    // no data bound.
    if (holder is KnockoutReportHolder){
      val data = if (dataList==null) null else dataList!![position]
      var topIcon: Int? = null
      var type = 2
      // For example, a first status of 1 with a second status of 0 gives report_weijinji_bg, while
      // status 1 with no second entry gives report_succeed_img. The else branch also covers null
      // data.
      if (position == 0) {
        val nextData = if (dataList == null || dataList!!.size < 2) null else dataList!![1]
        topIcon = when (data?.itemColorStatus) {
          0 -> {
            if (nextData != null && nextData.itemColorStatus == 0) R.mipmap.report_tihao
            else R.mipmap.report_qisai_zhudong
          }
          1 -> {
            if (nextData != null && nextData.itemColorStatus == 0) R.mipmap.report_weijinji_bg
            else R.mipmap.report_succeed_img
          }
          else -> {
            if (nextData != null && nextData.itemColorStatus == 0) R.mipmap.report_quancuo_shibai
            else R.mipmap.report_weicansai
          }
        }
        type = 1
      } else if (dataList != null && position == dataList!!.lastIndex) {
        val lastData = dataList?.last()
        topIcon = when (lastData?.itemColorStatus) {
          1 -> R.mipmap.report_laingren_middle_two
          2 -> R.mipmap.report_laingren_middle_three
          else -> R.mipmap.report_paiming_ic
        }
        type = 3
      }
      // Middle rows pass a null topIcon.
      holder.knockReportItemView.bindData(showRank,type,topIcon,data)
    }
  }

  override fun getItemCount(): Int {
    if (dataList == null) return 0
    return dataList!!.size
  }

  override fun getItemViewType(position: Int): Int {
    val list = dataList
    val itemData = list?.get(position)
    // A null dataList gives a null itemData, so such rows fall back to the normal view type.
    return if (list !== null && itemData !== null && itemData.noOpponent) {
      noOpponentViewType
    } else {
      normalViewType
    }
  }

  class KnockoutReportHolder(val knockReportItemView: CptKnockoutReportItemView) : RecyclerView.ViewHolder(knockReportItemView.contentView)

  /**
   * 轮空的View Holder
   */
  class NoOpponentKnockoutReportHolder(view: View) : RecyclerView.ViewHolder(view)

}
