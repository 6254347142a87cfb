/*
 * Binds one week bean into a list row: a week label, the finished count, the average accuracy, and
 * either a status icon and text or a supplement button. setData stores the bean in weekBean. The
 * click handler is set once in init and reads that field, so a click reports the bean most
 * recently bound to this recycled holder, together with its current adapterPosition.
 */
package com.xh.abrustu.chinese.ancient.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.ancient.bean.AncientWeekBean
import com.xh.abrustu.chinese.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.consts.FinishStatusEnum
import com.xh.abrustu.math.ancient.consts.WeekItemStatusEnum
import com.xh.abrustu.math.R
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.util.BrushMathUtil

class AncientProseViewHolder(val context: Context, view: View, val listener: OnItemClickListener<AncientWeekBean>?) :
    RecyclerView.ViewHolder(view) {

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
     * The handler is attached once per holder, not on every bind. With a null listener a click
     * does nothing, and adapterPosition may be RecyclerView.NO_POSITION if the row was removed.
     */
    init {
        tvSupplementDoWork.shakeClickNoMsg {
            listener?.onItemClick(adapterPosition, weekBean, it)
        }
    }

    fun setData(position: Int, bean: AncientWeekBean?) {
        weekBean = bean
        // A null bean only hides the row; the old texts and images stay until a later bind
        // overwrites them.
        if (bean == null) {
            itemView.gone()
        } else {
            itemView.show()
            // Rows alternate in colour: positions 0 and 2 get color_ffffff, and positions 1 and 3
            // get color_f9f9fb.
            val color = if (position % 2 == 0) {
                com.xh.abrutchrank.R.color.color_ffffff
            } else {
                com.xh.common.R.color.color_f9f9fb
            }
            llRootWeekItem.setBackgroundColor(ContextCompat.getColor(context, color))
            // Only the this-week and last-week enum values get fixed labels. Any other week is
            // labelled from weekIndex, so weekIndex 3 gives "第3周".
            val weekName = when (bean.week) {
                WeekItemStatusEnum.THIS_WEEK.value -> {
                    "本周"
                }
                WeekItemStatusEnum.LAST_WEEK.value -> {
                    "上周"
                }
                else -> {
                    "第" + bean.weekIndex + "周"
                }
            }
            tvWeek.text = weekName
            tvFinishGameCount.text = "${bean.finishGameCount}"
            // The accuracy is scaled to one decimal place before the percent sign is added.
            tvAverageAccuracy.text = "${BrushMathUtil.scaleDouble(bean.averageAccuracy, 1)}%"
            // Every branch sets the visibility of both llStatus and tvSupplementDoWork, because
            // holders are reused and state from an earlier row would otherwise show through.
            when (bean.finishStatus) {
                FinishStatusEnum.UN_FINISH.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_xiazai_small)
                    tvStatus.text = "未完成"
                }
                FinishStatusEnum.FINISHED.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_wenhao_shuoming)
                    tvStatus.text = "完成"
                }
                FinishStatusEnum.SUPPLEMENT_COMPLETE.value -> {
                    llStatus.show()
                    tvSupplementDoWork.gone()
                    ivStatus.setImageResource(R.mipmap.ic_wenhao_shuoming)
                    tvStatus.text = "补做完成"
                }
                FinishStatusEnum.NEED_SUPPLEMENT.value -> {
                    // The supplement button appears only for last week's rows; a row from any
                    // other week that needs a supplement looks the same as an unfinished one.
                    if (bean.week == WeekItemStatusEnum.LAST_WEEK.value) {
                        //补做
                        llStatus.gone()
                        tvSupplementDoWork.show()
                    } else {
                        llStatus.show()
                        tvSupplementDoWork.gone()
                        ivStatus.setImageResource(R.mipmap.ic_xiazai_small)
                        tvStatus.text = "未完成"
                    }
                }
                else -> {
                    // An unknown status hides both the status area and the button.
                    llStatus.gone()
                    tvSupplementDoWork.gone()
                }
            }
        }
    }
}
