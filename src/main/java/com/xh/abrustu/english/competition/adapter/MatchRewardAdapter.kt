/*
 * Lists a match's rewards, one row per entry in rewardTypeList, numbered from 1. The list size
 * picks both the row layout and the icon set: a single entry uses the single layout and its icons,
 * and longer lists use the regular ones. Each bind first hides the optional bold label, suffix,
 * icon and hint. The reward type then reveals what it needs and supplies the content text, and
 * type 5 shows customReward.
 */
package com.xh.abrustu.english.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R.id
import com.xh.abrustu.math.R
import com.xh.common.widget.FontTextView

/**
 * rewardTypeList holds codes 1 to 5; customReward is read only for code 5.
 */
class MatchRewardAdapter(
    private val rewardTypeList: List<Int>,
    private val customReward: String?
) : RecyclerView.Adapter<MatchRewardAdapter.RewardHolder>() {

    init {
        AppMethodBeat.i(539);

        AppMethodBeat.o(539);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        AppMethodBeat.i(541);
        // Every row shares one view type, so the layout choice depends only on the list size; a
        // list of [2] uses the single layout.
        val rewardLayoutId =
            if (rewardTypeList.size == 1) R.layout.item_match_reward_single else R.layout.item_match_reward
        val view = LayoutInflater.from(parent.context).inflate(rewardLayoutId, parent, false)
        val rewardHolder = RewardHolder(view)
        AppMethodBeat.o(541);
        return rewardHolder
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        AppMethodBeat.i(544);
        val itemView = holder.itemView
        // Positions are zero-based, so position 0 shows 1.
        itemView.findViewById<FontTextView>(id.tv_reward_index).text = "${position + 1}."
        // These are reset because holders are recycled; otherwise a row bound as type 1 would keep
        // its icon and hint when rebound as type 3.
        itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.GONE
        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_reward).visibility = View.GONE
        itemView.findViewById<TextView>(id.tv_portrait_hint).visibility = View.GONE
        val single = rewardTypeList.size == 1
        val rawParams = itemView.findViewById<FontTextView>(id.tv_reward_content).layoutParams
        // The content view's params must be LinearLayout.LayoutParams. A missing value throws
        // NullPointerException, and AppMethodBeat.o is called first to keep the trace pair closed.
        if (rawParams == null) {
            AppMethodBeat.o(544);
            throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams")
        }
        val contentParams = rawParams as LinearLayout.LayoutParams
        // The default top margin is dp_2; types 3 and 5 override it with dp_5 inside the when.
        contentParams.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_2)
        // The when both configures the extra views and yields the content text; unknown codes
        // yield an empty string.
        itemView.findViewById<FontTextView>(id.tv_reward_content).text = when (rewardTypeList[position]) {
            1 -> {
                itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "头像"
                itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(id.iv_reward).visibility = View.VISIBLE
                // Only type 1 also shows the hint view, and its icon differs between the single
                // and multiple layouts.
                val iconRes =
                    if (single) R.mipmap.img_zhuangtai_one else R.mipmap.img_zhuangtai_jinji_jiashi
                itemView.findViewById<ImageView>(id.iv_reward).setImageResource(iconRes)
                itemView.findViewById<TextView>(id.tv_portrait_hint).visibility = View.VISIBLE
                "全新的"
            }
            2 -> {
                itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "体力红包"
                itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility =
                    View.VISIBLE
                // Types 2 and 4 share the label, suffix and icon, and differ only in content text.
                val iconRes =
                    if (single) R.mipmap.img_zhuangtai_jinji else R.mipmap.img_zhuangtai_four_small
                itemView.findViewById<ImageView>(id.iv_reward).setImageResource(iconRes)
                itemView.findViewById<ImageView>(id.iv_reward).visibility = View.VISIBLE
                "所在学校的"
            }
            3 -> {
                contentParams.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                "线下奖励"
            }
            4 -> {
                itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "体力红包"
                itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility =
                    View.VISIBLE
                val iconRes =
                    if (single) R.mipmap.img_zhuangtai_jinji else R.mipmap.img_zhuangtai_four_small
                itemView.findViewById<ImageView>(id.iv_reward).setImageResource(iconRes)
                itemView.findViewById<ImageView>(id.iv_reward).visibility = View.VISIBLE
                "所在班级的"
            }
            5 -> {
                contentParams.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                // customReward may be null, and the content view receives it as is.
                customReward
            }
            else -> ""
        }
        // Reassigned so the changed top margin takes effect.
        itemView.findViewById<FontTextView>(id.tv_reward_content).layoutParams = contentParams
        AppMethodBeat.o(544);
    }

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(531);

            AppMethodBeat.o(531);
        }
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(546);
        val size = rewardTypeList.size
        AppMethodBeat.o(546);
        return size
    }
}
