/*
 * Binds a list of Competition records into RecyclerView rows, one row per entry, each inflated
 * from item_competition. onBindViewHolder fills in the round label, scene, mode, right count and
 * time, then picks a state badge. The row whose round and scene equal the adapter's round and
 * scene goes through last(); every other row goes through state(). Committed rows are clickable
 * and report the tapped entry through CallBack.next, while uncommitted rows show "--" and have no
 * listener. notifyList swaps in a whole new list and redraws every row.
 */
package com.xh.abrustu.math.competition.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.bean.Competition
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

class CompetitionItemAdapter(
        var list: List<Competition>,
        var round: Int,
        var scene: Int,
        var callBack: CallBack) : RecyclerView.Adapter<CompetitionItemAdapter.Holder>() {


    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Replaces the list reference and forces a full rebind with no diffing, so every visible row
     * is redrawn even if only one entry changed.
     */
    fun notifyList(list: List<Competition>) {
        this.list = list
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition, parent, false);
        return Holder(view);
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val competition = list[position];
        val itemView = holder.itemView;
        // Alternates the background by parity: positions 0, 2 and 4 get color_33668bff, and
        // positions 1, 3 and 5 get color_1a668bff.
        if (1 == position % 2) {
            itemView.setBackgroundResource(R.color.color_1a668bff)
        } else {
            itemView.setBackgroundResource(R.color.color_33668bff);
        }
        // getString turns roundNumber into a Chinese round label; numbers outside 1 to 20 give an
        // empty label.
        itemView.findViewById<FontTextView>(R.id.txt_round).text=getString( competition.roundNumber);
        itemView.findViewById<FontTextView>(R.id.txt_scene).text=competition.sceneNumber.toString();
        itemView.findViewById<FontTextView>(R.id.txt_mode).text = competition.roundName;
        if(competition.commitOrNot){
            itemView.findViewById<ImageView>(R.id.iv_detail).visibility = View.VISIBLE
            itemView.findViewById<FontTextView>(R.id.txt_right).text=competition.rightCount.toString();
            // timeConsuming is divided by 1000 before formatting, so 65400 becomes 65 seconds and
            // the remainder is dropped.
            itemView.findViewById<FontTextView>(R.id.txt_time).text=TimeUtil.getFormatMiniteAndSeconds(((competition.timeConsuming/1000).toInt()));
            // The listener captures this bind's entry. Holders are recycled, so the else branch
            // must reset the listener to null, or an uncommitted row would open an earlier entry.
            itemView.setOnClickListener{
                callBack.next(competition);
            }
        }else{
            itemView.findViewById<ImageView>(R.id.iv_detail).visibility = View.INVISIBLE
            itemView.findViewById<FontTextView>(R.id.txt_right).text="--";
            itemView.findViewById<FontTextView>(R.id.txt_time).text="--";
            itemView.setOnClickListener(null);
        }
        // Cleared on every bind because only the rank-above-three case in last() writes text;
        // otherwise a recycled row would keep an old "NO." label.
        itemView.findViewById<FontTextView>(R.id.txt_state).text=""
        // Matching both round and scene singles out the current row; all other rows show promotion
        // results instead.
        if (competition.roundNumber==round&&competition.sceneNumber==scene){//判断最后一场
            last(competition,itemView.findViewById<FontTextView>(R.id.txt_state))
        }else{
            state(competition,itemView.findViewById<FontTextView>(R.id.txt_state))
        }
    }

    // 当前场次的状态：3 未参赛，4 起赛，全错为全错失败，否则按名次显示
    private fun last(competition: Competition, txtState: TextView) {
        // Status is checked before the right count, so a not-entered or starting entry never shows
        // the all-wrong badge, even with zero correct answers.
        if(3==competition.promotionStatus){//未参赛

            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
        }else if (4==competition.promotionStatus) { //起赛
            txtState.setBackgroundResource(R.mipmap.img_zhuangtai_qisai)
        }else{
            if (competition.rightCount==0){//全错失败
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai)
            }else{
                val rank = competition.rank
                // A missing rank falls back to the same badge used for status 4.
                if(rank==null){//无排名
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_qisai)
                }else{
                    if(rank==1){
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_one)
                    }else if(rank==2){
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_two)
                    }else if(rank==3){
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_three)
                    }else{
                        // Any rank other than 1 to 3, including zero or negative values, gets text
                        // over a generic badge; rank 7, for example, shows "NO.7".
                        txtState.text=getText(competition.rank!!)
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_other)
                    }
                }
            }
        }
    }


    /**
     * Badge for rows other than the current one. Unlike last(), this never shows a rank, and it
     * checks for all-wrong only under status 2.
     */
    private fun state(competition: Competition, txtState: TextView) {
        // 1 进阶，2 未进阶，3 未参赛，4 起赛
        when (competition.promotionStatus) {
            1-> // 进阶
                //判断是否是加试
                if(competition.extendPromotion){
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_jinji_jiashi)
                }else{
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_jinji)
                }
            2->{ // 未进阶
                if(competition.rightCount==0){   // 全错失败
                    txtState.setBackgroundResource(R.mipmap.img_zhuangtai_quancuoshibai)
                }else{
                    if(competition.extendPromotion){//判断是否是加试
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_jiashi)
                    }else{
                        txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji)
                    }
                }
            }
            3 -> { // 未参赛
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
            }
            4 -> { // 起赛
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_qisai)
            }
            else -> {
                // 其他情况按未进阶未参赛显示
                txtState.setBackgroundResource(R.mipmap.img_zhuangtai_weijinji_weicansai)
            }
        }
    }


    /**
     * next is called only from rows whose commitOrNot is true.
     */
    interface CallBack{
        fun next(t:Competition);
    }

    /**
     * Builds "NO." followed by the number and passes it to SpannableStringBuilderUtil, with "NO."
     * in the array, 14 and a parsed colour.
     */
    private fun getText(number:Int):CharSequence{
        return SpannableStringBuilderUtil.create(arrayOf("NO."), "NO."+number, 14, Color.parseColor("#242424"));
    }

    /**
     * Maps 1 to 20 to fixed Chinese round labels; any other value, including 0, yields an empty
     * string.
     */
    private fun getString(position: Int):String{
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
