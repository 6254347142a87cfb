/*
 * Shows a promotion ranking list in a RecyclerView, built from a nullable list of
 * MatchRankResponse. getItemViewType picks one of three row layouts for each entry, and
 * onBindViewHolder fills the holder that was built for it. Entries flagged isTieTitle become title
 * rows: layoutType -4 gives the header row and any other value gives the tie row. All other
 * entries are normal rows with a name, an optional school or class, a status badge and a
 * background chosen from status, own-data flag and row parity. itemType is read at bind time by
 * both normal and header rows, so it should be set before binding or followed by a refresh; the
 * adapter calls no notify method itself.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.graphics.Color
import android.util.TypedValue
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
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

/**
 * 描述：晋级排行榜Adapter
 */
class CptWeedPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 数据列表
     */
    var dataList: List<MatchRankResponse>? = null

    /**
     * 普通样式
     */
    private val normalType = 0

    /**
     * 标题样式
     */
    private val tieTitleType = 1

    /**
     * 首行样式
     */
    private val headTitleType = 2

    //条目类型：2-显示学校，3-显示班级，其他不显示
    var itemType = 1

    /**
     * 普通Holder
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 标题Holder
     */
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 首行Holder
     */
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Maps the view type to a layout: normalType and tieTitleType have their own layouts, and any
     * other value falls to the header layout; getItemViewType produces that other value only as
     * headTitleType. The exit trace call sits in also, so it runs after the holder is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(530)
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == normalType) {
            val itemView =
                layoutInflater.inflate(R.layout.item_weed_promote_list_normal, parent, false)
            CptPromotionRankHolder(itemView)
        } else if (viewType == tieTitleType) {
            val itemView =
                layoutInflater.inflate(R.layout.item_weed_promote_title_tie, parent, false)
            CptPromotionTieHolder(itemView)
        } else {
            val itemView =
                layoutInflater.inflate(R.layout.item_weed_promote_list_head_title, parent, false)
            CptPromotionNotPromotionHolder(itemView)
        }.also { AppMethodBeat.o(530) }
    }

    /**
     * Branches on the holder's class, so the holder built in onCreateViewHolder decides what is
     * bound. matchRankResponse is null only when dataList is null, and then getItemCount returns
     * 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(531)
        val matchRankResponse = dataList?.get(position)
        when (holder) {
            is CptPromotionRankHolder -> {
                val itemView = holder.itemView
                itemView.findViewById<TextView>(id.tv_name).text =
                    matchRankResponse?.studentName
                // Text size and visibility are reset on every bind because holders are recycled;
                // the when below may hide this view, and a reused holder would otherwise keep its
                // earlier state.
                itemView.findViewById<TextView>(id.tv_class_or_school)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimension(com.xh.view.R.dimen.sp_16)
                    )
                itemView.findViewById<TextView>(id.tv_class_or_school).visibility = View.VISIBLE
                // itemType 2 shows schoolName, 3 shows className, and any other value hides the
                // column, matching the labels set on the header row.
                when (itemType) {
                    2 -> itemView.findViewById<TextView>(id.tv_class_or_school).text =
                        matchRankResponse?.schoolName
                    3 -> itemView.findViewById<TextView>(id.tv_class_or_school).text =
                        matchRankResponse?.className
                    else -> itemView.findViewById<TextView>(id.tv_class_or_school).visibility = View.GONE
                }
                // Status 1 picks its image by extendPromotion; status 2 uses its own image when
                // rank is -3 and otherwise picks by extendPromotion; statuses 3, 4 and 5 map to
                // fixed images; any other status, including null, gives no badge. For example,
                // status 2 with rank 5 and extendPromotion false gives
                // img_zhuangtai_weijinji_weicansai.
                val promotionStatus = matchRankResponse?.promotionStatus
                val showPromotionStatus = when (promotionStatus) {
                    1 -> if (matchRankResponse?.extendPromotion == true) R.mipmap.img_zhuangtai_other else R.mipmap.img_zhuangtai_one
                    // 未晋级
                    2 ->  if (matchRankResponse?.rank == -3) R.mipmap.img_zhuangtai_two else { if (matchRankResponse?.extendPromotion == true) R.mipmap.img_zuoti_zhai else R.mipmap.img_zhuangtai_weijinji_weicansai }
                    3 -> R.mipmap.jiangli_bg_touixang
                    4 -> R.mipmap.img_zhuangtai_three
                    // 全错不能晋级
                    5 -> R.mipmap.img_zhuangtai_quancuoshibai
                    else -> {
                        null
                    }
                }
                // The badge is made visible first and then hidden again when no image was chosen
                // or fight is non-null, so an entry with a fight value never shows a badge,
                // whatever its status.
                itemView.findViewById<ImageView>(id.iv_promotion_status).visibility = View.VISIBLE
                if (showPromotionStatus != null && matchRankResponse?.fight == null) {
                    itemView.findViewById<ImageView>(id.iv_promotion_status).setImageResource(
                        showPromotionStatus
                    )
                } else {
                    itemView.findViewById<ImageView>(id.iv_promotion_status).visibility = View.GONE
                }
                // The user's own row gets the bold face on both texts; every other row gets the
                // regular face.
                val typeface = if (matchRankResponse?.isUserOwnData == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                } else {
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                itemView.findViewById<TextView>(id.tv_name).typeface = typeface
                itemView.findViewById<TextView>(id.tv_class_or_school).typeface = typeface
                // 调整Margin
                val layoutParams =
                    itemView.layoutParams as RecyclerView.LayoutParams?
                        ?: run {
                            // The exit trace call comes before the throw so that the enter and
                            // exit calls stay paired when the row has no
                            // RecyclerView.LayoutParams.
                            AppMethodBeat.o(531)
                            throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
                        }
                // The user's own row has zero side margins and other rows are inset by dp_7 on
                // each side. Both branches write the margins, so a recycled holder never keeps the
                // old value.
                if (matchRankResponse?.isUserOwnData == true) {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                } else {
                    val margin =
                        itemView.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                    layoutParams.leftMargin = margin
                    layoutParams.rightMargin = margin
                }
                itemView.layoutParams = layoutParams
                // Rows with status 1 or 5, or with any fight value, use the first palette; all
                // other rows use the second. In each palette the user's own row gets a rounded
                // drawable, and other rows alternate two colours by parity: position 4 takes the
                // first colour and position 5 the second.
                if (promotionStatus == 1 || promotionStatus == 5 || matchRankResponse?.fight != null) {
                    // The assertion holds because each condition that leads here can be true only
                    // when matchRankResponse is non-null.
                    if (matchRankResponse!!.isUserOwnData) {
                        itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    } else {
                        itemView.setBackgroundColor(Color.parseColor(if ((position % 2) == 0) "#33668bff" else "#1a668bff"))
                    }
                } else {
                    if (matchRankResponse?.isUserOwnData == true) {
                        itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    } else {
                        itemView.setBackgroundColor(Color.parseColor(if ((position % 2) == 0) "#66646464" else "#66858585"))
                    }
                }
            }
            is CptPromotionTieHolder -> {
                // Tie rows with layoutType -1 or -2 show an image title instead of the text title
                // and clear the background. -1 also hides the line view, while -2 leaves it
                // visible.
                val itemView = holder.itemView
                if (matchRankResponse?.layoutType == -1 || matchRankResponse?.layoutType == -2) {
                    itemView.findViewById<ImageView>(id.iv_title).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(id.ll_title).visibility = View.GONE
                    itemView.findViewById<View>(id.ll_line).visibility =
                        View.VISIBLE
                    if (matchRankResponse!!.layoutType == -1) {
                        itemView.findViewById<View>(id.ll_line).visibility =
                            View.GONE
                        itemView.findViewById<ImageView>(id.iv_title).setImageResource(R.mipmap.saishi_bangdan_jijun)
                    } else if (matchRankResponse.layoutType == -2) {
                        itemView.findViewById<ImageView>(id.iv_title).setImageResource(R.mipmap.saishi_bangdan_one)
                    }
                    itemView.background = null
                } else {
                    // Any other layoutType is written into the text template; layoutType 3, for
                    // example, gives "第3场失败", shown over a fixed background colour. The value -4
                    // never reaches here because getItemViewType sends it to the header holder.
                    itemView.findViewById<ImageView>(id.iv_title).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(id.ll_title).visibility = View.VISIBLE
                    itemView.findViewById<FontTextView>(id.tv_scene).text =
                            "第${matchRankResponse?.layoutType}场失败"
                    itemView.setBackgroundColor(Color.parseColor("#663e3e3e"))
                }
            }
            is CptPromotionNotPromotionHolder -> {
                // The label is made visible before the when, so a label hidden by an earlier bind
                // comes back. itemType 2 and 3 set the label text, and any other value hides it,
                // mirroring the normal rows.
                val itemView = holder.itemView
                itemView.findViewById<TextView>(id.tv_name_title).visibility = View.VISIBLE
                when (itemType) {
                    2 -> itemView.findViewById<TextView>(id.tv_name_title).text = "学校"
                    3 -> itemView.findViewById<TextView>(id.tv_name_title).text = "班级"
                    else -> itemView.findViewById<TextView>(id.tv_name_title).visibility = View.GONE
                }
            }
        }
        AppMethodBeat.o(531)
    }

    /**
     * A null dataList counts as empty, so no row is bound until a list is set.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(532)
        return (dataList?.size ?: 0).also { AppMethodBeat.o(532) }
    }

    /**
     * Only entries with isTieTitle true become title rows; among them, layoutType -4 selects the
     * header layout and any other value the tie layout. A missing entry gives null here and falls
     * to normalType.
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(533)
        val matchRankResponse = dataList?.get(position)
        val showType =  if (matchRankResponse?.isTieTitle == true) {
            if (matchRankResponse?.layoutType == -4) {
                headTitleType
            } else {
                tieTitleType
            }
        } else {
            normalType
        }
        AppMethodBeat.o(533)
        return showType
    }

}
