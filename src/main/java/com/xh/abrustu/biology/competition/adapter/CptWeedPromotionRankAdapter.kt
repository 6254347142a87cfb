/*
 * Binds a promotion ranking list in which each entry of dataList becomes one of three row kinds: a
 * ranked member row, a section title row or a column header row. getItemViewType picks the kind
 * from the entry, onCreateViewHolder inflates the matching layout and holder class, and
 * onBindViewHolder fills that holder from the same entry at the same position. itemType is shared
 * by all rows and decides whether member rows and header rows show an extra class or school
 * column. Setting dataList or itemType does not refresh the list by itself.
 */
package com.xh.abrustu.biology.competition.adapter

import android.graphics.Color
import android.graphics.Typeface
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
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xh.view.R as ViewR
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

/**
 * 晋级排行列表的adapter
 */
class CptWeedPromotionRankAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // View type ids returned by getItemViewType and matched in onCreateViewHolder; they only need
    // to be distinct.
    private val normalType = 0
    private val tieTitleType = 1
    private val headTitleType = 2

    // Null counts as an empty list: getItemCount returns 0, so no row is bound.
    var dataList: List<MatchRankResponse>? = null
    // In onBindViewHolder, 2 fills the column from schoolName and 3 from className; any other
    // value hides the column.
    var itemType: Int = 1 // 1代表个人 2代表班级 3代表学校

    // Any viewType other than normalType or tieTitleType, including headTitleType, gets the header
    // layout and holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(473)
        val layoutInflater = LayoutInflater.from(parent.context)
        val weedHolder: RecyclerView.ViewHolder
        if (viewType == normalType) {
            val itemView = layoutInflater.inflate(
                R.layout.item_weed_promote_list_normal,
                parent,
                false
            )
            weedHolder = CptPromotionRankHolder(itemView)
        } else if (viewType == tieTitleType) {
            val itemView = layoutInflater.inflate(
                R.layout.item_weed_promote_title_tie,
                parent,
                false
            )
            weedHolder = CptPromotionTieHolder(itemView)
        } else {
            val itemView = layoutInflater.inflate(
                R.layout.item_weed_promote_list_head_title,
                parent,
                false
            )
            weedHolder = CptPromotionNotPromotionHolder(itemView)
        }
        AppMethodBeat.o(473)
        return weedHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(475)
        // entity is null only when dataList is null, and every read below is null-safe.
        val entity = dataList?.get(position)
        if (holder is CptPromotionRankHolder) {
            holder.itemView.apply {
                val tvName = findViewById<TextView>(BiologyR.id.tv_name)
                val tvClassOrSchool = findViewById<TextView>(BiologyR.id.tv_class_or_school)
                val ivPromotionStatus = findViewById<ImageView>(BiologyR.id.iv_promotion_status)
                tvName.text = entity?.studentName // 昵称
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension already
                // returning pixels, so the size is not scaled twice.
                tvClassOrSchool.setTextSize(
                    0,
                    this.context.resources.getDimension(ViewR.dimen.sp_16)
                )
                // Reset to VISIBLE first because a recycled row may still be GONE from an earlier
                // bind.
                tvClassOrSchool.visibility = View.VISIBLE
                when(itemType) { // 描述信息 班级/学校
                    2 -> tvClassOrSchool.text = entity?.schoolName
                    3 -> tvClassOrSchool.text = entity?.className
                    else -> tvClassOrSchool.visibility = View.GONE // 个人排行不显示
                }
                // Example: promotionStatus 2, rank 5 and extendPromotion true pick
                // jiangli_bg_touixang, while status 2 with rank -3 picks img_zhuangtai_weijinji
                // whatever extendPromotion is. A status outside 1 to 5 gives null.
                val statusRes = when { // 晋级状态
                    entity?.promotionStatus == 4 -> { // 系统自动晋级
                        R.mipmap.img_zhuangtai_two
                    }
                    entity?.promotionStatus == 1 -> { // 晋级
                        if (entity.extendPromotion == true) { // 平局晋级
                            R.mipmap.img_zhuangtai_pingju
                        } else {
                            R.mipmap.img_zhuangtai_other
                        }
                    }
                    entity?.promotionStatus == 2 -> { // 未晋级
                        if (entity.rank == -3) { // 未进入大赛，没有排名
                            R.mipmap.img_zhuangtai_weijinji
                        } else { // 没有晋级 但是进入了小组
                            if (entity.extendPromotion == true) { // 平局晋级
                                R.mipmap.jiangli_bg_touixang
                            } else { // 没有平局晋级
                                R.mipmap.img_zuoti_zhai
                            }
                        }
                    }
                    entity?.promotionStatus == 3 -> { // 冠军
                        R.mipmap.jiangli_wenzi_touixang
                    }
                    entity?.promotionStatus == 5 -> { // 解放者
                        R.mipmap.img_zhuangtai_three
                    }
                    else -> {
                        null
                    }
                }
                ivPromotionStatus.visibility = View.VISIBLE
                // A non-null fight hides the image even when a status resource was chosen.
                if (statusRes == null || entity?.fight != null) { // 无状态图或有对战信息时隐藏
                    ivPromotionStatus.visibility = View.GONE
                } else {
                    ivPromotionStatus.setImageResource(statusRes)
                }
                // The user's own row uses bold for both texts, and every other row uses regular.
                val typeface = if (entity?.isUserOwnData == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                } else {
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                tvName.typeface = typeface
                tvClassOrSchool.typeface = typeface
                // Both margins are written in each branch, so a recycled view never keeps another
                // row's margins. The own row spans the full width, and other rows are inset by
                // dp_7 on each side. Assigning layoutParams back requests a new layout.
                val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                if (entity?.isUserOwnData == true) {
                    layoutParams.rightMargin = 0
                    layoutParams.leftMargin = 0
                } else {
                    layoutParams.rightMargin = this.resources.getDimensionPixelSize(ViewR.dimen.dp_7)
                    layoutParams.leftMargin = this.resources.getDimensionPixelSize(ViewR.dimen.dp_7)
                }
                this.layoutParams = layoutParams
                // 状态 1、5 或有对战信息时用蓝色背景
                if (entity?.promotionStatus == 1 || entity?.promotionStatus == 5
                    || entity?.fight != null) {
                    // entity cannot be null here, because each condition above is false for a null
                    // entity, so the !! cannot throw.
                    if (entity!!.isUserOwnData) {
                        setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    } else {
                        // Rows that are not the user's alternate between two colors by position
                        // parity. For example, position 4 gets the first color and position 5 the
                        // second.
                        setBackgroundColor(
                            Color.parseColor(
                                if (position % 2 == 0) "#33668bff" else "#1a668bff"
                            )
                        )
                    }
                } else {
                    if (entity?.isUserOwnData == true) {
                        setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    } else {
                        setBackgroundColor(
                            Color.parseColor(
                                if (position % 2 == 0) "#66646464" else "#66858585"
                            )
                        )
                    }
                }
            }
        } else if (holder is CptPromotionTieHolder) {
            holder.itemView.apply {
                val ivTitle = findViewById<ImageView>(BiologyR.id.iv_title)
                val llTitle = findViewById<LinearLayout>(BiologyR.id.ll_title)
                val llLine = findViewById<View>(BiologyR.id.ll_line)
                // Only layoutType -1 and -2 show an image title, and -1 also hides the divider
                // line.
                if (entity?.layoutType == -1 || entity?.layoutType == -2) {
                    ivTitle.visibility = View.VISIBLE
                    llTitle.visibility = View.GONE
                    llLine.visibility = View.VISIBLE
                    if (entity.layoutType == -1) {
                        llLine.visibility = View.GONE
                        ivTitle.setImageResource(R.mipmap.saishi_bangdan_jijun_wenzi)
                    } else if (entity.layoutType == -2) { // 其它
                        ivTitle.setImageResource(R.mipmap.saishi_bangdan_other)
                    }
                    // Clears the background color a recycled view may carry from the other branch.
                    background = null
                } else { // 第n场失败
                    ivTitle.visibility = View.GONE
                    llTitle.visibility = View.VISIBLE
                    // layoutType is written into the text as it is, so layoutType 3 shows 第3场失败.
                    findViewById<FontTextView>(BiologyR.id.tv_scene).text = "第${entity?.layoutType}场失败"
                    setBackgroundColor(Color.parseColor("#663e3e3e"))
                }
            }
        } else if (holder is CptPromotionNotPromotionHolder) {
            holder.itemView.apply {
                val tvNameTitle = findViewById<TextView>(BiologyR.id.tv_name_title)
                tvNameTitle.visibility = View.VISIBLE
                // The header column title follows the same itemType mapping as tvClassOrSchool in
                // member rows and is hidden for any other value.
                when(itemType) { // 描述信息 班级/学校
                    2 -> tvNameTitle.text = "学校"
                    3 -> tvNameTitle.text = "班级"
                    else -> tvNameTitle.visibility = View.GONE// 个人排行不显示
                }
            }
        }
        AppMethodBeat.o(475)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(476)
        val count = dataList?.size ?: 0
        AppMethodBeat.o(476)
        return count
    }

    // Entries whose isTieTitle() returns true become title rows, and layoutType -4 picks the
    // header layout instead. All other entries become member rows.
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(477)
        val viewType = if (dataList?.get(position)?.isTieTitle() == true) {
            if (dataList?.get(position)?.layoutType == -4) { // 没有晋级
                headTitleType
            } else {
                tieTitleType
            }
        } else {
            normalType
        }
        AppMethodBeat.o(477)
        return viewType
    }

    // The holders carry no fields, so binding looks up views by id on every bind.
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
