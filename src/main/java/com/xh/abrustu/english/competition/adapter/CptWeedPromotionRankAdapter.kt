/*
 * Renders a ranked list of MatchRankResponse rows in three row kinds: ordinary ranking rows, group
 * title rows and a single header row. getItemViewType picks the kind from isTieTitle and
 * layoutType. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * branches on the holder class to fill it. Callers set dataList and itemType before the list
 * binds; itemType decides whether rows and the header show a school name, a class name or neither.
 * Every method body is wrapped in AppMethodBeat.i/o calls that share one number.
 */
package com.xh.abrustu.english.competition.adapter

import android.graphics.Color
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
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

@Suppress("UNCHECKED_CAST")
class CptWeedPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows to show; getItemCount treats null as an empty list, and adapter positions index
     * straight into it.
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * View type constants returned by getItemViewType: 0 for ordinary rows, 1 for tie title rows
     * and 2 for the header row.
     */
    private var normalType = 0
    /**
     * Selects the secondary column: 2 shows schoolName, 3 shows className, and any other value
     * hides both that column and the header's title. It is read at bind time, so a change takes
     * effect on the next bind.
     */
    var itemType = 1

    private val tieTitleType = 1
    private val headTitleType = 2

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        AppMethodBeat.i(520);
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        // Any viewType other than 0 or 1 falls to the header layout, so type 2 is handled by the
        // else branch.
        holder = if (viewType == normalType) {
            val view =
                inflater.inflate(R.layout.item_weed_promote_list_normal, parent, false)
            CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view =
                inflater.inflate(R.layout.item_weed_promote_title_tie, parent, false)
            CptPromotionTieHolder(view)
        } else {
            val view =
                inflater.inflate(R.layout.item_weed_promote_list_head_title, parent, false)
            CptPromotionNotPromotionHolder(view)
        }
        AppMethodBeat.o(520);
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(522);
        // This is null only when dataList is null; the branches below use safe calls, so a null
        // response leaves fields empty or hidden.
        val response = dataList?.get(position)
        if (holder is CptPromotionRankHolder) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(id.tv_name)
                .setText(
                    response?.studentName
                )
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because that
            // returns pixels.
            itemView.findViewById<TextView>(id.tv_class_or_school)
                .setTextSize(
                    0,
                    itemView.context.resources
                        .getDimension(com.xh.view.R.dimen.sp_16)
                )
            // This is reset to visible first because holders are recycled; the when below hides it
            // again for itemType values other than 2 or 3.
            itemView.findViewById<TextView>(id.tv_class_or_school)
                .visibility = View.VISIBLE
            when (itemType) {
                2 -> itemView.findViewById<TextView>(id.tv_class_or_school).text =
                    response?.schoolName
                3 -> itemView.findViewById<TextView>(id.tv_class_or_school).text =
                    response?.className
                else -> itemView.findViewById<TextView>(id.tv_class_or_school).visibility =
                    View.GONE
            }
            // The icon is chosen by promotionStatus. For example, status 2 with rank -3 takes the
            // first icon, and status 2 with extendPromotion true takes jifen. Status 1 splits on
            // extendPromotion, and an unknown or null status yields no icon.
            val iconRes: Int? =
                when (response?.promotionStatus) {
                    3 -> R.mipmap.jinji_bg_one
                    4 -> R.mipmap.img_zuoti_zhai
                    1 -> {
                        if (response.extendPromotion == true) {
                            R.mipmap.img_zhuangtai_two
                        } else {
                            R.mipmap.img_zhuangtai_three
                        }
                    }
                    2 -> {
                        if (response.rank == -3) {
                            R.mipmap.jiangli_bg_touixang
                        } else if (response.extendPromotion == true) {
                            com.xh.abrutchrank.R.mipmap.jifen
                        } else {
                            R.mipmap.jiaofushu_xuanzhong_gou
                        }
                    }
                    5 -> R.mipmap.img_zhuangtai_weijinji_weicansai
                    else -> null
                }
            // The icon is shown only when a resource was chosen and fight is null, so a row with a
            // fight value never shows a status icon.
            itemView.findViewById<ImageView>(id.iv_promotion_status).visibility =
                View.VISIBLE
            if (iconRes != null && null == response?.fight) {
                itemView.findViewById<ImageView>(id.iv_promotion_status)
                    .setImageResource(iconRes)
            } else {
                itemView.findViewById<ImageView>(id.iv_promotion_status).visibility =
                    View.GONE
            }
            // The current user's own row uses the bold typeface for both text fields; all other
            // rows use the regular one.
            val namePaint = if (response?.isUserOwnData == true) {
                FontProvider.getTypeface(FontType.SANS_BOLD)
            } else {
                FontProvider.getTypeface(FontType.SANS_REGULAR)
            }
            itemView.findViewById<TextView>(id.tv_name).setTypeface(namePaint)
            itemView.findViewById<TextView>(id.tv_class_or_school)
                .setTypeface(namePaint)
            // The user's own row spans the full width with zero margins, while other rows are
            // inset by dp_7 on each side. layoutParams is reassigned afterward so the new margins
            // are applied.
            val itemParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            if (response?.isUserOwnData == true) {
                itemParams.leftMargin = 0
                itemParams.rightMargin = 0
            } else {
                val sidesSplit =
                    holder.itemView.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                itemParams.leftMargin = sidesSplit
                itemParams.rightMargin = sidesSplit
            }
            itemView.layoutParams = itemParams
            // Status 1, status 5 or a non-null fight picks the first drawable and colour pair; all
            // other rows get the second pair. In either pair, non-own rows alternate colour by
            // position parity, so position 4 gets the first colour and position 5 the second.
            if (response?.promotionStatus == 1
                || response?.promotionStatus == 5
                || null != response?.fight
            ) {
                if (response.isUserOwnData) {
                    itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                } else {
                    itemView.setBackgroundColor(
                        Color.parseColor(
                            if (position % 2 == 0) "#33668bff" else "#1a668bff"
                        )
                    )
                }
            } else {
                if (response?.isUserOwnData == true) {
                    itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                } else {
                    itemView.setBackgroundColor(
                        Color.parseColor(
                            if (position % 2 == 0) "#66646464" else "#66858585"
                        )
                    )
                }
            }
        } else if (holder is CptPromotionTieHolder) {//固定排序标题
            val itemView = holder.itemView
            // layoutType -1 and -2 use an image title; -1 also hides the divider line, while -2
            // keeps it.
            if (response?.layoutType == -1 || response?.layoutType == -2) {
                itemView.findViewById<ImageView>(id.iv_title).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(id.ll_title).visibility = View.GONE
                // This is set visible before the when so that a recycled holder last bound as -1
                // gets its line back.
                itemView.findViewById<View>(id.ll_line).visibility = View.VISIBLE
                when (response?.layoutType) {
                    -1 -> {
                        itemView.findViewById<View>(id.ll_line).visibility = View.GONE
                        itemView.findViewById<ImageView>(id.iv_title)
                            .setImageResource(R.mipmap.saishi_bangdan_qisai)
                    }
                    -2 -> itemView.findViewById<ImageView>(id.iv_title)
                        .setImageResource(R.mipmap.saishi_bangdan_two)
                }
                // The background is cleared because a recycled tie holder may still carry the
                // colour set by the text branch.
                itemView.background = null
            } else {
                itemView.findViewById<ImageView>(id.iv_title).visibility = View.GONE
                itemView.findViewById<LinearLayout>(id.ll_title).visibility =
                    View.VISIBLE
                // Any other layoutType is shown as text with the number inserted, so layoutType 3
                // yields 第3场失败.
                itemView.findViewById<FontTextView>(id.tv_scene).text =
                    "第${response?.layoutType}场失败"
                itemView.setBackgroundColor(Color.parseColor("#663e3e3e"))
            }
        } else if (holder is CptPromotionNotPromotionHolder) {//表头
            val itemView = holder.itemView

            // The header title is shown first, then hidden for itemType values other than 2 or 3,
            // matching the column hidden in ordinary rows.
            itemView.findViewById<TextView>(id.tv_name_title).visibility = View.VISIBLE
            when (itemType) {
                2 -> itemView.findViewById<TextView>(id.tv_name_title).text =
                    "学校"
                3 -> itemView.findViewById<TextView>(id.tv_name_title).text =
                    "班级"
                else -> itemView.findViewById<TextView>(id.tv_name_title).visibility =
                    View.GONE
            }
        }
        AppMethodBeat.o(522);
    }

    /**
     * The holders carry no fields; they exist so that onBindViewHolder can branch on the holder
     * class.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(517);

            AppMethodBeat.o(517);
        }
    }

    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(518);

            AppMethodBeat.o(518);
        }
    }

    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(509);

            AppMethodBeat.o(509);
        }
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(523);
        // A null dataList reports zero rows.
        val count = dataList?.size ?: 0
        AppMethodBeat.o(523);
        return count
    }

    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(524);
        // Only rows where isTieTitle() is true become title or header rows; among them, layoutType
        // -4 selects the header layout.
        val viewType = if (dataList?.get(position)?.isTieTitle() == true) {
            if (dataList?.get(position)?.layoutType == -4) {
                headTitleType
            } else {
                tieTitleType
            }
        } else {
            normalType
        }
        AppMethodBeat.o(524);
        return viewType
    }

}
