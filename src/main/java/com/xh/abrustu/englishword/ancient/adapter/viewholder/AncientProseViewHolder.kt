/*
 * Draws one week row: a week label, the finished game count, the average accuracy, and either a
 * status icon with text or a make-up button. setData stores the bean, so the click handler
 * registered once in init reports whichever bean was bound last. A null bean hides the row. The
 * background alternates by position parity.
 */
package com.xh.abrustu.englishword.ancient.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.ancient.bean.AncientWeekBean
import com.xh.abrustu.englishword.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.abrustu.math.R
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil

class AncientProseViewHolder(
    val context: Context,
    view: View,
    val listener: OnItemClickListener<AncientWeekBean>?
) : RecyclerView.ViewHolder(view) {
    private val llRootWeekItem: LinearLayout
    private val tvWeek: TextView
    private val tvFinishGameCount: TextView
    private val tvAverageAccuracy: TextView
    private val llStatus: LinearLayout
    private val ivStatus: ImageView
    private val tvStatus: TextView
    private val tvSupplementDoWork: TextView
    /**
     * This is replaced on every bind and read by the click lambda from init, so clicks always
     * refer to the current bean.
     */
    private var weekBean: AncientWeekBean? = null

    init {
        llRootWeekItem = itemView.findViewById(R.id.llRootWeekItem)
        tvWeek = itemView.findViewById(R.id.tvWeek)
        tvFinishGameCount = itemView.findViewById(R.id.tvFinishGameCount)
        tvAverageAccuracy = itemView.findViewById(R.id.tvAverageAccuracy)
        llStatus = itemView.findViewById(R.id.llStatus)
        ivStatus = itemView.findViewById(R.id.ivStatus)
        tvStatus = itemView.findViewById(R.id.tvStatus)
        tvSupplementDoWork = itemView.findViewById(R.id.tvSupplementDoWork)
        //补做
        tvSupplementDoWork.shakeClickNoMsg {
            // The listener is nullable, so a click does nothing when none was given.
            listener?.onItemClick(adapterPosition, weekBean, it)
        }
    }

    fun setData(position: Int, bean: AncientWeekBean?) {
        weekBean = bean
        if (bean == null) {
            itemView.gone()
            return
        }
        // Holders are reused, so a row hidden for a null bean must be shown again here.
        itemView.show()
        //背景
        val bgColor = if (position % 2 == 0) com.xh.abrutchrank.R.color.color_ffffff else com.xh.common.R.color.color_f9f9fb
        llRootWeekItem.setBackgroundColor(ContextCompat.getColor(context, bgColor))
        //第几周
        val week = bean.week
        // A null week, or a value matching neither enum, falls through to the index label. For
        // example, weekIndex 3 gives "第3周".
        val weekDescription = when {
            week != null && WeekItemStatusEnum.THIS_WEEK.value == week -> {
                //本周
                "本周"
            }
            week != null && WeekItemStatusEnum.LAST_WEEK.value == week -> {
                //上周
                "上周"
            }
            else -> {
                //第几周
                "第${bean.weekIndex}周"
            }
        }
        tvWeek.text = weekDescription
        //完成游戏数
        tvFinishGameCount.text = bean.finishGameCount.toString()
        //平均正确率
        tvAverageAccuracy.text = "${BrushMathUtil.scaleDouble(bean.averageAccuracy, 1)}%"
        //完成状态
        when (bean.finishStatus) {
            FinishStatusEnum.UN_FINISH.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()
                // Unfinished rows use ic_yidingyue_guoqi, while finished and make-up-complete rows
                // share ic_xiazai_small.
                ivStatus.setImageResource(R.mipmap.ic_yidingyue_guoqi)
                tvStatus.text = "未完成"
            }
            FinishStatusEnum.FINISHED.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()
                ivStatus.setImageResource(R.mipmap.ic_xiazai_small)
                tvStatus.text = "完成"
            }
            FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()
                ivStatus.setImageResource(R.mipmap.ic_xiazai_small)
                tvStatus.text = "补做完成"
            }
            FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                // Only last week's rows that need a make-up show the make-up button. The same
                // status in any other week is shown as unfinished.
                val innerWeek = bean.week
                //上周要显示补做入口
                if (innerWeek != null && WeekItemStatusEnum.LAST_WEEK.value == innerWeek) {
                    llStatus.gone()
                    tvSupplementDoWork.show()
                } else {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_yidingyue_guoqi)
                    tvStatus.text = "未完成"
                }
            }
            else -> {
                // An unknown status hides both the status block and the make-up button.
                llStatus.gone()
                tvSupplementDoWork.gone()
            }
        }
    }
}
