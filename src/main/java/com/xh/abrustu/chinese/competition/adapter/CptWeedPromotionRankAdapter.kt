/*
 * Shows a ranked list of MatchRankResponse entries in a RecyclerView, with three row layouts.
 * getItemViewType sorts each entry into a type: a tie-title entry with layoutType -4 becomes a
 * head row, any other tie-title entry becomes a title row, and all other entries become normal
 * member rows. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills
 * the row according to the holder's class. dataList and itemType are public mutable state read on
 * every bind, and nothing here calls a notify method, so callers must refresh the adapter after
 * replacing either one.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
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
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptWeedPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    constructor() : super()

    /**
     * A null list gives zero items. Both getItemViewType and onBindViewHolder index this list by
     * adapter position, so both see the same entry for a given row.
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * 2 shows school names and the school header, 3 shows class names and the class header. Any
     * other value, including the default 1, hides that column in member rows and in the head row.
     */
    var itemType = 1

    // 普通的正式成员数据类型
    private val normalType: Int = 0

    // 提示标题类型
    private val tieTitleType: Int = 1

    // 头部表头类型
    private val headTitleType: Int = 2

    /**
     * Only normalType and tieTitleType are matched directly. Every other viewType, headTitleType
     * included, falls through to the head-title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(525)
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder = if (viewType == normalType) {
            val rootView = inflater.inflate(R.layout.item_weed_promote_list_normal, parent, false)
            CptPromotionRankHolder(rootView)
        } else if (viewType == tieTitleType) {
            val rootView = inflater.inflate(R.layout.item_weed_promote_title_tie, parent, false)
            CptPromotionTieHolder(rootView)
        } else {
            // 非晋级列表的表头
            val rootView = inflater.inflate(R.layout.item_weed_promote_list_head_title, parent, false)
            CptPromotionNotPromotionHolder(rootView)
        }
        AppMethodBeat.o(525)
        return viewHolder
    }

    /**
     * The branch is chosen by the holder's class. Rows are recycled, so each branch first resets
     * any visibility or background that it later changes only in some cases.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(527)
        val data: MatchRankResponse? = dataList?.get(position)
        if (holder is CptPromotionRankHolder) {
            val view = holder.itemView
            // item 内容
            view.findViewById<TextView>(id.tv_name).text = data?.studentName
            // getDimension already returns pixels scaled for the display, so the size is applied
            // with COMPLEX_UNIT_PX to avoid scaling it a second time.
            val size: Float = view.context.resources.getDimension(com.xh.view.R.dimen.sp_16)
            view.findViewById<TextView>(id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            // This is reset to visible on every bind because an earlier bind may have hidden it in
            // the else branch below.
            view.findViewById<TextView>(id.tv_class_or_school).setVisibility(View.VISIBLE)
            when (itemType) {
                2 -> {
                    // 显示学校名称
                    view.findViewById<TextView>(id.tv_class_or_school).text = data?.schoolName
                }
                3 -> {
                    // 显示班级名称
                    view.findViewById<TextView>(id.tv_class_or_school).text = data?.className
                }
                else -> {
                    view.findViewById<TextView>(id.tv_class_or_school).setVisibility(View.GONE)
                }
            }

            // A null status, or a value outside 1 to 5, leaves this null, and the icon is then
            // hidden. Example: status 2 with rank -3 picks the jiashi image whatever
            // extendPromotion is, because rank is checked first.
            var promotionStatusResId: Int? = null
            when (data?.promotionStatus) {
                1 -> {
                    promotionStatusResId = if (data?.extendPromotion == true) {
                        R.mipmap.img_zhuangtai_qisai
                    } else {
                        R.mipmap.img_zhuangtai_pingju
                    }
                }
                2 -> {
                    promotionStatusResId = if (data?.rank == -3) {
                        R.mipmap.img_zhuangtai_weijinji_jiashi
                    } else if (data?.extendPromotion == true) {
                        R.mipmap.jiangli_wenzi_touixang
                    } else {
                        R.mipmap.jiangli_bg_touixang
                    }
                }
                3 -> {
                    promotionStatusResId = R.mipmap.jianshao
                }
                4 -> {
                    promotionStatusResId = R.mipmap.img_zhuangtai_weijinji
                }
                5 -> {
                    promotionStatusResId = R.mipmap.img_zhuangtai_two
                }
            }

            // This is made visible before the check below, so a recycled row whose icon was hidden
            // earlier can show it again.
            view.findViewById<ImageView>(id.iv_promotion_status).visibility = View.VISIBLE
            // 没有状态图或存在 fight 数据时隐藏状态图标
            if (promotionStatusResId != null && (data?.fight == null)) {
                view.findViewById<ImageView>(id.iv_promotion_status).setImageResource(promotionStatusResId)
            } else {
                view.findViewById<ImageView>(id.iv_promotion_status).visibility = View.GONE
            }

            // The same weight is applied to both the name and the class/school text, so the user's
            // own row stands out in full.
            var typeface: Typeface? = null
            if (data?.isUserOwnData() == true) {
                // 自己的数据加粗显示
                typeface = FontProvider.getTypeface(FontType.SANS_BOLD)
            } else {
                // 常规字体
                typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
            }
            view.findViewById<TextView>(id.tv_name).typeface = typeface
            view.findViewById<TextView>(id.tv_class_or_school).typeface = typeface

            // item 基础设置
            val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            // The user's own row spans the full width with no side margins. Every other row is
            // inset by dp_7 on both sides.
            if (data?.isUserOwnData() == true) {
                // 撑满
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
            } else {
                val itemMargin = view.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                layoutParams.rightMargin = itemMargin
                layoutParams.leftMargin = itemMargin
            }
            // The margins were changed on the existing params object, and assigning it back makes
            // the view lay out again with the new values.
            view.layoutParams = layoutParams

            // Status 1 or 5, or any fight data, gives the highlighted colour set; everything else,
            // including a null entry, gets the grey set. Other users' rows alternate by parity:
            // position 0 takes the first colour and position 1 the second.
            if (data != null && (data.promotionStatus == 1 || data.promotionStatus == 5 || data.fight != null)) {
                if (data.isUserOwnData()) {
                    view.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                } else {
                    val levelColor = if (position % 2 == 0) Color.parseColor("#33668bff") else Color.parseColor("#1a668bff")
                    view.setBackgroundColor(levelColor)
                }
            } else {
                if (data?.isUserOwnData() == true) {
                    view.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                } else {
                    val levelColor = if (position % 2 == 0) Color.parseColor("#66646464") else Color.parseColor("#66858585")
                    view.setBackgroundColor(levelColor)
                }
            }
        } else if (holder is CptPromotionTieHolder) {
            // Title rows have two forms. layoutType -1 or -2 shows an image title, and any other
            // value shows text built from the number itself; for example, 3 gives "第3场失败".
            val view = holder.itemView
            if (data != null && (data.layoutType == -1 || data.layoutType == -2)) {
                // 图片标题
                view.findViewById<ImageView>(id.iv_title).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(id.ll_title).visibility = View.GONE
                // The line is shown first so that -2 keeps it, and -1 then hides it again.
                view.findViewById<View>(id.ll_line).visibility = View.VISIBLE
                if (data.layoutType == -1) {
                    view.findViewById<View>(id.ll_line).visibility = View.GONE
                    view.findViewById<ImageView>(id.iv_title)
                            .setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
                } else if (data.layoutType == -2) {
                    view.findViewById<ImageView>(id.iv_title)
                            .setImageResource(R.mipmap.saishi_bangdan_qisai)
                }
                // The background is cleared so that a recycled row which earlier took the text
                // branch does not keep that colour.
                view.background = null
            } else {
                view.findViewById<ImageView>(id.iv_title).visibility = View.GONE
                view.findViewById<LinearLayout>(id.ll_title).visibility = View.VISIBLE
                view.findViewById<FontTextView>(id.tv_scene).text = "第${data?.layoutType}场失败"
                view.setBackgroundColor(Color.parseColor("#663e3e3e"))
            }
        } else if (holder is CptPromotionNotPromotionHolder) {
            val view = holder.itemView
            //头部提示
            view.findViewById<TextView>(id.tv_name_title).visibility = View.VISIBLE
            when(itemType){
                2->{
                    view.findViewById<TextView>(id.tv_name_title).text = "学校"
                }
                3->{
                    view.findViewById<TextView>(id.tv_name_title).text = "班级"
                }
                else->{
                    view.findViewById<TextView>(id.tv_name_title).visibility = View.GONE
                }
            }

        }
        AppMethodBeat.o(527)
    }

    /**
     * A null dataList counts as zero rows.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(528)
        val size = dataList?.size ?: 0
        AppMethodBeat.o(528)
        return size
    }

    /**
     * An entry is a normal row unless isTieTitle() is true. Among tie-title entries, only
     * layoutType -4 is promoted to the head type.
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(529)
        val data = dataList?.get(position)
        val viewType: Int = if (data != null && data.isTieTitle()) {
            val head = dataList?.get(position)
            // layoutType 为 -4 的提示数据作为表头
            if (head != null && head.layoutType == -4) {
                headTitleType
            } else {
                tieTitleType
            }
        } else {
            normalType
        }
        AppMethodBeat.o(529)
        return viewType
    }

    /**
     * None of the holders keep view references, so onBindViewHolder looks up every child by id on
     * each bind. This holder is used for normalType rows.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(522)
            AppMethodBeat.o(522)
        }
    }

    /**
     * This holder is used for tieTitleType rows, which show either the image title or the
     * failed-round text.
     */
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(523)
            AppMethodBeat.o(523)
        }
    }

    /**
     * This holder is created for every viewType other than normalType and tieTitleType, which in
     * practice means headTitleType.
     */
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(514)
            AppMethodBeat.o(514)
        }
    }
}
