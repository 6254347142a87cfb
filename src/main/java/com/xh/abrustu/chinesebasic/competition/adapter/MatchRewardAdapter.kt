/*
 * Lists match rewards with one row per Int code in rewardTypeList, numbered from 1. Codes 1 to 5
 * set the content text and decide which of the bold label, suffix, arrow image and portrait hint
 * appear. Any other code shows an empty content. The row layout and the arrow images depend on
 * whether the list holds exactly one entry. Each bind first hides the optional views and resets
 * the content's top margin, so a recycled row keeps nothing from its previous code.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.R as ChineseBasicR
import com.xh.abrustu.math.R
import com.xh.common.widget.FontTextView
import com.xh.view.R as ViewR

/**
 * customReward is read only for code 5. A null value leaves the content empty.
 */
class MatchRewardAdapter(
    private val rewardTypeList: List<Int>,
    private val customReward: String? // 自定义奖励
) :
    RecyclerView.Adapter<MatchRewardAdapter.RewardHolder>() {

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        /**
         * No view type is declared, so every row uses one layout, chosen by the list size when the
         * row is created.
         */
        val layoutId = if (rewardTypeList.size == 1) R.layout.item_match_reward_single
        else R.layout.item_match_reward
        val inflater = LayoutInflater.from(parent.context)
        val contentView = inflater.inflate(layoutId, parent, false)
        return RewardHolder(contentView)
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        with(holder.itemView) {
            // 序号
            findViewById<FontTextView>(ChineseBasicR.id.tv_reward_index).text = "${position + 1}."

            // 默认隐藏所有文字和箭头
            findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).visibility = View.GONE
            findViewById<FontTextView>(ChineseBasicR.id.tv_reward_hp_suffix).visibility = View.GONE
            findViewById<ImageView>(ChineseBasicR.id.iv_reward).visibility = View.GONE
            // Each branch below shows only what its code needs. Code 1 is the only one that shows
            // the portrait hint.
            findViewById<TextView>(ChineseBasicR.id.tv_portrait_hint).visibility = View.GONE

            // 奖励明细
            val showSingle = rewardTypeList.size == 1
            // The cast requires tv_reward_content to sit in a LinearLayout. The margin starts at
            // dp_2 on every bind, and codes 3 and 5 raise it to dp_5.
            val rewardParams =
                findViewById<FontTextView>(ChineseBasicR.id.tv_reward_content).layoutParams as LinearLayout.LayoutParams
            rewardParams.topMargin = context.resources.getDimensionPixelSize(ViewR.dimen.dp_2)
            // The when yields the content text, while its branches also switch the other views.
            // Codes 2 and 4 differ only in that text. Codes 3 and 5 show nothing but the content.
            findViewById<FontTextView>(ChineseBasicR.id.tv_reward_content).text = when (rewardTypeList[position]) {
                1 -> {
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).text = "头像"
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).visibility = View.VISIBLE
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_hp_suffix).visibility = View.VISIBLE
                    findViewById<ImageView>(ChineseBasicR.id.iv_reward).visibility = View.VISIBLE
                    // With a single reward the row uses a different arrow image from the one used
                    // in a longer list.
                    val arrowImageRes = if (showSingle) {
                        R.mipmap.img_zhuangtai_jinji
                    } else {
                        R.mipmap.img_zhuangtai_four_small
                    }
                    findViewById<ImageView>(ChineseBasicR.id.iv_reward).setImageResource(arrowImageRes)
                    findViewById<TextView>(ChineseBasicR.id.tv_portrait_hint).visibility = View.VISIBLE
                    "全新的"
                }

                2 -> {
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).text = "体力红包"
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).visibility = View.VISIBLE
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_hp_suffix).visibility = View.VISIBLE
                    val arrowImageRes = if (showSingle) {
                        R.mipmap.img_yuan_two
                    } else {
                        R.mipmap.img_yingdao_zuoyou
                    }
                    findViewById<ImageView>(ChineseBasicR.id.iv_reward).setImageResource(arrowImageRes)
                    findViewById<ImageView>(ChineseBasicR.id.iv_reward).visibility = View.VISIBLE
                    "所在学校的"
                }

                3 -> {
                    rewardParams.topMargin = context.resources.getDimensionPixelSize(ViewR.dimen.dp_5)
                    "线下奖励"
                }

                4 -> {
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).text = "体力红包"
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_bold).visibility = View.VISIBLE
                    findViewById<FontTextView>(ChineseBasicR.id.tv_reward_hp_suffix).visibility = View.VISIBLE
                    val arrowImageRes = if (showSingle) {
                        R.mipmap.img_yuan_two
                    } else {
                        R.mipmap.img_yingdao_zuoyou
                    }
                    findViewById<ImageView>(ChineseBasicR.id.iv_reward).setImageResource(arrowImageRes)
                    findViewById<ImageView>(ChineseBasicR.id.iv_reward).visibility = View.VISIBLE
                    "所在班级的"
                }

                5 -> {
                    rewardParams.topMargin = context.resources.getDimensionPixelSize(ViewR.dimen.dp_5)
                    customReward
                }

                else -> {
                    ""
                }
            }
            // Assigning the params back applies the changed top margin and makes the view lay
            // itself out again.
            findViewById<FontTextView>(ChineseBasicR.id.tv_reward_content).layoutParams = rewardParams
        }
    }

    override fun getItemCount(): Int {
        return rewardTypeList.size
    }
}
