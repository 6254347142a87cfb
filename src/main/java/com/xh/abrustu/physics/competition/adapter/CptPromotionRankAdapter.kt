/*
 * Shows a competition ranking list in a RecyclerView with three row kinds: ordinary rank rows and
 * two kinds of title rows, chosen per item by isTieTitle and isNotPromoteTitle. getItemViewType
 * picks the kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * ordinary rows; title rows keep their layout as inflated. isSameSchool is read both when a row is
 * inflated (which normal layout) and when it is bound (class or school text and its size), so it
 * should be set before rows are created.
 */
package com.xh.abrustu.physics.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.common.util.TimeUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptPromotionRankAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero items; assigning it does not notify the adapter, so the caller
     * must refresh the list itself.
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any code other than 0
     * or 1 as the not-promote title.
     */
    private val normalType = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2
    var isSameSchool = true //true代表同学校，false代表同级部

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == normalType){
            CptPromotionRankHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (isSameSchool)
                        R.layout.item_promote_list_normal_class
                    else
                        R.layout.item_promote_list_normal_school,
                    parent,
                    false
                )
            )
        }else if (viewType == tieTitleType){
            CptPromotionTieHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_promote_list_title_tie,
                    parent,
                    false
                )
            )
        }else {
            CptPromotionNotPromotionHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_promote_list_title_not_promote,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CptPromotionRankHolder){
            //正常数据填充
            val data = dataList?.get(position)
            holder.itemView.apply {
                findViewById<TextView>(PhysicsR.id.tv_rank_num).text = data?.rank.toString()
                findViewById<TextView>(PhysicsR.id.tv_name).text = data?.studentName
                if (isSameSchool) {
                    findViewById<TextView>(PhysicsR.id.tv_class_or_school).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(com.xh.view.R.dimen.sp_20)
                    )
                    findViewById<TextView>(PhysicsR.id.tv_class_or_school).text = data?.className
                } else{
                    findViewById<TextView>(PhysicsR.id.tv_class_or_school).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(com.xh.view.R.dimen.sp_16)
                    )
                    findViewById<TextView>(PhysicsR.id.tv_class_or_school).text = data?.schoolName
                }
                findViewById<TextView>(PhysicsR.id.tv_race_points).text = data?.score?.toString()
                if (data != null) {
                    findViewById<TextView>(PhysicsR.id.tv_answer_time).text = TimeUtil.getFormatTimeLength3(data.timeConsuming)
                } else {
                    findViewById<TextView>(PhysicsR.id.tv_answer_time).text = "--"
                }
                // Each status branch runs after the plain texts are set, so its "--" overrides
                // win: 3 blanks rank, points and time; 4 and rank -3 under status 2 blank only the
                // rank. Statuses outside 1 to 5, or a null status, give no icon.
                val iconId = when (data?.promotionStatus){
                    3 ->{
                        findViewById<TextView>(PhysicsR.id.tv_rank_num).text = "--"
                        findViewById<TextView>(PhysicsR.id.tv_race_points).text = "--"
                        findViewById<TextView>(PhysicsR.id.tv_answer_time).text = "--"
                        R.mipmap.img_zuoti_zhai
                    }
                    4 ->{
                        findViewById<TextView>(PhysicsR.id.tv_rank_num).text = "--"
                        R.mipmap.img_zhuangtai_quancuoshibai
                    }
                    1 ->{
                        // data is non-null here because its promotionStatus matched 1.
                        if (data!!.extendPromotion == true)
                            R.mipmap.img_zhuangtai_one
                        else
                            R.mipmap.img_zhuangtai_jinji_jiashi
                    }
                    2 ->{
                        if (data!!.rank == -3){
                            findViewById<TextView>(PhysicsR.id.tv_rank_num).text = "--"
                            R.mipmap.img_zhuangtai_three
                        } else
                            if (data.extendPromotion == true) {
                                R.mipmap.img_zhuangtai_weijinji_weicansai
                            }
                            else {
                                R.mipmap.img_zhuangtai_weijinji_jiashi
                            }
                    }
                    5 ->{
                        R.mipmap.img_zhuangtai_qisai
                    }
                    else ->{
                        null
                    }
                }
                // Clearing the drawable when there is no icon stops a recycled view from keeping
                // the previous row's icon.
                if (iconId != null) {
                    findViewById<ImageView>(PhysicsR.id.iv_promotion_status).setImageResource(iconId)
                } else {
                    findViewById<ImageView>(PhysicsR.id.iv_promotion_status).setImageDrawable(null)
                }
                // The current user's own row is bold and every other row regular; all five texts
                // are set each bind so recycled views are reset.
                val typeface = if (data?.isUserOwnData() == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                } else {
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                findViewById<TextView>(PhysicsR.id.tv_rank_num).typeface = typeface
                findViewById<TextView>(PhysicsR.id.tv_name).typeface = typeface
                findViewById<TextView>(PhysicsR.id.tv_class_or_school).typeface = typeface
                findViewById<TextView>(PhysicsR.id.tv_race_points).typeface = typeface
                findViewById<TextView>(PhysicsR.id.tv_answer_time).typeface = typeface

                // The view was inflated with its parent, so it carries RecyclerView.LayoutParams;
                // the explicit throw only covers a missing value.
                val layoutParams =
                    (layoutParams ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams"))
                        as RecyclerView.LayoutParams
                // The own row spans the full width; others are inset by dp_7 on both sides, and
                // reassigning layoutParams applies the change.
                if (data?.isUserOwnData() == true) {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                }else{
                    layoutParams.leftMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                    layoutParams.rightMargin = layoutParams.leftMargin
                }
                this.layoutParams = layoutParams

                // Status 1 or 5 rows use a blue tint that alternates by position parity, e.g.
                // position 0 gets "#33668bff" and position 1 gets "#1a668bff"; the user's own row
                // gets a stroked shape instead.
                if (data?.promotionStatus == 1 ||
                    data?.promotionStatus == 5){ //对于非竞赛且晋级成功人员突出显示
                    if (data!!.isUserOwnData()){
                        setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    }else{
                        setBackgroundColor(Color.parseColor("#${if (position%2 == 0) "33" else "1a"}668bff"))
                    }
                }else if (data?.isUserOwnData() == true){
                    setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                }else{
                    setBackgroundColor(Color.parseColor(if (position%2 == 0) "#66646464" else "#66858585"))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * When an item reports both title kinds, the tie title wins because it is checked first.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList?.get(position)?.isTieTitle() == true){
            tieTitleType
        }else if (dataList?.get(position)?.isNotPromoteTitle() == true){
            notPromoteTitleType
        } else normalType
    }

    /**
     * The holders keep no view fields, so binding looks each view up with findViewById every time.
     */
    class CptPromotionRankHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    class CptPromotionTieHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    class CptPromotionNotPromotionHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
