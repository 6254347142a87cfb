/*
 * Lists a match's rewards as one numbered row per entry of rewardTypeList. When the list has
 * exactly one entry, every row uses the single layout, and that same condition also changes some
 * images. onBindViewHolder first hides the bold label, suffix, image and hint. The branch for the
 * row's type then shows what it needs and sets the content text and top margin. customReward
 * appears only on type-5 rows.
 */
package com.xh.abrustu.physics.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.common.widget.FontTextView

class MatchRewardAdapter(private val rewardTypeList: List<Int>, private val customReward: String?) :
    RecyclerView.Adapter<MatchRewardAdapter.RewardHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        AppMethodBeat.i(543) //methodId: 543
        // The layout depends only on the list size, not on viewType, so all holders share one
        // layout.
        val id = if (rewardTypeList.size == 1) R.layout.item_match_reward_single else R.layout.item_match_reward
        val view: View =
            LayoutInflater.from(parent.context).inflate(id, parent, false)
        val holder = RewardHolder(view)
        AppMethodBeat.o(543)
        return holder
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        AppMethodBeat.i(548) //methodId: 548
        val itemView: View = holder.itemView
        // The index is 1-based, so position 0 shows "1.".
        itemView.findViewById<FontTextView>(id.tv_reward_index).setText("${position + 1}.")
        // Everything optional is hidden first because holders are recycled. Without this, a type-3
        // row reusing a type-1 view would keep that row's image and hint.
        itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility=(View.GONE)
        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_reward).visibility = View.GONE
        itemView.findViewById<TextView>(id.tv_portrait_hint).visibility = View.GONE
        val only = rewardTypeList.size == 1
        val params = itemView.findViewById<FontTextView>(id.tv_reward_content)
            .layoutParams as LinearLayout.LayoutParams?
            ?: throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams")
        // The default top margin is dp_2, and types 3 and 5 raise it to dp_5. The params are
        // changed here and applied at the end.
        params.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_2)
        // Content starts empty, so a type outside 1 to 5 shows only the index.
        var content: CharSequence? = ""
        // Types 2 and 4 differ only in their content text. For example, with list [2, 3], "only"
        // is false, so the first row shows img_tilihongbao_two and "所在学校的", and the second shows
        // "线下奖励" with the larger margin.
        when (rewardTypeList[position]) {
            1 -> {
                itemView.findViewById<FontTextView>(id.tv_reward_bold).text = "头像"
                itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility=(View.VISIBLE)
                itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(id.iv_reward).visibility=(View.VISIBLE)
                var resourceId: Int = R.mipmap.img_touxiang_big
                if (only) {
                    // With a single type-1 entry, the image comes from another module's resources.
                    resourceId = com.xh.abrutchrank.R.mipmap.img_weidabiao
                }
                itemView.findViewById<ImageView>(id.iv_reward).setImageResource(resourceId)
                itemView.findViewById<TextView>(id.tv_portrait_hint).visibility = View.VISIBLE
                content = "全新的"
            }
            2 -> {
                itemView.findViewById<FontTextView>(id.tv_reward_bold).text = ("体力红包")
                itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility = View.VISIBLE
                var resourceId: Int = R.mipmap.img_touxiang
                if (!only) {
                    resourceId = R.mipmap.img_tilihongbao_two
                }
                itemView.findViewById<ImageView>(id.iv_reward).setImageResource(resourceId)
                itemView.findViewById<ImageView>(id.iv_reward).setVisibility(View.VISIBLE)
                content = "所在学校的"
            }
            3 -> {
                params.topMargin = itemView.context.resources
                    .getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                content = "线下奖励"
            }
            4 -> {
                itemView.findViewById<FontTextView>(id.tv_reward_bold).text =("体力红包")
                itemView.findViewById<FontTextView>(id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).visibility = View.VISIBLE
                var resourceId: Int = R.mipmap.img_touxiang
                if (!only) {
                    resourceId = R.mipmap.img_tilihongbao_two
                }
                itemView.findViewById<ImageView>(id.iv_reward).setImageResource(resourceId)
                itemView.findViewById<ImageView>(id.iv_reward).visibility = View.VISIBLE
                content = "所在班级的"
            }
            5 -> {
                params.topMargin = itemView.context.resources
                    .getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                // A null customReward leaves the content text empty.
                content = customReward
            }
            else -> {}
        }
        itemView.findViewById<FontTextView>(id.tv_reward_content).setText(content)
        // Setting the params again applies the changed top margin.
        itemView.findViewById<FontTextView>(id.tv_reward_content).setLayoutParams(params)
        AppMethodBeat.o(548)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(549) //methodId: 549
        val count = rewardTypeList.size
        AppMethodBeat.o(549)
        return count
    }

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(532) //methodId: 532
            AppMethodBeat.o(532)
        }
    }

}
