/*
 * Lists reward entries, one row for each code in rewardTypeList. Each code picks the text, bold
 * label, icon and top margin of its row. The overridden onCreateViewHolder and onBindViewHolder
 * delegate to onCreateRewardHolder and to the typed onBindViewHolder overload. When the list has
 * exactly one entry, both the layout and the icons switch to their single variants. customReward
 * is read only for code 5.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.math.R as MathR
import com.xh.common.widget.FontTextView

class MatchRewardAdapter(
    private val rewardTypeList: List<Int?>,
    private val customReward:String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * The view type is passed on but not used: every row shares one layout, chosen by the list
     * size.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RewardHolder {
        AppMethodBeat.i(552)
        val rewardHolder = onCreateRewardHolder(group, i)
        AppMethodBeat.o(552)
        return rewardHolder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        AppMethodBeat.i(554)
        // The cast relies on onCreateViewHolder returning only RewardHolder.
        onBindViewHolder(holder as RewardHolder, i)
        AppMethodBeat.o(554)
    }

    fun onCreateRewardHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        AppMethodBeat.i(545)
        // A list with exactly one entry uses the single layout. An empty list creates no holders
        // at all.
        val resId = if (rewardTypeList.size == 1){
            MathR.layout.item_match_reward_single
        }else{
            MathR.layout.item_match_reward
        }
        val view = LayoutInflater.from(parent.context).inflate(
            resId,
            parent,
            false
        )
        val rewardHolder = RewardHolder(view)
        AppMethodBeat.o(545)
        return rewardHolder
    }

    fun onBindViewHolder(holder: RewardHolder, position: Int) {
        AppMethodBeat.i(549)
        holder.itemView.run {
            // The index label is one-based: position 0 shows "1.".
            findViewById<FontTextView>(R.id.tv_reward_index).text = "${position+1}."
            // Every optional view is hidden first so that a recycled row, for example one bound to
            // code 1 with its hint, does not keep views that the new code does not show.
            findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.GONE
            findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_reward).visibility = View.GONE
            findViewById<TextView>(R.id.tv_portrait_hint).visibility = View.GONE
            val showSingle = rewardTypeList.size == 1
            val singleResId = com.xh.view.R.dimen.dp_5
            val notSingleResId = com.xh.view.R.dimen.dp_2

            var rewardStr: String? = ""
            val layoutParams = findViewById<FontTextView>(R.id.tv_reward_content).layoutParams as LinearLayout.LayoutParams
            // The default top margin is dp_2. Codes 3 and 5 switch to dp_5.
            layoutParams.topMargin = context.resources.getDimensionPixelSize(notSingleResId)
            // A null or unknown code leaves rewardStr empty and all optional views hidden, so the
            // row shows only its index.
            when (rewardTypeList[position]) {
                1 -> {
                    rewardStr = "全新的"
                    findViewById<FontTextView>(R.id.tv_reward_bold).text = "头像"
                    findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
                    // The icon variant follows showSingle, like the layout chosen in
                    // onCreateRewardHolder.
                    val resId = if(showSingle){
                        MathR.mipmap.img_zhuangtai_jinji_jiashi
                    }else{
                        MathR.mipmap.img_zhuangtai_jinji
                    }
                    findViewById<ImageView>(R.id.iv_reward).setImageResource(resId)
                    findViewById<TextView>(R.id.tv_portrait_hint).visibility = View.VISIBLE
                }
                2 -> {
                    // Codes 2 and 4 differ only in rewardStr. They use the same bold label and the
                    // same icons.
                    rewardStr = "所在学校的"
                    findViewById<FontTextView>(R.id.tv_reward_bold).text = "体力红包"
                    findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.VISIBLE
                    val resId = if (showSingle){
                        MathR.mipmap.img_zhuangtai_four_small
                    }else{
                        MathR.mipmap.img_yuan_two
                    }
                    findViewById<ImageView>(R.id.iv_reward).setImageResource(resId)
                    findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
                }
                3 -> {
                    rewardStr = "线下奖励"
                    layoutParams.topMargin = context.resources.getDimensionPixelSize(singleResId)
                }
                4 ->{
                    rewardStr = "所在班级的"
                    findViewById<FontTextView>(R.id.tv_reward_bold).text = "体力红包"
                    findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.VISIBLE
                    val resId = if (showSingle){
                        MathR.mipmap.img_zhuangtai_four_small
                    }else{
                        MathR.mipmap.img_yuan_two
                    }
                    findViewById<ImageView>(R.id.iv_reward).setImageResource(resId)
                    findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
                }
                5->{
                    // A null customReward gives an empty content text.
                    rewardStr = customReward
                    layoutParams.topMargin = context.resources.getDimensionPixelSize(singleResId)
                }
            }
            findViewById<FontTextView>(R.id.tv_reward_content).text = rewardStr
            // Assigning the params back makes the margin change take effect on this recycled view.
            findViewById<FontTextView>(R.id.tv_reward_content).layoutParams = layoutParams
        }
        AppMethodBeat.o(549)
    }


    override fun getItemCount(): Int {
        AppMethodBeat.i(551)
        // One row per code, including null codes.
        val size = rewardTypeList.size
        AppMethodBeat.o(551)
        return size
    }
}
