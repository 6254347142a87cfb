/*
 * Binds a list of Competition records into RecyclerView rows, one per round and scene. Each row
 * shows a round label, the scene number and the round name. Submitted entries also show the
 * right-answer count and elapsed time. Rows alternate between two background colours. The entry
 * whose roundNumber and sceneNumber equal the adapter's round and scene gets its status badge from
 * last(), and every other row gets it from state(). Only submitted rows forward clicks to
 * CallBack.next, and callers replace the data through notifyList.
 */
package com.xh.abrustu.biology.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.biology.competition.bean.Competition
import com.xh.abrustu.math.R
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

/**
 * round and scene mark the final scene; they are only read during binding, so changing them
 * affects rows only when they are next rebound.
 */
class CompetitionItemAdapter(
    var list: List<Competition>,
    var round: Int,
    var scene: Int,
    callBack: CallBack
) : RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {

    /**
     * The click lambda reads this property at click time, so assigning a new callback also
     * redirects clicks on rows that are already bound.
     */
    var callBack: CallBack = callBack
        set(value) {
            field = value
        }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Replaces the whole list and rebinds every visible row through notifyDataSetChanged, with no
     * per-item diff or change animation.
     */
    public fun notifyList(list: List<Competition>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_competition, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface CallBack {
        fun next(t: Competition)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val yearGroupCompetitions = list[position]
        val view = holder.itemView
        // Odd positions use one colour and even positions the other, e.g. position 0 gets
        // color_33668bff and position 1 gets color_1a668bff.
        if (1 == position % 2) {
            view.setBackgroundResource(com.xh.common.R.color.color_1a668bff)
        } else {
            view.setBackgroundResource(com.xh.common.R.color.color_33668bff)
        }
        view.findViewById<FontTextView>(BiologyR.id.txt_round).text =
            getString(yearGroupCompetitions.roundNumber)
        view.findViewById<FontTextView>(BiologyR.id.txt_scene).text =
            yearGroupCompetitions.sceneNumber.toString()

        view.findViewById<FontTextView>(BiologyR.id.txt_mode).text = yearGroupCompetitions.roundName

        // Both branches set the same views and the click listener because holders are recycled;
        // without the else branch an unsubmitted row could keep a previous row's values, detail
        // icon and click handler.
        if (yearGroupCompetitions.commitOrNot) {
            view.findViewById<ImageView>(BiologyR.id.iv_detail).visibility = View.VISIBLE
            view.findViewById<FontTextView>(BiologyR.id.txt_right).text =
                yearGroupCompetitions.rightCount.toString()
            // Dividing by 1000 drops the sub-second part before formatting as minutes and seconds,
            // e.g. 95500 becomes 95.
            view.findViewById<FontTextView>(BiologyR.id.txt_time).text =
                TimeUtil.getFormatMiniteAndSeconds((yearGroupCompetitions.timeConsuming / 1000).toInt())
            view.setOnClickListener {
                callBack.next(yearGroupCompetitions)
            }
        } else {
            view.findViewById<ImageView>(BiologyR.id.iv_detail).visibility = View.INVISIBLE
            view.findViewById<FontTextView>(BiologyR.id.txt_right).text = "--"
            view.findViewById<FontTextView>(BiologyR.id.txt_time).text = "--"
            view.setOnClickListener(null)
        }

        // Cleared first because only the final fallback in last() writes text, so a recycled row
        // would otherwise keep an old "NO.x" label.
        view.findViewById<FontTextView>(BiologyR.id.txt_state).text = ""

        // Only one entry matches both numbers, e.g. with round 3 and scene 2 only the round-3
        // scene-2 row uses last().
        if (yearGroupCompetitions.roundNumber == round && yearGroupCompetitions.sceneNumber == scene) {
            last(yearGroupCompetitions, view.findViewById<FontTextView>(BiologyR.id.txt_state))
        } else {
            state(yearGroupCompetitions, view.findViewById<FontTextView>(BiologyR.id.txt_state))
        }
    }


    /**
     * 末场的进晋状态
     */
    private fun last(yearGroupCompetitions: Competition, txtState: TextView) {
        // Checks run in a fixed order: promotionStatus 3 or 4 wins over everything, then a zero
        // right count, then a missing rank, then ranks 1, 2 and 3, each with its own image. Any
        // other rank, e.g. 7, shows "NO.7" on the fallback image.
        if (3 == yearGroupCompetitions.promotionStatus) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.jiangli_wenzi_touixang)
        } else if (4 == yearGroupCompetitions.promotionStatus) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_two)
        } else if (yearGroupCompetitions.rightCount == 0) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_weijinji)
        } else if (null == yearGroupCompetitions.rank) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_two)
        } else if (1 == yearGroupCompetitions.rank) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_qisai)
        } else if (2 == yearGroupCompetitions.rank) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_weijinji_weicansai)
        } else if (3 == yearGroupCompetitions.rank) {
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_weijinji_jiashi)
        } else {
            txtState.text = getText(yearGroupCompetitions.rank!!)
            txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_quancuoshibai)
        }
    }

    /**
     * 非末场的进晋状态
     */
    private fun state(yearGroupCompetitions: Competition, txtState: TextView) {
        // For non-final scenes the badge depends on promotionStatus first; statuses 1 and 2 are
        // split further by extendPromotion. Status 2 with zero right answers uses the same image
        // that last() uses for a zero count. Status 3 and any unlisted value share one image.
        when (yearGroupCompetitions.promotionStatus) {
            1 -> {
                if (yearGroupCompetitions.extendPromotion) {
                    txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_pingju)
                } else {
                    txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_other)
                }
            }
            2 -> {
                if (yearGroupCompetitions.rightCount == 0) {
                    txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_weijinji)
                } else if (yearGroupCompetitions.extendPromotion) {
                    txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.jiangli_bg_touixang)
                } else {
                    txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zuoti_zhai)
                }
            }
            3 -> {
                txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.jiangli_wenzi_touixang)
            }
            4 -> {
                txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.img_zhuangtai_two)
            }
            else -> {
                txtState.setBackgroundResource(com.xh.abrustu.math.R.mipmap.jiangli_wenzi_touixang)
            }
        }
    }

    /**
     * Produces the text "NO.<number>", e.g. 7 gives "NO.7", and hands the "NO." fragment, size 14
     * and colour #242424 to SpannableStringBuilderUtil for styling.
     */
    private fun getText(number: Int): CharSequence {
        return SpannableStringBuilderUtil.create(
            arrayOf("NO."), "NO.$number", 14, Color.parseColor("#242424")
        )
    }

    /**
     * Maps round numbers 1 to 20 to Chinese round labels; any other value, such as 0 or 21,
     * returns an empty string, so the round cell is blank.
     */
    private fun getString(position: Int): String {
        var value = ""
        when (position) {
            1 -> value = "第一轮"
            2 -> value = "第二轮"
            3 -> value = "第三轮"
            4 -> value = "第四轮"
            5 -> value = "第五轮"
            6 -> value = "第六轮"
            7 -> value = "第七轮"
            8 -> value = "第八轮"
            9 -> value = "第九轮"
            10 -> value = "第十轮"
            11 -> value = "第十一轮"
            12 -> value = "第十二轮"
            13 -> value = "第十三轮"
            14 -> value = "第十四轮"
            15 -> value = "第十五轮"
            16 -> value = "第十六轮"
            17 -> value = "第十七轮"
            18 -> value = "第十八轮"
            19 -> value = "第十九轮"
            20 -> value = "第二十轮"
        }
        return value
    }

}
