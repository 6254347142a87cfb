/*
 * Binds one week's AncientWeekBean to a list row. It hides the row for a null bean, stripes the
 * background by position, labels the week, and shows the finished count and average accuracy. It
 * then picks a status icon and text, or the supplement button, from finishStatus. The click
 * handler is set once in init and reads the bean stored by the latest setData, so it reports
 * whatever row the holder was last bound to.
 */
package com.xh.abrustu.chinesebasic.ancient.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekBean
import com.xh.abrustu.chinesebasic.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.abrustu.math.R
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil

@SuppressLint("SetTextI18n")
class AncientProseViewHolder(val context: Context, view: View, val listener: OnItemClickListener<AncientWeekBean>?) :
    RecyclerView.ViewHolder(view) {
    private val llRootWeekItem: LinearLayout = itemView.findViewById(R.id.llRootWeekItem)
    private val tvWeek: TextView = itemView.findViewById(R.id.tvWeek)
    private val tvFinishGameCount: TextView = itemView.findViewById(R.id.tvFinishGameCount)
    private val tvAverageAccuracy: TextView = itemView.findViewById(R.id.tvAverageAccuracy)
    private val llStatus: LinearLayout = itemView.findViewById(R.id.llStatus)
    private val ivStatus: ImageView = itemView.findViewById(R.id.ivStatus)
    private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
    private val tvSupplementDoWork: TextView = itemView.findViewById(R.id.tvSupplementDoWork)
    /**
     * Updated on every bind, including to null, so a click never reports a bean from an earlier
     * binding.
     */
    private var weekBean: AncientWeekBean? = null

    init {
        tvSupplementDoWork.shakeClickNoMsg {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being
            // rebound or removed, so the listener may receive -1.
            listener?.onItemClick(adapterPosition, weekBean, it)
        }
    }

    fun setData(position: Int, bean: AncientWeekBean?) {
        this.weekBean = bean
        if (bean == null) {
            itemView.gone()
            return
        }
        itemView.show()

        // Even positions use color_ffffff and odd ones color_f9f9fb; for example, position 3 gets
        // color_f9f9fb, which gives striped rows.
        llRootWeekItem.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (position % 2 == 0) com.xh.abrutchrank.R.color.color_ffffff else com.xh.common.R.color.color_f9f9fb
            )
        )

        //第几周
        tvWeek.text = when (bean.week) {
            // The current and previous weeks get fixed labels. Any other week shows its weekIndex,
            // so a weekIndex of 5 gives 第5周.
            WeekItemStatusEnum.THIS_WEEK.value -> "本周"
            WeekItemStatusEnum.LAST_WEEK.value -> "上周"
            else -> "第${bean.weekIndex}周"
        }
        //完成份数
        tvFinishGameCount.text = bean.finishGameCount.toString()
        //总体平均正确率
        tvAverageAccuracy.text = BrushMathUtil.scaleDouble(bean.averageAccuracy, 1) + "%"
        //状态
        when (bean.finishStatus) {
            // Each listed status sets the visibility of both llStatus and tvSupplementDoWork, and
            // so does the fallback. This matters because a recycled holder keeps whatever its
            // previous row left visible.
            FinishStatusEnum.UN_FINISH.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()

                ivStatus.setImageResource(R.mipmap.ic_yidingyue)
                tvStatus.text = "未完成"
            }

            FinishStatusEnum.FINISHED.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()

                ivStatus.setImageResource(R.mipmap.ic_xiazai_big)
                tvStatus.text = "完成"
            }

            FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()

                ivStatus.setImageResource(R.mipmap.ic_xiazai_big)
                tvStatus.text = "补做完成"
            }

            FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                // Only last week's row shows the supplement button for this status. In any other
                // week, the row is drawn like UN_FINISH, with the same icon and 未完成 text.
                if (bean.week != WeekItemStatusEnum.LAST_WEEK.value) {
                    llStatus.show()
                    tvSupplementDoWork.gone()

                    ivStatus.setImageResource(R.mipmap.ic_yidingyue)
                    tvStatus.text = "未完成"
                } else {
                    llStatus.gone()
                    tvSupplementDoWork.show()
                }
            }

            else -> {
                // An unrecognized status hides both the status block and the button.
                llStatus.gone()
                tvSupplementDoWork.gone()
            }
        }
    }
}
