/*
 * Lists a match's rewards in a RecyclerView, with one numbered row for each code in
 * rewardTypeList. The list size chooses the layout in onCreateViewHolder: exactly one reward uses
 * the single-reward layout. onBindViewHolder hides the optional views, resets the content margin,
 * and then fills the row by reward code. Codes 1, 2 and 4 show a bold label, a suffix and an
 * image; 3 shows fixed text; 5 shows customReward; any other code shows empty text.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.math.R
import com.xh.common.widget.FontTextView

/**
 * 描述：奖励展示
 */
class MatchRewardAdapter(
    private val rewardTypeList: List<Int>,
    private val customReward: String?
) :
    RecyclerView.Adapter<MatchRewardAdapter.RewardHolder>() {
    class RewardHolder(rewardView: View) : RecyclerView.ViewHolder(rewardView)

    /**
     * Exactly one reward inflates item_match_reward_single; any other count, including zero, uses
     * item_match_reward for every row. viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        AppMethodBeat.i(560)
        return RewardHolder(
            LayoutInflater.from(parent.context).inflate(
                if (rewardTypeList.size == 1) R.layout.item_match_reward_single else R.layout.item_match_reward,
                parent,
                false
            )
        ).also { AppMethodBeat.o(560) }
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        AppMethodBeat.i(566)
        val itemView = holder.itemView
        // The index is position plus one, so position 0 reads "1.".
        itemView.findViewById<FontTextView>(id.tv_reward_index).text = "${position + 1}."
        // The optional views are hidden before the when so that a recycled holder shows none of
        // the views its earlier code turned on; each branch turns back on only what it uses.
        itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.GONE
        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_reward).visibility = View.GONE
        itemView.findViewById<TextView>(id.tv_portrait_hint).visibility = View.GONE
        val isSingle = rewardTypeList.size == 1
        val mLayoutParams =
            itemView.findViewById<FontTextView>(id.tv_reward_content).layoutParams as LinearLayout.LayoutParams?
                ?: run {
                    // The exit trace call comes before the throw so that the enter and exit calls
                    // stay paired when the content view has no LinearLayout.LayoutParams.
                    AppMethodBeat.o(566)
                    throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams")
                }
        // The default top margin is dp_2, and codes 3 and 5, which show text only, raise it to
        // dp_5. The margin is set on every bind, so a recycled row does not keep the larger value.
        mLayoutParams.topMargin =
            itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_2)
        // The when sets the side views and also yields the content text: each branch's last
        // expression becomes the text of tv_reward_content. Code 5 passes customReward, which may
        // be null, and an unknown code gives an empty string.
        itemView.findViewById<FontTextView>(id.tv_reward_content).text =
            when (rewardTypeList[position]) {
                1 -> {
                    itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "头像"
                    itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility =
                        View.VISIBLE
                    itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(id.iv_reward).visibility =
                        View.VISIBLE
                    // Code 1 takes its image from one resource package in the single layout and
                    // from another in the list layout. It is also the only code that shows
                    // tv_portrait_hint.
                    val portraitImg = if (isSingle) {
                        R.mipmap.img_yingdao_zuoyou
                    } else {
                        com.xh.abrutchrank.R.mipmap.img_weidabiao
                    }
                    itemView.findViewById<ImageView>(id.iv_reward)
                        .setImageResource(portraitImg)
                    itemView.findViewById<TextView>(id.tv_portrait_hint).visibility =
                        View.VISIBLE
                    "全新的"
                }
                2 -> {
                    itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "体力红包"
                    itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility =
                        View.VISIBLE
                    itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility =
                        View.VISIBLE
                    // Codes 2 and 4 use the large image only in the single layout and the normal
                    // one otherwise; they differ from each other only in the content text.
                    itemView.findViewById<ImageView>(id.iv_reward)
                        .setImageResource(
                            if (!isSingle) R.mipmap.img_touxiang else R.mipmap.img_touxiang_big
                        )
                    itemView.findViewById<ImageView>(id.iv_reward).visibility =
                        View.VISIBLE
                    "所在学校的"
                }
                3 -> {
                    mLayoutParams.topMargin =
                        itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                    "线下奖励"
                }
                4 -> {
                    itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "体力红包"
                    itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility =
                        View.VISIBLE
                    itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(id.iv_reward)
                        .setImageResource(
                            if (!isSingle) R.mipmap.img_touxiang else R.mipmap.img_touxiang_big
                        )
                    itemView.findViewById<ImageView>(id.iv_reward).visibility =
                        View.VISIBLE
                    "所在班级的"
                }
                5 -> {
                    mLayoutParams.topMargin =
                        itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                    customReward
                }
                else -> ""
            }
        // Writing the params back applies the top margin chosen in the when.
        itemView.findViewById<FontTextView>(id.tv_reward_content).layoutParams = mLayoutParams
        AppMethodBeat.o(566)
    }

    /**
     * The row count is the reward count, the same size that onCreateViewHolder checks to choose
     * the layout.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(567)
        return rewardTypeList.size.also { AppMethodBeat.o(567) }
    }


}
