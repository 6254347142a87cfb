/*
 * Binds one AncientWeekBean to a row. The row shows a week label, the finished game count, the
 * accuracy as a percentage and an alternating background color. It also shows either a status icon
 * with text or a supplement button, chosen by finishStatus and week. Views are looked up once in
 * init, but setData runs on every bind, so each branch resets the visibility of both status views
 * for recycled rows. The button's click reports the current adapter position and the last bound
 * bean to the listener.
 */
package com.xh.abrustu.english.ancient.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.ancient.bean.AncientWeekBean
import com.xh.abrustu.english.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil
import com.xh.abrustu.math.R

class AncientProseViewHolder(
    val context: Context,
    view: View,
    val listener: OnItemClickListener<AncientWeekBean>?
) : RecyclerView.ViewHolder(view) {

    /**
     * This is updated on each bind, so the click handler set once in init reports the bean
     * currently shown rather than the first one.
     */
    private var weekBean: AncientWeekBean? = null
    private val llRootWeekItem: LinearLayout
    private val tvWeek: TextView
    private val tvFinishGameCount: TextView
    private val tvAverageAccuracy: TextView
    private val llStatus: LinearLayout
    private val ivStatus: ImageView
    private val tvStatus: TextView
    private val tvSupplementDoWork: TextView

    init {
        AppMethodBeat.i(95)
        llRootWeekItem = itemView.findViewById(R.id.llRootWeekItem)
        tvWeek = itemView.findViewById(R.id.tvWeek)
        tvFinishGameCount = itemView.findViewById(R.id.tvFinishGameCount)
        tvAverageAccuracy = itemView.findViewById(R.id.tvAverageAccuracy)
        llStatus = itemView.findViewById(R.id.llStatus)
        ivStatus = itemView.findViewById(R.id.ivStatus)
        tvStatus = itemView.findViewById(R.id.tvStatus)
        tvSupplementDoWork = itemView.findViewById(R.id.tvSupplementDoWork)
        tvSupplementDoWork.shakeClickNoMsg {
            // adapterPosition is read when the click happens, not when the handler was set, so it
            // follows rebinding.
            listener?.onItemClick(adapterPosition, weekBean, it)
        }
        AppMethodBeat.o(95)
    }

    fun setData(position: Int, bean: AncientWeekBean?) {
        AppMethodBeat.i(104)
        // The bean is stored before the null check, so a click on a hidden row would report null.
        weekBean = bean
        if (bean == null) {
            itemView.gone()
        } else {
            itemView.show()
            // Even positions get white and odd positions get f9f9fb: position 0 is white, 1 is
            // shaded and 2 is white.
            val bgColor = if (position % 2 == 0) {
                com.xh.abrutchrank.R.color.color_ffffff
            } else {
                com.xh.common.R.color.color_f9f9fb
            }
            llRootWeekItem.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    bgColor
                )
            )
            // Week values other than THIS_WEEK and LAST_WEEK fall back to numbered text built from
            // weekIndex; for example, weekIndex 3 gives the third-week label.
            val weekDesc =
                if (bean.week == WeekItemStatusEnum.THIS_WEEK.value) {
                    "本周"
                } else if (bean.week == WeekItemStatusEnum.LAST_WEEK.value) {
                    "上周"
                } else {
                    "第" + bean.weekIndex + "周"
                }
            tvWeek.text = weekDesc
            tvFinishGameCount.text = bean.finishGameCount.toString()
            // The accuracy passes through BrushMathUtil.scaleDouble with scale 1 before a percent
            // sign is appended.
            tvAverageAccuracy.text =
                BrushMathUtil.scaleDouble(bean.averageAccuracy, 1).toString() + "%"

            // Every branch sets the visibility of both llStatus and tvSupplementDoWork, because a
            // recycled holder may still show the other view from its previous bean.
            when (bean.finishStatus) {
                FinishStatusEnum.UN_FINISH.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_zhanshi)
                    tvStatus.text = "未完成"
                }
                FinishStatusEnum.FINISHED.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_yidingyue)
                    tvStatus.text = "完成"
                }
                // Supplement-complete uses the same icon as finished; only the text differs.
                FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_yidingyue)
                    tvStatus.text = "补做完成"
                }
                FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                    // 只有上周的才可以补做
                    if (bean.week != WeekItemStatusEnum.LAST_WEEK.value) {
                        llStatus.show()
                        tvSupplementDoWork.gone()
                        ivStatus.setImageResource(R.mipmap.ic_zhanshi)
                        tvStatus.text = "未完成"
                    } else {
                        llStatus.gone()
                        tvSupplementDoWork.show()
                    }
                }
                else -> {
                    // Unknown statuses hide both the status and the button, leaving only the week,
                    // count and accuracy visible.
                    llStatus.gone()
                    tvSupplementDoWork.gone()
                }
            }
        }
        AppMethodBeat.o(104)
    }
}
