/*
 * Binds a list of Competition records to RecyclerView rows. Each row gets a striped background,
 * round label, scene number and mode name. Rows whose commitOrNot is true also show the right
 * count and the time taken, and a tap on them hands the record to callBack.next. The status cell
 * is picked by last() when the row's roundNumber and sceneNumber both equal the adapter's round
 * and scene, and by state() otherwise. round and scene are read only at bind time, so changing
 * them has no effect until rows are rebound.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.competition.bean.Competition
import com.xh.abrustu.math.R
import com.xh.abrustu.chemistry.R as ChemistryR
import com.xh.common.R as CommonR
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

/**
 * describe: 比赛结果
 */
class CompetitionItemAdapter(
        var list: List<Competition>,
        var round: Int,
        var scene:Int,
        var callBack: CallBack
) : RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {


    /**
     * Swaps in the new list and rebinds every row through notifyDataSetChanged, so no per-item
     * change animations run.
     */
    fun notifyList(list: List<Competition>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_competition,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val competition = list[position]
        holder.itemView.apply {
            // Odd positions get color_1a668bff and even ones color_33668bff, e.g. position 3 gets
            // the first and position 0 the second; both branches set a background so a recycled
            // view never keeps the previous row's stripe.
            if (1 == position % 2) {
                setBackgroundResource(CommonR.color.color_1a668bff)
            } else {
                setBackgroundResource(CommonR.color.color_33668bff)
            }
            // A roundNumber outside 1..20 shows empty text.
            findViewById<FontTextView>(ChemistryR.id.txt_round).text = getString(competition.roundNumber)
            findViewById<FontTextView>(ChemistryR.id.txt_scene).text = competition.sceneNumber.toString()
            findViewById<FontTextView>(ChemistryR.id.txt_mode).text = competition.roundName
            if (competition.commitOrNot) {
                findViewById<ImageView>(ChemistryR.id.iv_detail).visibility = View.VISIBLE
                findViewById<FontTextView>(ChemistryR.id.txt_right).text = competition.rightCount.toString()
                findViewById<FontTextView>(ChemistryR.id.txt_time).text =
                    TimeUtil.getFormatMiniteAndSeconds((competition.timeConsuming / 1000).toInt())
                // The listener is re-created on every bind so it captures this row's competition
                // rather than one from an earlier bind of the recycled view.
                setOnClickListener {
                    callBack.next(competition)
                }
            } else {
                findViewById<ImageView>(ChemistryR.id.iv_detail).visibility = View.INVISIBLE
                findViewById<FontTextView>(ChemistryR.id.txt_right).text = "--"
                findViewById<FontTextView>(ChemistryR.id.txt_time).text = "--"
                // Clearing the listener matters because holders are recycled; without it an
                // uncommitted row would keep a previous row's click.
                setOnClickListener(null)
            }
            // Only last()'s fallback branch writes text into txt_state, so it is cleared first to
            // stop a recycled row from keeping an old "NO.x" label.
            findViewById<FontTextView>(ChemistryR.id.txt_state).text = ""
            if (round == competition.roundNumber && scene == competition.sceneNumber) {
                last(competition, findViewById(ChemistryR.id.txt_state))
            } else {
                state(competition, findViewById(ChemistryR.id.txt_state))
            }
        }
    }

    /**
     * Checks run in a fixed order: promotionStatus 3, then 4, then rightCount == 0, then rank, so
     * e.g. status 3 with zero right answers still shows jiangli_bg_touixang.
     */
    private fun last(competition: Competition, txtState: TextView) {
        if (3 == competition.promotionStatus) {
            txtState.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
        } else if (4 == competition.promotionStatus) {
            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three)
        } else if (competition.rightCount == 0) {
            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_two)
        } else {
            // Rank null, 1, 2 and 3 each map to a fixed image; any other rank, e.g. 5, shows the
            // text "NO.5" over img_zhuangtai_qisai.
            when (competition.rank) {
                null -> {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three)
                }
                1 -> {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_pingju)
                }
                2 -> {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
                }
                3 -> {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
                }
                else -> {
                    // The null case is matched by the first branch, so rank is non-null when this
                    // branch runs.
                    txtState.text = getText(competition.rank!!)
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_qisai)
                }
            }
        }
    }


    /**
     * Used for rows other than the matching round and scene. Statuses 1 and 2 are refined by
     * extendPromotion, and for status 2 a zero rightCount wins over extendPromotion. Status 3 and
     * any unlisted value share jiangli_bg_touixang.
     */
    private fun state(competition: Competition, txtState: TextView) {
        when (competition.promotionStatus) {
            1 -> {
                if (competition.extendPromotion) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_other)
                } else {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_one)
                }
            }
            2 -> {
                if (competition.rightCount == 0) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_two)
                } else if (competition.extendPromotion) {
                    txtState.setBackgroundResource(R.mipmap.img_zuoti_zhai)
                } else {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
                }
            }
            3 -> {
                txtState.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
            }
            4 -> {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three)
            }

            else -> {
                txtState.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
            }
        }
    }

    /**
     * Builds the text "NO.<number>" and passes "NO." as the marked part, plus size 14 and a parsed
     * color, to SpannableStringBuilderUtil.create.
     */
    private fun getText(number: Int): CharSequence {
        return SpannableStringBuilderUtil.create(
            arrayOf("NO."), "NO.$number", 14,
            Color.parseColor("#242424")
        )
    }

    /**
     * Maps 1..20 to fixed label strings; 0, negatives and anything above 20 return an empty
     * string.
     */
    private fun getString(position: Int): String {
        return when (position) {
            1 -> "第一轮"
            2 -> "第二轮"
            3 -> "第三轮"
            4 -> "第四轮"
            5 -> "第五轮"
            6 -> "第六轮"
            7 -> "第七轮"
            8 -> "第八轮"
            9 -> "第九轮"
            10 -> "第十轮"
            11 -> "第十一轮"
            12 -> "第十二轮"
            13 -> "第十三轮"
            14 -> "第十四轮"
            15 -> "第十五轮"
            16 -> "第十六轮"
            17 -> "第十七轮"
            18 -> "第十八轮"
            19 -> "第十九轮"
            20 -> "第二十轮"
            else -> ""
        }
    }
    /**
     * Keeps no view references, so each bind looks its views up again with findViewById.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Invoked only for committed rows, when the row is tapped.
     */
    interface CallBack {
        fun next(t: Competition)
    }
}
