/*
 * Shows a list of Competition entries as rows of item_competition, one row per entry, with two
 * background shades alternating by position. A submitted entry (commitOrNot) shows the detail
 * icon, its right count and its formatted time, and a click on the row passes the entry to
 * callBack.next. An unsubmitted entry shows "--" and cannot be clicked. The status image comes
 * from last() for the row whose round and scene match the adapter's round and scene fields, and
 * from state() for every other row. notifyList swaps in a new list and rebinds all rows.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinesebasic.competition.bean.Competition
import com.xh.abrustu.math.R
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.abrustu.chinesebasic.R as ChineseBasicR
import com.xh.common.R as CommonR

class CompetitionItemAdapter(
    var list: List<Competition>,
    var round: Int,
    var scene: Int,
    var callBack: CallBack
) : RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {

    /**
     * Holds only the item view, so each bind looks up every child view again with findViewById.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface CallBack {
        fun next(t: Competition)
    }

    /**
     * Only the list is replaced, so the round and scene fields keep their old values and still
     * pick the highlighted row unless the caller reassigns them.
     */
    fun notifyList(list: List<Competition>) {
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

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val t = list[position]
        val view = holder.itemView
        // alternate row backgrounds
        if (1 == position % 2) {
            view.setBackgroundResource(CommonR.color.color_1a668bff)
        } else {
            view.setBackgroundResource(CommonR.color.color_33668bff)
        }
        view.findViewById<FontTextView>(ChineseBasicR.id.txt_round)
            .setText(getString(t.roundNumber))
        view.findViewById<FontTextView>(ChineseBasicR.id.txt_scene)
            .setText("${t.sceneNumber}")
        view.findViewById<FontTextView>(ChineseBasicR.id.txt_mode)
            .setText(t.roundName)
        if (t.commitOrNot) {
            view.findViewById<ImageView>(ChineseBasicR.id.iv_detail)
                .visibility = View.VISIBLE
            view.findViewById<FontTextView>(ChineseBasicR.id.txt_right)
                .setText("${t.rightCount}")
            view.findViewById<FontTextView>(ChineseBasicR.id.txt_time)
                .setText(
                    TimeUtil.getFormatMiniteAndSeconds(
                        (t.timeConsuming / 1000).toInt()
                    )
                )
            view.setOnClickListener {
                callBack.next(t)
            }
        } else {
            view.findViewById<ImageView>(ChineseBasicR.id.iv_detail)
                .visibility = View.INVISIBLE
            view.findViewById<FontTextView>(ChineseBasicR.id.txt_right)
                .setText("--")
            view.findViewById<FontTextView>(ChineseBasicR.id.txt_time)
                .setText("--")
            // The listener must be cleared because a recycled view would otherwise keep the click
            // of a submitted row bound to it earlier.
            view.setOnClickListener(null)
        }
        // The text is cleared first because only the rank branch of last() sets any text, and a
        // reused view could otherwise keep an old "NO.x" label.
        view.findViewById<FontTextView>(ChineseBasicR.id.txt_state).setText("")
        // Every entry that matches both round and scene goes through last(), so duplicates all get
        // the highlighted treatment.
        if (t.roundNumber == round && t.sceneNumber == scene) {
            last(t, view.findViewById(ChineseBasicR.id.txt_state))
        } else {
            state(t, view.findViewById(ChineseBasicR.id.txt_state))
        }
    }

    /**
     * The checks run in order and the first match wins: promotionStatus 3, then 4, then zero right
     * answers, then rank. An entry with status 3 and a rightCount of 0 therefore still shows
     * jiaofushu_xuanzhong_gou.
     */
    private fun last(t: Competition, txtState: TextView) {
        when {
            3 == t.promotionStatus -> {
                txtState.setBackgroundResource(R.mipmap.jiaofushu_xuanzhong_gou)
            }
            4 == t.promotionStatus -> {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
            }
            t.rightCount == 0 -> {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
            }
            else -> {
                // A null rank shares the image used for status 4, and ranks 1 to 3 each have a
                // fixed image. Any other rank, such as 7, shows the text "NO.7" over
                // img_zhuangtai_two.
                when (t.rank) {
                    null -> {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
                    }
                    1 -> {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three)
                    }
                    2 -> {
                        txtState.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
                    }
                    3 -> {
                        txtState.setBackgroundResource(R.mipmap.img_zuoti_zhai)
                    }
                    else -> {
                        txtState.text = getText(t.rank!!)
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_two)
                    }
                }
            }
        }
    }

    /**
     * The image is chosen by promotionStatus alone, and extendPromotion only matters for statuses
     * 1 and 2. Status 3 and any unlisted status share the same image.
     */
    private fun state(t: Competition, txtState: TextView) {
        when (t.promotionStatus) {
            1 -> {
                when {
                    t.extendPromotion -> {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai)
                    }
                    else -> {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_qisai)
                    }
                }
            }
            2 -> {
                when {
                    // With status 2, zero right answers is checked before extendPromotion, so a
                    // zero count wins even when extendPromotion is true.
                    t.rightCount == 0 -> {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
                    }
                    t.extendPromotion -> {
                        txtState.setBackgroundResource(R.mipmap.jianshao)
                    }
                    else -> {
                        txtState.setBackgroundResource(R.mipmap.jiangli_wenzi_touixang)
                    }
                }
            }
            3 -> {
                txtState.setBackgroundResource(R.mipmap.jiaofushu_xuanzhong_gou)
            }
            4 -> {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
            }
            else -> {
                txtState.setBackgroundResource(R.mipmap.jiaofushu_xuanzhong_gou)
            }
        }
    }

    /**
     * Passes the prefix "NO.", the full text, the size 14 and the colour #242424 to
     * SpannableStringBuilderUtil.create.
     */
    private fun getText(number: Int): CharSequence {
        return SpannableStringBuilderUtil.create(
            arrayOf("NO."), "NO.${number}", 14,
            Color.parseColor("#242424")
        )
    }

    /**
     * Maps round numbers 1 to 20 to fixed labels, and any other value, such as 0 or 21, gives "".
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
}
