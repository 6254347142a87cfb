/*
 * Lists rewards with one numbered row per code in rewardTypeList, counting from 1. Whether the
 * list holds exactly one code decides the row layout when holders are created, and the same check
 * picks image variants during binding. onBindViewHolder first hides every optional view and resets
 * the content margin. Each reward code then turns back on the views it uses and yields the content
 * text.
 */
package com.xh.abrustu.biology.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.math.R
import com.xh.common.widget.FontTextView
import com.xh.view.R as ViewR

class MatchRewardAdapter(
    private val rewardTypeList: List<Int>,
    private val customReward: String?
) : RecyclerView.Adapter<MatchRewardAdapter.RewardHolder>() {
    init {
        AppMethodBeat.i(493)
        AppMethodBeat.o(493)
    }
    /**
     * All holders share one layout, because the choice depends only on the list size and not on
     * viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        AppMethodBeat.i(495)
        val itemView = LayoutInflater.from(parent.context).inflate(
            if (rewardTypeList.size == 1) {
                R.layout.item_match_reward_single
            } else {
                R.layout.item_match_reward
            }, parent, false)
        val rewardHolder = RewardHolder(itemView)
        AppMethodBeat.o(495)
        return rewardHolder
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        AppMethodBeat.i(499)
        with(holder.itemView) {
            val tvRewardBold = findViewById<FontTextView>(BiologyR.id.tv_reward_bold)
            val tvRewardHpSuffix = findViewById<FontTextView>(BiologyR.id.tv_reward_hp_suffix)
            val ivReward = findViewById<ImageView>(BiologyR.id.iv_reward)
            val tvPortraitHint = findViewById<TextView>(BiologyR.id.tv_portrait_hint)
            val tvRewardContent = findViewById<FontTextView>(BiologyR.id.tv_reward_content)
            findViewById<FontTextView>(BiologyR.id.tv_reward_index).text = "${position + 1}."
            // Hidden first so that a recycled row does not keep views that another code turned on.
            tvRewardBold.visibility = View.GONE
            tvRewardHpSuffix.visibility = View.GONE
            ivReward.visibility = View.GONE
            tvPortraitHint.visibility = View.GONE
            val isSingle = rewardTypeList.size == 1
            // This same params object is changed inside the when branches and assigned back after
            // the when, so the dp_5 margin of codes 3 and 5 takes effect.
            val layoutParams = tvRewardContent.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = context.resources.getDimensionPixelSize(ViewR.dimen.dp_2)
            // Codes 2 and 4 differ only in their content text, while codes 3 and 5 show only
            // content with the larger margin. Example: [1, 3] uses item_match_reward. Row "1."
            // shows the portrait views with img_yingdao_zuoyou, and row "2." shows only its text.
            // An unknown code leaves the content empty.
            tvRewardContent.text = when (rewardTypeList[position]) {
                1 -> {
                    tvRewardBold.text = "头像"
                    tvRewardBold.visibility = View.VISIBLE
                    tvRewardHpSuffix.visibility = View.VISIBLE
                    ivReward.visibility = View.VISIBLE
                    ivReward.setImageResource(
                        if (isSingle) R.mipmap.img_yuan_two else R.mipmap.img_yingdao_zuoyou
                    )
                    tvPortraitHint.visibility = View.VISIBLE
                    "全新的"
                }
                2 -> {
                    tvRewardBold.text = "体力红包"
                    tvRewardBold.visibility = View.VISIBLE
                    tvRewardHpSuffix.visibility = View.VISIBLE
                    // For a single reward the image comes from the com.xh.abrutchrank resources,
                    // and otherwise it is img_touxiang_big.
                    ivReward.setImageResource(
                        if (!isSingle) R.mipmap.img_touxiang_big
                        else com.xh.abrutchrank.R.mipmap.img_weidabiao
                    )
                    ivReward.visibility = View.VISIBLE
                    "所在学校的"
                }
                3 -> {
                    layoutParams.topMargin = context.resources.getDimensionPixelSize(ViewR.dimen.dp_5)
                    "线下奖励"
                }
                4 -> {
                    tvRewardBold.text = "体力红包"
                    tvRewardBold.visibility = View.VISIBLE
                    tvRewardHpSuffix.visibility = View.VISIBLE
                    ivReward.setImageResource(
                        if (!isSingle) R.mipmap.img_touxiang_big
                        else com.xh.abrutchrank.R.mipmap.img_weidabiao
                    )
                    ivReward.visibility = View.VISIBLE
                    "所在班级的"
                }
                5 -> {
                    layoutParams.topMargin = context.resources.getDimensionPixelSize(ViewR.dimen.dp_5)
                    // customReward may be null, which leaves the content text empty.
                    customReward
                }
                else -> ""
            }
            tvRewardContent.layoutParams = layoutParams
        }
        AppMethodBeat.o(499)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(500)
        val size = rewardTypeList.size
        AppMethodBeat.o(500)
        return size
    }

    class RewardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(491)
            AppMethodBeat.o(491)
        }
    }
}
