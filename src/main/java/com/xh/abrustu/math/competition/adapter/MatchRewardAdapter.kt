/*
 * Lists the rewards of a match, one row per reward type code, numbered from 1. The layout is
 * chosen by list size, not by view type: a single reward uses a larger layout and bigger images.
 * Each bind hides all optional views and resets the content margin. The branch for the type code
 * then shows what that reward needs and supplies the text placed in tv_reward_content.
 */
package com.xh.abrustu.math.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.common.widget.FontTextView

/**
 * customReward is shown only for type 5 and may be null.
 */
class MatchRewardAdapter(private val rewardTypeList: List<Int>, private val customReward: String?) : RecyclerView.Adapter<MatchRewardAdapter.RewardHolder>() {

    /**
     * 1.头像
     * 2.体力红包（学校）
     * 3.线下奖励
     * 4.体力红包（班级）
     * 5.自定义奖励
     */

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * viewType is ignored. Every row uses the same layout, chosen by whether exactly one reward
     * exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        val itemView: View = if (rewardTypeList.size == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_match_reward_single, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_match_reward, parent, false)
        }

        return RewardHolder(itemView)
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        val itemView = holder.itemView

        itemView.findViewById<FontTextView>(R.id.tv_reward_index).text = "${position + 1}."

        // Reset on each bind since a recycled row may have shown another reward type's image and
        // labels.
        itemView.findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.GONE
        itemView.findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_reward).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_portrait_hint).visibility = View.GONE

        val isSingle = rewardTypeList.size == 1
        val params = itemView.findViewById<FontTextView>(R.id.tv_reward_content).layoutParams as LinearLayout.LayoutParams

        // Default top margin for the content text. Types 3 and 5, which show only text, replace it
        // with dp_5.
        params.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_2)
        // Types 1, 2 and 4 show a bold label, a suffix and an image, using the big image when
        // single; the value of this when is the text shown with them. Types 2 and 4 differ only in
        // that text. An unknown type leaves all optional views hidden and the content text empty.
        val text = when (rewardTypeList[position]) {
            1 -> {
                itemView.findViewById<FontTextView>(R.id.tv_reward_bold).text = "头像"
                itemView.findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
                val image = if (isSingle) {
                    R.mipmap.img_touxiang_big
                } else {
                    R.mipmap.img_touxiang
                }
                itemView.findViewById<ImageView>(R.id.iv_reward).setImageResource(image)

                // Only the portrait reward shows this hint.
                itemView.findViewById<TextView>(R.id.tv_portrait_hint).visibility = View.VISIBLE
                "全新的"
            }
            2 -> {
                itemView.findViewById<FontTextView>(R.id.tv_reward_bold).text = "体力红包"
                itemView.findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
                val image = if (isSingle) {
                    R.mipmap.img_tilihongbao_two
                } else {
                    R.mipmap.img_tilihongbao_one
                }
                itemView.findViewById<ImageView>(R.id.iv_reward).setImageResource(image)

                "所在学校的"
            }
            3 -> {
                params.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_5)
                "线下奖励"
            }
            4 -> {
                itemView.findViewById<FontTextView>(R.id.tv_reward_bold).text = "体力红包"
                itemView.findViewById<FontTextView>(R.id.tv_reward_bold).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.tv_reward_hp_suffix).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
                val image = if (isSingle) {
                    R.mipmap.img_tilihongbao_two
                } else {
                    R.mipmap.img_tilihongbao_one
                }
                itemView.findViewById<ImageView>(R.id.iv_reward).setImageResource(image)
                "所在班级的"
            }
            5 -> {
                params.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_5)
                customReward
            }
            else -> {
                ""
            }
        }

        itemView.findViewById<FontTextView>(R.id.tv_reward_content).text = text

        // Assigning the changed params back makes the view request a layout, so the new top margin
        // takes effect.
        itemView.findViewById<FontTextView>(R.id.tv_reward_content).layoutParams = params
    }

    override fun getItemCount(): Int {
        return rewardTypeList.size
    }
}
