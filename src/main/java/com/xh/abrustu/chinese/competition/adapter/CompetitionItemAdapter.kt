/*
 * Shows one row per Competition in a RecyclerView, filling in the round label, scene number, mode
 * name, right count, elapsed time and a status badge. The constructor's round and scene pick out
 * the rows whose badge last() chooses from status, right count and rank. Every other row's badge
 * comes from state(), which uses the status and the extendPromotion flag. Only committed rows show
 * the detail icon and pass clicks to CallBack.next. notifyList swaps the whole list and redraws
 * every row.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.competition.bean.Competition
import com.xh.abrustu.math.R
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

/**
 * list, round and scene are plain vars, so changing them does not rebind any rows until a notify
 * call runs.
 */
class CompetitionItemAdapter(
    var list: List<Competition>,
    var round: Int,
    var scene: Int,
    var callBack: CallBack
) :
    RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {

    fun notifyList(list: List<Competition>) {
        this.list = list
        // This is a full refresh with no diffing, so every visible row is rebound even when only
        // one item changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_competition, parent, false
            )
        )
    }

    override fun getItemCount() = list.size
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val competition = list[position]
        holder.itemView.let { itemView ->
            if (1 == position % 2) {
                itemView.setBackgroundResource(R.color.color_1a668bff)
            } else {
                itemView.setBackgroundResource(R.color.color_33668bff)
            }
            itemView.findViewById<FontTextView>(R.id.txt_round)
                .text = getString(competition.roundNumber)
            itemView.findViewById<FontTextView>(R.id.txt_scene)
                .text = "${competition.sceneNumber}"
            itemView.findViewById<FontTextView>(R.id.txt_mode)
                .text = competition.roundName
            // Only committed entries show the right count, the time and the detail icon, and only
            // they respond to clicks.
            if (competition.commitOrNot) {
                itemView.findViewById<ImageView>(R.id.iv_detail).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.txt_right)
                    .text = "${competition.rightCount}"
                itemView.findViewById<FontTextView>(R.id.txt_time)
                    .text = TimeUtil.getFormatMiniteAndSeconds((competition.timeConsuming / 1000).toInt())
                itemView.setOnClickListener {
                    callBack.next(competition)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.iv_detail).visibility = View.INVISIBLE
                itemView.findViewById<FontTextView>(R.id.txt_right)
                    .text = "--"
                itemView.findViewById<FontTextView>(R.id.txt_time)
                    .text = "--"
                // The listener is cleared because views are recycled; otherwise an uncommitted row
                // could still fire next() for the entry bound there earlier.
                itemView.setOnClickListener(null)
            }

            // The text is reset before the badge is chosen because only the rank-above-3 branch of
            // last() sets text; a recycled view would otherwise keep a stale NO.x label.
            itemView.findViewById<FontTextView>(R.id.txt_state)
                .text = ""
            // Rows that match both the adapter's round and its scene use last(); all other rows
            // use state().
            if (competition.roundNumber == round
                && competition.sceneNumber == scene
            ) {
                last(competition, itemView.findViewById(R.id.txt_state))
            } else {
                state(
                    competition,
                    itemView.findViewById(R.id.txt_state)
                )
            }

        }

    }

    /**
     * The checks run in order: status 3, status 4, a zero right count, then rank. A status of 3 or
     * 4 therefore wins even when rightCount is 0, and rank is read only when none of those hold.
     * Ranks 1, 2 and 3 each get their own image; rank 5, for example, shows NO.5 text over
     * img_zhuangtai_three.
     */
    private fun last(competition: Competition, txtState: TextView) {
        if (3 == competition.promotionStatus) {
            txtState.setBackgroundResource(R.mipmap.jianshao)
        } else if (4 == competition.promotionStatus) {
            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
        } else if (competition.rightCount == 0) {
            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
        } else {
            if (null == competition.rank) {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
            } else if (competition.rank == 1) {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai)
            } else if (competition.rank == 2) {
                txtState.setBackgroundResource(R.mipmap.img_zuoti_zhai)
            } else if (competition.rank == 3) {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
            } else {
                // rank is non-null here because the null case is handled in the first branch
                // above.
                txtState.text = getText(competition.rank!!)
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three)
            }
        }

    }

    /**
     * For status 2 the image depends on rightCount first and then on extendPromotion; for status 1
     * it depends only on extendPromotion. Any status outside 1 to 4, including 0, gets the same
     * image as status 3.
     */
    private fun state(competition: Competition, txtState: TextView) {
        when (competition.promotionStatus) {
            3 -> {
                txtState.setBackgroundResource(R.mipmap.jianshao)
            }
            2 -> {
                if (competition.rightCount == 0) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
                } else if (competition.extendPromotion) {
                    txtState.setBackgroundResource(R.mipmap.jiangli_wenzi_touixang)
                } else {
                    txtState.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
                }
            }
            1 -> {
                if (competition.extendPromotion) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_qisai)
                } else {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_pingju)
                }

            }
            4 -> {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
            }
            else -> {
                txtState.setBackgroundResource(R.mipmap.jianshao)
            }
        }
    }


    /**
     * Passes NO.<number> to the shared span helper along with the NO. prefix, 14 and the parsed
     * color; an input of 7 gives the text NO.7.
     */
    private fun getText(number: Int): CharSequence {
        return SpannableStringBuilderUtil.create(
            arrayOf("NO."),
            "NO.${number}",
            14,
            Color.parseColor("#242424")
        )
    }


    /**
     * Maps round numbers 1 to 20 to their round labels; 0, negative values and anything above 20
     * give a blank label.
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
     * The holder caches nothing, so every view is looked up with findViewById on each bind.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Receives the Competition of a clicked committed row.
     */
    interface CallBack {
        fun next(competition: Competition)
    }
}
