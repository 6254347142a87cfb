/*
 * Shows rewards in a RecyclerView, one numbered row per code in rewardTypeList. When the list has
 * exactly one entry, createRewardHolder inflates a separate single-reward layout, and the binding
 * also picks smaller variant icons for that case. The typed onBindViewHolder first hides the
 * optional bold label, suffix, image and portrait hint. The reward code then decides which of
 * these to show, the content text, and the content's top margin. Codes 1 to 5 are handled, with
 * code 5 showing the customReward passed to the constructor; any other code shows empty content.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.math.R
import com.xh.common.widget.FontTextView

class MatchRewardAdapter(private val rewardTypeList: List<Int>,
                         private val customReward: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        AppMethodBeat.i(544)
        AppMethodBeat.o(544)
    }

    /**
     * This holder keeps no view references; binding finds each child by id.
     */
    class RewardHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(536)
            AppMethodBeat.o(536)
        }
    }

    /**
     * The cast to RewardHolder holds because onCreateViewHolder never creates any other holder
     * type. The work is handed to the typed overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(553)
        onBindViewHolder(holder as RewardHolder, position)
        AppMethodBeat.o(553)
    }

    /**
     * viewType is ignored. Only the list size picks the layout: exactly one reward gives the
     * single layout, and any other size gives the standard one.
     */
    fun createRewardHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        AppMethodBeat.i(546)
        val layout: Int = if (rewardTypeList.size == 1) {
            com.xh.abrustu.math.R.layout.item_match_reward_single
        } else {
            com.xh.abrustu.math.R.layout.item_match_reward
        }
        val rootView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val viewHolder = RewardHolder(rootView)
        AppMethodBeat.o(546)
        return viewHolder
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(552)
        val rewardHolder: RecyclerView.ViewHolder = createRewardHolder(group, viewType)
        AppMethodBeat.o(552)
        return rewardHolder
    }

    fun onBindViewHolder(holder: RewardHolder, position: Int) {
        AppMethodBeat.i(549)
        val itemView: View = holder.itemView
        // The row number is 1-based: position 0 shows "1.".
        itemView.findViewById<FontTextView>(id.tv_reward_index).setText(((position + 1).toString() + "."))
        // Every optional view is hidden first, so a recycled row does not keep views shown for a
        // different reward code.
        itemView.findViewById<FontTextView>(id.tv_reward_bold).setVisibility(View.GONE)
        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).setVisibility(View.GONE)
        itemView.findViewById<ImageView>(id.iv_reward).setVisibility(View.GONE)
        itemView.findViewById<TextView>(id.tv_portrait_hint).setVisibility(View.GONE)

        // 只有一个奖励时使用单个奖励对应的图标
        val singleReward = rewardTypeList.size == 1

        // 获取 LayoutParams
        val layoutParams: ViewGroup.LayoutParams = itemView.findViewById<FontTextView>(id.tv_reward_content).layoutParams
        // 将 LayoutParams 转换为对应的类型
        var params = layoutParams as LinearLayout.LayoutParams
        // The margin is reset to dp_2 on every bind because codes 3 and 5 raise it to dp_5 on this
        // same params object. Without the reset, a recycled row would keep the larger gap.
        params.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_2)

        //奖励文字内容
        itemView.findViewById<FontTextView>(id.tv_reward_content).setText(
                when (rewardTypeList[position]) {
                    // For each branch, its last expression becomes the content text. Code 1 also
                    // shows the bold label, suffix, an icon chosen by singleReward, and the
                    // portrait hint.
                    1 -> {
                        itemView.findViewById<FontTextView>(id.tv_reward_bold).setText("头像")
                        itemView.findViewById<FontTextView>(id.tv_reward_bold).setVisibility(View.VISIBLE)
                        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).setVisibility(View.VISIBLE)

                        itemView.findViewById<ImageView>(id.iv_reward).setVisibility(View.VISIBLE)
                        val drawableId = if (singleReward) 
                            R.mipmap.img_zhuangtai_four_small 
                        else 
                            R.mipmap.img_yuan_two
                        itemView.findViewById<ImageView>(id.iv_reward).setImageResource(drawableId)
                        itemView.findViewById<TextView>(id.tv_portrait_hint).setVisibility(View.VISIBLE)

                        "全新的"
                    }
                    // Codes 2 and 4 set the same label, suffix and icon. They differ only in the
                    // prefix of the content text.
                    2 -> {
                        itemView.findViewById<FontTextView>(id.tv_reward_bold).setText("体力红包")
                        itemView.findViewById<FontTextView>(id.tv_reward_bold).setVisibility(View.VISIBLE)
                        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).setVisibility(View.VISIBLE)

                        itemView.findViewById<ImageView>(id.iv_reward).setImageResource(
                                if (singleReward)
                                    R.mipmap.img_yingdao_zuoyou
                                else
                                    com.xh.abrutchrank.R.mipmap.img_weidabiao)
                        itemView.findViewById<ImageView>(id.iv_reward).setVisibility(View.VISIBLE)
                        "所在学校的" + "" + ""
                    }
                    3 -> {
                        //将间距改成大一点
                        params.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                        "线下奖励"
                    }
                    4 -> {
                        itemView.findViewById<FontTextView>(id.tv_reward_bold).setText("体力红包")
                        itemView.findViewById<FontTextView>(id.tv_reward_bold).setVisibility(View.VISIBLE)
                        itemView.findViewById<FontTextView>(id.tv_reward_hp_suffix).setVisibility(View.VISIBLE)

                        itemView.findViewById<ImageView>(id.iv_reward).setImageResource(
                                if (singleReward)
                                    R.mipmap.img_yingdao_zuoyou
                                else
                                    com.xh.abrutchrank.R.mipmap.img_weidabiao)
                        itemView.findViewById<ImageView>(id.iv_reward).setVisibility(View.VISIBLE)
                        "所在班级的" + "" + ""
                    }
                    5 -> {
                        //将间距改成大一点
                        params.topMargin = itemView.context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_5)
                         // A null customReward leaves the content empty, because TextView treats
                         // null text as empty.
                         customReward
                    }
                    else -> ""
                })
        // The params object is assigned back so that a margin changed for code 3 or 5 takes effect
        // in layout.
        itemView.findViewById<FontTextView>(id.tv_reward_content).layoutParams = params
        AppMethodBeat.o(549)
    }

    /**
     * The row count always equals the number of reward codes, with one row per code.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(550)
        val size = rewardTypeList.size
        AppMethodBeat.o(550)
        return size
    }
}
