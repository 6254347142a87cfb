/*
 * Binds a list of Competition rows into a RecyclerView, alternating row backgrounds by position
 * parity and filling round, scene, mode, correct count and elapsed time. Only submitted rows show
 * the detail icon and get a click listener that hands the competition to CallBack.next.
 * Unsubmitted rows show "--" instead. The status cell of the row whose round and scene equal the
 * adapter's round and scene is drawn by last(), and every other row's by state(). notifyList
 * replaces the whole list and redraws every row.
 */
package com.xh.abrustu.english.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R.id
import com.xh.abrustu.english.competition.bean.Competition
import com.xh.abrustu.math.R
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

/**
 * round and scene pick out the one row that gets last() styling; changing them does not refresh
 * anything until a notify call.
 */
class CompetitionItemAdapter(
    var list: MutableList<Competition>, var round: Int, var scene: Int,
    var callBack: CallBack,
) : RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Assigns the caller's list itself, so later changes the caller makes to it also show here on
     * the next bind.
     */
    fun notifyList(list: MutableList<Competition>) {
        this.list = list
        notifyDataSetChanged()
    }

    interface CallBack {
        fun next(competition: Competition)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val competition = list[position]
        val itemView = holder.itemView
        // Position 0 gets the 33 color, position 1 the 1a color, position 2 the 33 color again,
        // and so on.
        if (1 == position % 2) {
            itemView.setBackgroundResource(com.xh.common.R.color.color_1a668bff)
        } else {
            itemView.setBackgroundResource(com.xh.common.R.color.color_33668bff)
        }
        itemView.findViewById<FontTextView>(id.txt_round).text = getString(competition.roundNumber)
        itemView.findViewById<FontTextView>(id.txt_scene).text = competition.sceneNumber.toString()
        itemView.findViewById<FontTextView>(id.txt_mode).text = competition.roundName
        if (competition.commitOrNot) {
            itemView.findViewById<ImageView>(id.iv_detail).visibility = View.VISIBLE
            itemView.findViewById<FontTextView>(id.txt_right).text = competition.rightCount.toString()
            // Dividing by 1000 before formatting drops the sub-second part, e.g. 65999 becomes 65
            // and is then formatted as minutes and seconds.
            itemView.findViewById<FontTextView>(id.txt_time).text = TimeUtil.getFormatMiniteAndSeconds((competition.timeConsuming / 1000).toInt())
            itemView.setOnClickListener {
                callBack.next(competition)
            }
        } else {
            itemView.findViewById<ImageView>(id.iv_detail).visibility = View.INVISIBLE
            itemView.findViewById<FontTextView>(id.txt_right).text = "--"
            itemView.findViewById<FontTextView>(id.txt_time).text = "--"
            // Views are recycled, so the listener must be cleared or an unsubmitted row could keep
            // a listener from a submitted one.
            itemView.setOnClickListener(null)
        }
        // Only the else branch of last() sets text, so clearing it here stops a recycled row from
        // keeping an old "NO." label.
        itemView.findViewById<FontTextView>(id.txt_state).text = ""
        if (competition.roundNumber == round && competition.sceneNumber == scene) {
            last(competition, (itemView.findViewById<FontTextView>(id.txt_state)))
        } else {
            state(competition, (itemView.findViewById<FontTextView>(id.txt_state)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val viewInflater = LayoutInflater.from(parent.context)
        return Holder(
            viewInflater.inflate(
                R.layout.item_competition,
                parent, false
            )
        )
    }

    /**
     * Checks run in a fixed order: promotionStatus 3, then 4, then zero correct answers, then
     * rank. So a row with status 3 and zero correct shows the status-3 background. Inside the rank
     * match, null is matched first, so rank!! in the else branch only runs for ranks other than
     * null, 1, 2 or 3. For example, rank 5 gives the text "NO.5" plus its own background.
     */
    private fun last(competition: Competition, txt_state: TextView) {
        if (3 == competition.promotionStatus) { //晋级
            txt_state.setBackgroundResource(R.mipmap.jinji_bg_one)
            return
        }
        if (4 == competition.promotionStatus) { //状态改为坐题中
            txt_state.setBackgroundResource(R.mipmap.img_zuoti_zhai)
            return
        }
        if (0 == competition.rightCount) { //全错 投降书
            txt_state.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
            return
        }
        when (competition.rank) {
            null -> {
                txt_state.setBackgroundResource(R.mipmap.img_zuoti_zhai)
            }
            1 -> {
                txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
            }
            2 -> {
                txt_state.setBackgroundResource(R.mipmap.jianshao)
            }
            3 -> {
                txt_state.setBackgroundResource(R.mipmap.jiangli_wenzi_touixang)
            }
            else -> {
                txt_state.text = getText(competition.rank!!)
                txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
            }
        }
    }

    /**
     * Picks the background from promotionStatus alone and never looks at rank. Statuses 1 and 2
     * are split further by extendPromotion. Status 2 checks zero correct answers before
     * extendPromotion. Status 3 and any unlisted value share the same background.
     */
    private fun state(competition: Competition, txt_state: TextView) {
        when (competition.promotionStatus) {
            1 -> {
                if (competition.extendPromotion) {  //申请延期
                    txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_two)
                } else {
                    txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_three)
                }
            }
            2 -> {
                if (0 == competition.rightCount) { //全错 投降书
                    txt_state.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
                } else if (competition.extendPromotion) {
                    txt_state.setBackgroundResource(com.xh.abrutchrank.R.mipmap.jifen)
                } else {
                    txt_state.setBackgroundResource(R.mipmap.jiaofushu_xuanzhong_gou)
                }
            }
            3 -> {
                txt_state.setBackgroundResource(R.mipmap.jinji_bg_one)
            }
            4 -> {
                txt_state.setBackgroundResource(R.mipmap.img_zuoti_zhai)
            }
            else -> {
                txt_state.setBackgroundResource(R.mipmap.jinji_bg_one)
            }
        }
    }

    /**
     * Receives roundNumber despite the parameter name. Values 1 to 20 map to fixed labels, and
     * anything else, such as 0 or 21, leaves the round cell empty.
     */
    private fun getString(position: Int): String {
        return when (position) {
            1 -> {
                "第一轮"
            }
            2 -> {
                "第二轮"
            }
            3 -> {
                "第三轮"
            }
            4 -> {
                "第四轮"
            }
            5 -> {
                "第五轮"
            }
            6 -> {
                "第六轮"
            }
            7 -> {
                "第七轮"
            }
            8 -> {
                "第八轮"
            }
            9 -> {
                "第九轮"
            }
            10 -> {
                "第十轮"
            }
            11 -> {
                "第十一轮"
            }
            12 -> {
                "第十二轮"
            }
            13 -> {
                "第十三轮"
            }
            14 -> {
                "第十四轮"
            }
            15 -> {
                "第十五轮"
            }
            16 -> {
                "第十六轮"
            }
            17 -> {
                "第十七轮"
            }
            18 -> {
                "第十八轮"
            }
            19 -> {
                "第十九轮"
            }
            20 -> {
                "第二十轮"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Builds "NO.<rank>" and passes the "NO." fragment to the util with size 14 and color #242424.
     * How those are applied is decided by SpannableStringBuilderUtil.
     */
    private fun getText(school_name: Int): CharSequence {
        return SpannableStringBuilderUtil.create(
            arrayOf("NO."),
            "NO.$school_name",
            14, Color.parseColor("#242424")
        )
    }

}
