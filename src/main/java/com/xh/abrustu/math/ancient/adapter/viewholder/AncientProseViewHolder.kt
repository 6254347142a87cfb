/*
 * Binds one week's record to a row of a RecyclerView list. The constructor looks up the child
 * views once and wires the supplement button. The adapter calls setData on each bind to fill in
 * the text, the background and the status widgets. setData also stores the bean in weekBean, which
 * the button's click handler reads later, so a click reports the most recently bound bean. A null
 * bean hides the whole row, and finishStatus together with week decides which of the status area
 * and the supplement button is visible.
 */
package com.xh.abrustu.math.ancient.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.R
import com.xh.abrustu.math.ancient.bean.AncientWeekBean
import com.xh.abrustu.math.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil

class AncientProseViewHolder : RecyclerView.ViewHolder {

    val context: Context
    val listener: OnItemClickListener<AncientWeekBean>?
    private var weekBean: AncientWeekBean? = null

    private val llRootWeekItem: LinearLayout
    private val tvWeek: TextView
    private val tvFinishGameCount: TextView
    private val tvAverageAccuracy: TextView
    private val llStatus: LinearLayout
    private val ivStatus: ImageView
    private val tvStatus: TextView
    private val tvSupplementDoWork: TextView

    constructor(context: Context, view: View, listener: OnItemClickListener<AncientWeekBean>?) : super(view) {
        this.context = context
        this.listener = listener

        // Views are resolved once here so that each rebind in setData avoids repeated findViewById
        // lookups.
        llRootWeekItem = itemView.findViewById(R.id.llRootWeekItem)
        tvWeek = itemView.findViewById(R.id.tvWeek)
        tvFinishGameCount = itemView.findViewById(R.id.tvFinishGameCount)
        tvAverageAccuracy = itemView.findViewById(R.id.tvAverageAccuracy)
        llStatus = itemView.findViewById(R.id.llStatus)
        ivStatus = itemView.findViewById(R.id.ivStatus)
        tvStatus = itemView.findViewById(R.id.tvStatus)
        tvSupplementDoWork = itemView.findViewById(R.id.tvSupplementDoWork)

        tvSupplementDoWork.shakeClickNoMsg {
            // adapterPosition is read when the click happens, so it reflects the row's current
            // position and can be RecyclerView.NO_POSITION if the holder is no longer bound.
            listener?.onItemClick(this.adapterPosition, weekBean, it)
        }
    }

    fun setData(position: Int, weekBean: AncientWeekBean?) {
        this.weekBean = weekBean

        // Holders are recycled, so a non-null bind must show itemView again, or a row hidden by an
        // earlier null bind would stay hidden.
        if (weekBean == null) {
            itemView.gone()
            return
        } else {
            itemView.show()
        }

        // 奇偶行交替背景色
        val bgColor = if (position % 2 == 0) {
            R.color.color_ffffff
        } else {
            R.color.color_f9f9fb
        }
        llRootWeekItem.setBackgroundColor(ContextCompat.getColor(context, bgColor))

        // A null week or any value other than the two enum values falls through to the else
        // branch, so weekIndex 5 shows as 第5周.
        val weekStr = when (weekBean.week) {
            WeekItemStatusEnum.THIS_WEEK.value -> "本周"
            WeekItemStatusEnum.LAST_WEEK.value -> "上周"
            else -> "第" + weekBean.weekIndex + "周"
        }
        tvWeek.text = weekStr

        tvFinishGameCount.text = weekBean.finishGameCount.toString()

        val averageAccuracy = BrushMathUtil.scaleDouble(weekBean.averageAccuracy, 1) + "%"
        tvAverageAccuracy.text = averageAccuracy

        // Every branch sets the visibility of both llStatus and tvSupplementDoWork so that a
        // recycled row never keeps the layout from its previous bean.
        when (weekBean.finishStatus) {
            FinishStatusEnum.UN_FINISH.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()
                ivStatus.setImageResource(R.mipmap.ic_weiwancheng)
                tvStatus.text = "未完成"
            }
            FinishStatusEnum.FINISHED.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()
                ivStatus.setImageResource(R.mipmap.ic_wancheng)
                tvStatus.text = "完成"
            }
            FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                llStatus.show()
                tvSupplementDoWork.gone()
                ivStatus.setImageResource(R.mipmap.ic_wancheng)
                tvStatus.text = "补做完成"
            }
            FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                // The supplement button replaces the status area only for last week; any other
                // week in this state looks the same as UN_FINISH.
                if (weekBean.week == WeekItemStatusEnum.LAST_WEEK.value) {
                    llStatus.gone()//这里状态隐藏
                    tvSupplementDoWork.show()//补作显示
                } else {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_weiwancheng)
                    tvStatus.text = "未完成"
                }
            }
            else -> {
                // An unrecognised finishStatus hides both the status area and the supplement
                // button.
                llStatus.gone()
                tvSupplementDoWork.gone()
            }
        }

    }

}
