/*
 * Binds one week's row of a RecyclerView list from an AncientWeekBean. setData stores the bean,
 * alternates the row background by position, labels the week, shows the finished count and
 * accuracy, and then picks either a status icon with text or the supplement button from
 * finishStatus. The click handler registered in init reads the stored weekBean when the click
 * happens, so it reports whatever setData last bound. A null bean hides the row, and a click then
 * passes null.
 */
package com.xh.abrustu.biology.ancient.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.biology.ancient.bean.AncientWeekBean
import com.xh.abrustu.biology.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.abrustu.math.R
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil

/**
 * 本周、上周、多周之前 每周的具体的数据
 */
class AncientProseViewHolder(val context: Context, view: View,
                             val listener: OnItemClickListener<AncientWeekBean>?) : RecyclerView.ViewHolder(view) {

    /**
     * Holds the last bean passed to setData, so a recycled holder reports its current row rather
     * than an earlier one.
     */
    private var weekBean: AncientWeekBean? = null

    private val llRootWeekItem: LinearLayout = itemView.findViewById(R.id.llRootWeekItem)
    private val tvWeek: TextView = itemView.findViewById(R.id.tvWeek)
    private val tvFinishGameCount: TextView = itemView.findViewById(R.id.tvFinishGameCount)
    private val tvAverageAccuracy: TextView = itemView.findViewById(R.id.tvAverageAccuracy)
    private val llStatus: LinearLayout = itemView.findViewById(R.id.llStatus)
    private val ivStatus: ImageView = itemView.findViewById(R.id.ivStatus)
    private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
    private val tvSupplementDoWork: TextView = itemView.findViewById(R.id.tvSupplementDoWork)

    /**
     * Only the supplement button is wired up; it forwards the adapter position, the current bean
     * and the clicked view to the optional listener, and does nothing when the listener is null.
     */
    init {
        shakeClickNoMsg(tvSupplementDoWork) {
            listener?.onItemClick(adapterPosition, weekBean, it)

        }
    }

    fun setData(position: Int, bean: AncientWeekBean?) {
        weekBean = bean

        // Because item views are recycled, the else branch must show the view again when a holder
        // hidden for a null bean is later bound with data.
        if (bean == null) {
            gone(itemView)
            return
        } else {
            show(itemView)
        }

        // 背景色 交替
        val colorId = if (position % 2 == 0) com.xh.abrutchrank.R.color.color_ffffff else com.xh.common.R.color.color_f9f9fb
        // Even positions get color_ffffff and odd positions get color_f9f9fb; for example,
        // position 3 gives 3 % 2 = 1, so the row uses color_f9f9fb.
        llRootWeekItem.setBackgroundColor(ContextCompat.getColor(context, colorId))

        // 第几周还是本周上周
        val actW = bean.week
        // A week value matching neither THIS_WEEK nor LAST_WEEK, including null, falls back to a
        // numbered label; for example, weekIndex 5 gives 第5周.
        val weekStr = when {
            actW != null && actW == WeekItemStatusEnum.THIS_WEEK.value ->
                "本周"

            actW != null && actW == WeekItemStatusEnum.LAST_WEEK.value ->
                "上周"

            else -> {
                "第${bean.weekIndex}周"
            }
        }
        tvWeek.text = weekStr
        // 实际完成的次数
        tvFinishGameCount.text = bean.finishGameCount.toString()

        // 实际正确率
        val costWeekAverageAccuracy = "${BrushMathUtil.scaleDouble(bean.averageAccuracy, 1)}%"
        // The accuracy goes through BrushMathUtil.scaleDouble with scale 1 before the percent sign
        // is appended.
        tvAverageAccuracy.text = costWeekAverageAccuracy

        // Each branch sets the visibility of both llStatus and tvSupplementDoWork, since a
        // recycled holder may still carry the previous row's state.
        when (bean.finishStatus) {
            FinishStatusEnum.UN_FINISH.value -> {
                // 完成状态
                show(llStatus)
                gone(tvSupplementDoWork)
                ivStatus.setImageResource(R.mipmap.ic_xiazai_big)
                tvStatus.text = "未完成"
            }
            FinishStatusEnum.FINISHED.value -> {
                show(llStatus)
                gone(tvSupplementDoWork)
                ivStatus.setImageResource(R.mipmap.ic_welcome)
                tvStatus.text = "完成"
            }
            FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                show(llStatus)
                gone(tvSupplementDoWork)
                ivStatus.setImageResource(R.mipmap.ic_welcome)
                tvStatus.text = "补做完成"
            }
            // The supplement button replaces the status row only for last week; any other week
            // shows the same icon and 未完成 text as UN_FINISH.
            FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                // 是上周的话，就展示补做按钮，其它的是“未完成”
                if (bean.week != null && bean.week == WeekItemStatusEnum.LAST_WEEK.value) {
                    gone(llStatus)
                    show(tvSupplementDoWork)
                } else {
                    show(llStatus)
                    gone(tvSupplementDoWork)
                    ivStatus.setImageResource(R.mipmap.ic_xiazai_big)
                    tvStatus.text = "未完成"
                }

            }
            else -> {
                // An unrecognised finishStatus hides both the status row and the button, leaving
                // that area empty.
                gone(llStatus)
                gone(tvSupplementDoWork)
            }
        }

    }
}
