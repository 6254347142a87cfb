/*
 * Binds one week row of the ancient-prose list: the week label, the finished game count, the
 * average accuracy and a completion status. Row backgrounds alternate by position parity. The
 * status area and the supplement button never show together, and finishStatus and week decide
 * which one appears. Only a last-week row that needs a supplement shows the button. The bean from
 * the latest setData is kept so that a button click reports the current item to the listener.
 */
package com.xh.abrustu.physics.ancient.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.ancient.bean.AncientWeekBean
import com.xh.abrustu.physics.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil

class AncientProseViewHolder(val context: Context, view: View,
                             val listener: OnItemClickListener<AncientWeekBean>?) : RecyclerView.ViewHolder(view) {

    private val llRootWeekItem = itemView.findViewById<LinearLayout>(R.id.llRootWeekItem)
    private val tvWeek = itemView.findViewById<TextView>(R.id.tvWeek)
    private val tvFinishGameCount = itemView.findViewById<TextView>(R.id.tvFinishGameCount)
    private val tvAverageAccuracy = itemView.findViewById<TextView>(R.id.tvAverageAccuracy)
    private val llStatus = itemView.findViewById<LinearLayout>(R.id.llStatus)
    private val ivStatus = itemView.findViewById<ImageView>(R.id.ivStatus)
    private val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)
    private val tvSupplementDoWork = itemView.findViewById<TextView>(R.id.tvSupplementDoWork)
    /**
     * This is updated on every bind, so the click handler set in init reports the bean bound last
     * rather than the one present at construction.
     */
    private var weekBean: AncientWeekBean? = null

    init {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed, and
        // the listener receives that value as is.
        tvSupplementDoWork.shakeClickNoMsg {
            listener?.onItemClick(adapterPosition, weekBean, it)
        }
    }

    fun setData(position: Int, bean: AncientWeekBean?) {
        this.weekBean = bean
        // A null bean, which the adapter returns for an out-of-range position, hides the whole
        // row. A later non-null bind shows it again.
        if (bean == null) {
            itemView.gone()
            return
        }
        itemView.show()
        // Even positions get color_ffffff and odd positions get color_f9f9fb. For example,
        // position 0 is white and position 3 uses the other color.
        llRootWeekItem.setBackgroundColor(
                ContextCompat.getColor(context,
                        if (position % 2 == 0) com.xh.abrutchrank.R.color.color_ffffff else com.xh.common.R.color.color_f9f9fb
                ))
        // This week becomes 本周 and last week becomes 上周. Any other week is numbered from
        // weekIndex, so weekIndex 3 gives 第3周.
        val weekStr = if (bean.week == WeekItemStatusEnum.THIS_WEEK.value) "本周" else
            if (bean.week == WeekItemStatusEnum.LAST_WEEK.value) "上周" else
                "第${bean.weekIndex}周"
        tvWeek.text = weekStr
        tvFinishGameCount.text = bean.finishGameCount.toString()
        // averageAccuracy is passed to scaleDouble with 1, and a percent sign is appended.
        tvAverageAccuracy.text = BrushMathUtil.scaleDouble(bean.averageAccuracy, 1) + "%"
        if (bean.finishStatus == FinishStatusEnum.UN_FINISH.value) {
            llStatus.show()
            tvSupplementDoWork.gone()
            ivStatus.setImageResource(R.mipmap.ic_welcome)
            tvStatus.text = "未完成"
        } else if (bean.finishStatus == FinishStatusEnum.FINISHED.value) {
            llStatus.show()
            tvSupplementDoWork.gone()
            ivStatus.setImageResource(com.xh.common.R.mipmap.ic_weike_back)
            tvStatus.text = "完成"
        } else if (bean.finishStatus == FinishStatusEnum.SUPPLEMENT_COMPLETE.value) {
            llStatus.show()
            tvSupplementDoWork.gone()
            ivStatus.setImageResource(com.xh.common.R.mipmap.ic_weike_back)
            tvStatus.text = "补做完成"
        } else if (bean.finishStatus == FinishStatusEnum.NEED_SUPPLEMENT.value) {
            // A row that needs a supplement turns into a clickable button only for last week. Any
            // other week displays it the same way as unfinished.
            if (bean.week == WeekItemStatusEnum.LAST_WEEK.value) {
                llStatus.gone()
                tvSupplementDoWork.show()
            } else {
                llStatus.show()
                tvSupplementDoWork.gone()
                ivStatus.setImageResource(R.mipmap.ic_welcome)
                tvStatus.text = "未完成"
            }
        } else {
            // Any unrecognized status hides both the status area and the button, leaving only the
            // week label and the numbers.
            llStatus.gone()
            tvSupplementDoWork.gone()
        }
    }
}
