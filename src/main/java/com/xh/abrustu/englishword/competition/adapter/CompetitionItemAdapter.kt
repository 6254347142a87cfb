/*
 * Shows a list of Competition records as rows of the item_competition layout with alternating
 * background shades. Each row shows a round label, scene number, mode, correct count and elapsed
 * time. onBindViewHolder decides whether each row is clickable and which status badge it paints.
 * The row whose round and scene match the adapter's round and scene goes through last, and every
 * other row goes through state. Callers swap the data with notifyList, and they receive taps on
 * submitted rows through CallBack.next.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.competition.bean.Competition
import com.xh.abrustu.math.R
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.item_competition.view.*

class CompetitionItemAdapter (var list: List<Competition>, var round: Int, var scene: Int, var callBack: CallBack):
    RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {
    class Holder(itemView: View): RecyclerView.ViewHolder(itemView)
    // attachToRoot is false because RecyclerView attaches the row view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_competition, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list.get(position)
        holder.itemView.apply {
            // Rows alternate shades by index: position 0 uses color_33668bff and position 1 uses
            // color_1a668bff.
            if (position % 2 == 1) {
                setBackgroundResource(com.xh.common.R.color.color_1a668bff)
            } else {
                setBackgroundResource(com.xh.common.R.color.color_33668bff)
            }
            txt_round.text = getString(bean.roundNumber)
            txt_scene.text = bean.sceneNumber.toString()
            txt_mode.text = bean.roundName
            // The unsubmitted branch clears the click listener because a recycled view may still
            // hold the listener from an earlier submitted row.
            if (bean.commitOrNot) {
                iv_detail.visibility = View.VISIBLE
                txt_right.text = bean.rightCount.toString()
                // Integer division drops the remainder before formatting, so 83500 becomes 83.
                txt_time.text = TimeUtil.getFormatMiniteAndSeconds((bean.timeConsuming / 1000).toInt())
                setOnClickListener {
                    callBack.next(bean)
                }
            } else {
                iv_detail.visibility = View.INVISIBLE
                txt_right.text = "--"
                txt_time.text = "--"
                setOnClickListener(null)
            }
            // Only the final branch of last writes text, so the text is reset here to keep a
            // recycled view from showing a stale "NO.x".
            txt_state.text = ""
            if (bean.roundNumber == round && bean.sceneNumber == scene) {
                last(bean, txt_state)
            } else {
                state(bean, txt_state)
            }
        }
    }

    // The adapter keeps the passed list reference, and notifyDataSetChanged rebinds every row
    // without item animations.
    fun notifyList (list: List<Competition>) {
        this.list = list
        notifyDataSetChanged()
    }

    // Checks run in a fixed order: status 3, status 4, zero correct, missing rank, rank 1 to 3,
    // then the rank text. For example, status 2 with rightCount 5 and rank 7 falls through to the
    // last branch and shows "NO.7" on img_zhuangtai_weijinji.
    private fun last (bean: Competition, txt_state: TextView) {
        if (3 == bean.promotionStatus) {
            txt_state.setBackgroundResource(com.xh.abrutchrank.R.mipmap.jifen)
        } else if (4 == bean.promotionStatus) {
            txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
        } else if (bean.rightCount == 0) {//全错
            txt_state.setBackgroundResource(R.mipmap.img_zuoti_zhai)
        } else if (null == bean.rank) {
            txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
        } else if (bean.rank == 1) {
            txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_two)
        } else if (bean.rank == 2) {
            txt_state.setBackgroundResource(R.mipmap.jiangli_wenzi_touixang)
        } else if (bean.rank == 3) {
            txt_state.setBackgroundResource(R.mipmap.jiangli_bg_touixang)
        } else {
            // rank!! cannot throw here because a null rank is caught two branches earlier.
            txt_state.text = getText(bean.rank!!)
            txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
        }
    }

    // The image is chosen by promotionStatus first. For status 1 and 2, extendPromotion picks
    // between two images, and for status 2 a zero correct count takes precedence over
    // extendPromotion. Any status outside 1 to 4 uses the same jifen image as status 3.
    private fun state (bean: Competition, txt_state: TextView) {
        when (bean.promotionStatus) {
            1 -> if (bean.extendPromotion) {// 进级
                txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_three)
            } else {// 未进级
                txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai)
            }
            2 -> if (bean.rightCount == 0) {//全错
                txt_state.setBackgroundResource(R.mipmap.img_zuoti_zhai)
            } else if (bean.extendPromotion) {
                txt_state.setBackgroundResource(R.mipmap.jiaofushu_xuanzhong_gou)
            } else {
                txt_state.setBackgroundResource(R.mipmap.jianshao)
            }
            3 -> {//补做轮积分
                txt_state.setBackgroundResource(com.xh.abrutchrank.R.mipmap.jifen)
            }
            4 -> {//未进级未参赛
                txt_state.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
            }
            else -> {
                txt_state.setBackgroundResource(com.xh.abrutchrank.R.mipmap.jifen)
            }
        }
    }

    // Passes the "NO." prefix, the full text, size 14 and color #242424 to
    // SpannableStringBuilderUtil.create, which builds the styled rank text.
    private fun getText (number: Int): CharSequence {
        return SpannableStringBuilderUtil.create(arrayOf("NO."), "NO.$number", 14, Color.parseColor("#242424"))
    }

    // Receives roundNumber despite the parameter name. Rounds 1 to 20 map to fixed Chinese labels,
    // and any other value, such as 0 or 21, leaves the round cell empty.
    private fun getString (position: Int): String {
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
    // next is only fired for rows whose commitOrNot is true, and it receives that row's
    // Competition.
    interface CallBack {
        fun next (t: Competition)
    }
}
