/*
 * Shows a list of Competition rows in a RecyclerView: each row has a round label, scene number,
 * name, score, elapsed time and a state badge. The badge is chosen from promotionStatus,
 * rightCount, rank and extendPromotion. The row whose round and scene match the adapter's round
 * and scene fields is drawn by last(), and every other row by state(). Submitted rows are
 * clickable and pass their Competition to CallBack.next, while unsubmitted rows show dashes and
 * have no listener. notifyList swaps the list and redraws every row.
 */
package com.xh.abrustu.physics.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.physics.competition.bean.Competition
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

/**
 * 比赛轮次列表适配器
 */
class CompetitionItemAdapter(var list: List<Competition>, var round: Int, var scene: Int, var callBack: CallBack) : RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {

    /**
     * Holder keeps no child references, so onBindViewHolder looks up each child with findViewById
     * on every bind.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_competition, parent, false)
        return Holder(inflate)
    }

    /**
     * Replaces the whole list and rebinds every row; round and scene are not changed here, so
     * callers set those public vars themselves.
     */
    fun notifyList(list: List<Competition>) {
        this.list = list;
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemData = list[position]
        val itemView = holder.itemView;
        // Odd and even positions get different tints, which gives alternating stripes; position 0
        // uses color_33668bff.
        if (1 == position % 2) {
            itemView.setBackgroundResource(com.xh.common.R.color.color_1a668bff);
        } else {
            itemView.setBackgroundResource(com.xh.common.R.color.color_33668bff);
        }

        // A roundNumber outside 1..20 shows an empty label, because getString returns "" for it.
        itemView.findViewById<FontTextView>(id.txt_round).text = getString(itemData.roundNumber)
        itemView.findViewById<FontTextView>(id.txt_scene).text = itemData.sceneNumber.toString()
        itemView.findViewById<FontTextView>(id.txt_mode).text = itemData.roundName
        if (itemData.commitOrNot) {
            itemView.findViewById<ImageView>(id.iv_detail).visibility = View.VISIBLE;
            itemView.findViewById<FontTextView>(id.txt_right).text = itemData.rightCount.toString();
            // timeConsuming is divided by 1000 and truncated to Int before formatting, e.g. 95500
            // becomes 95.
            itemView.findViewById<FontTextView>(id.txt_time).text = TimeUtil.getFormatMiniteAndSeconds((itemData.timeConsuming / 1000).toInt())

            // The listener captures this row's itemData. Views are recycled, so the else branch
            // must clear the listener or an unsubmitted row would keep another row's callback.
            itemView.setOnClickListener { callBack.next(itemData);  }
        } else {
            // INVISIBLE, not GONE, so the icon keeps its layout space.
            itemView.findViewById<ImageView>(id.iv_detail).visibility = View.INVISIBLE;
            itemView.findViewById<FontTextView>(id.txt_right).text = "--";
            itemView.findViewById<FontTextView>(id.txt_time).text = "--";
            itemView.setOnClickListener(null)
        }
        // The text is cleared first because only the rank-above-3 branch of last() sets text;
        // without this, a recycled view would keep an old "NO.n" label.
        itemView.findViewById<FontTextView>(id.txt_state).text = ""
        val txtState = itemView.findViewById<FontTextView>(id.txt_state)
        // Only the row whose roundNumber and sceneNumber both equal the adapter's round and scene
        // uses last(); e.g. with round=2 and scene=3, only the row (2,3) does.
        if (itemData.roundNumber == round && itemData.sceneNumber == scene) {
            last(itemData, txtState);
        } else {
            state(itemData, txtState)
        }
    }

    /**
     * Status 3 and status 4 each get a fixed badge. Otherwise a rightCount of 0 is checked before
     * rank, a null rank reuses the status-4 badge, ranks 1 to 3 get their own images, and any
     * other rank gets a badge plus "NO.n" text; e.g. status 0, rightCount 5, rank 7 shows "NO.7".
     */
    private fun last(itemData : Competition, txtState : TextView){
        if (3 == itemData.promotionStatus) {//做题中
            txtState.setBackgroundResource(R.mipmap.img_zuoti_zhai);
        } else if (4 == itemData.promotionStatus) {
            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai);
        } else {
            if (itemData.rightCount == 0) {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three);
            } else {
                val rank = itemData.rank;
                if (null == rank) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai);
                } else {
                    if(rank == 1){
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_other)
                    }else if(rank == 2){
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji);
                    }else if(rank == 3){
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_two);
                    }else{
                        txtState.text = getText(rank)
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_pingju);
                    }
                }
            }
        }
    }

    /**
     * Status 1 splits on extendPromotion, and status 2 checks for a rightCount of 0 before
     * extendPromotion. Status 3 and any unlisted status share one badge, and status 4 uses the
     * same badge as in last(). Rank is not read here, so the text stays empty.
     */
    private fun state(itemData : Competition, txtState : TextView ){
        when (itemData.promotionStatus) {
            1 -> { //晋级
                if (itemData.extendPromotion) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_one)
                } else {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_jinji_jiashi);
                }
            }
            2 -> { //未晋级
                if (itemData.rightCount == 0) {
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three);
                } else {
                    if (itemData.extendPromotion) {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
                    } else {
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi);
                    }
                }
            }
            3 -> {
                txtState.setBackgroundResource(R.mipmap.img_zuoti_zhai);
            }
            4 -> {
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai)
            }
            else -> {
                txtState.setBackgroundResource(R.mipmap.img_zuoti_zhai);
            }
        }
    }

    /**
     * Passes "NO." as the segment array, the full "NO.<number>" string, 14 and the colour #242424
     * to SpannableStringBuilderUtil.create.
     */
    private fun getText(number : Int): CharSequence {
        return SpannableStringBuilderUtil.create(arrayOf("NO."), "NO.$number", 14, Color.parseColor("#242424"))
    }

    /**
     * Maps rounds 1 to 20 to fixed Chinese labels; 0, negative numbers and anything above 20
     * return an empty string.
     */
    private fun getString(position: Int): String {
        when (position) {
            1 -> return "第一轮"
            2 -> return "第二轮"
            3 -> return "第三轮"
            4 -> return "第四轮"
            5 -> return "第五轮"
            6 -> return "第六轮"
            7 -> return "第七轮"
            8 -> return "第八轮"
            9 -> return "第九轮"
            10 -> return "第十轮"
            11 -> return "第十一轮"
            12 -> return "第十二轮"
            13 -> return "第十三轮"
            14 -> return "第十四轮"
            15 -> return "第十五轮"
            16 -> return "第十六轮"
            17 -> return "第十七轮"
            18 -> return "第十八轮"
            19 -> return "第十九轮"
            20 -> return "第二十轮"
        }
        return "";
    }

    /**
     * Implemented by the adapter's owner; next() is called only for rows whose commitOrNot is
     * true.
     */
    interface CallBack {
        fun next(result:Competition)
    }

}
