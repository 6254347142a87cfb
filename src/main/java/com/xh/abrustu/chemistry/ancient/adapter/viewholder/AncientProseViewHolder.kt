/*
 * Binds one week summary to a list row and reports clicks on its make-up button. setData stores
 * the bean, colours the row by position, labels the week, fills in the count and accuracy, then
 * picks what the status area shows. The click handler is set once in init and reads the stored
 * bean, so each click reports the row's current data. A null bean hides the whole row.
 */
package com.xh.abrustu.chemistry.ancient.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chemistry.ancient.bean.AncientWeekBean
import com.xh.abrustu.chemistry.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.abrustu.math.R
import com.xh.common.ext.gone
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.ext.show
import com.xh.common.util.BrushMathUtil

class AncientProseViewHolder(val context: Context,view: View,val listener: OnItemClickListener<AncientWeekBean>?): RecyclerView.ViewHolder(view) {

    private val llRootWeekItem = itemView.findViewById<LinearLayout>(R.id.llRootWeekItem)
    private val tvWeek = itemView.findViewById<TextView>(R.id.tvWeek)
    private val tvFinishGameCount = itemView.findViewById<TextView>(R.id.tvFinishGameCount)
    private val tvAverageAccuracy = itemView.findViewById<TextView>(R.id.tvAverageAccuracy)
    private val llStatus = itemView.findViewById<LinearLayout>(R.id.llStatus)
    private val ivStatus = itemView.findViewById<ImageView>(R.id.ivStatus)
    private val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)
    private val tvSupplementDoWork = itemView.findViewById<TextView>(R.id.tvSupplementDoWork)

    /**
     * Replaced on every bind; the click handler reads it at click time instead of keeping the
     * first bean it saw.
     */
    private var weekBean:AncientWeekBean? = null

    init {
        // A null listener makes the click do nothing; the position passed is adapterPosition at
        // the moment of the click.
        tvSupplementDoWork.shakeClickNoMsg {
            listener?.onItemClick(adapterPosition,weekBean,it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(position: Int,bean: AncientWeekBean?){
        this.weekBean = bean
        bean?.let {
            // Holders are reused, so a row hidden by an earlier null bind must be shown again
            // here.
            itemView.show()
            // Even positions use color_ffffff and odd ones color_f9f9fb, e.g. rows 0 and 2 look
            // the same and row 1 differs.
            llRootWeekItem.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (position % 2 == 0) com.xh.abrutchrank.R.color.color_ffffff else com.xh.common.R.color.color_f9f9fb
                )
            )
            // A week equal to THIS_WEEK or LAST_WEEK gets a fixed label. A null or any other value
            // falls back to weekIndex, e.g. weekIndex 5 gives 第5周.
            val week = it.week
            val weekStr =
                if (week != null && week == WeekItemStatusEnum.THIS_WEEK.value) "本周"
                else if (week != null && week == WeekItemStatusEnum.LAST_WEEK.value) "上周"
                else "第${it.weekIndex}周"
            tvWeek.text = weekStr
            tvFinishGameCount.text = it.finishGameCount.toString()
            // 正确率
            tvAverageAccuracy.text = "${BrushMathUtil.scaleDouble(it.averageAccuracy, 1)}%"
            val finishStatus = it.finishStatus
            // Each known status shows the status area and hides the button, except NEED_SUPPLEMENT
            // in the last week; an unknown value hides both.
            when {
                finishStatus == FinishStatusEnum.UN_FINISH.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_wenhao_shuoming)
                    tvStatus.text = "未完成"
                }
                finishStatus == FinishStatusEnum.FINISHED.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_weiwancheng)
                    tvStatus.text = "完成"
                }
                finishStatus == FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_weiwancheng)
                    tvStatus.text = "补做完成"
                }
                finishStatus == FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                    // 仅上周可补做
                    if (week == null || week != WeekItemStatusEnum.LAST_WEEK.value) {
                        llStatus.show()
                        tvSupplementDoWork.gone()
                        ivStatus.setImageResource(R.mipmap.ic_wenhao_shuoming)
                        tvStatus.text = "未完成"
                    } else {
                        llStatus.gone()
                        tvSupplementDoWork.show()
                    }
                }
                else -> {
                    llStatus.gone()
                    tvSupplementDoWork.gone()
                }
            }
        } ?: also{
            itemView.gone()
        }

    }
}
