/*
 * Renders a promotion ranking list from MatchRankResponse rows and picks one of three row layouts
 * for each position. getItemViewType sends rows that are not title rows to the ranking layout. It
 * sends title rows to the header layout when layoutType is -4 and to the group-title layout
 * otherwise. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by
 * checking the holder's class. Callers set itemType and dataList, which every bind reads; both are
 * plain properties that trigger no refresh, so a notify call must follow any change. The
 * AppMethodBeat.i/o pairs bracket each method for Matrix tracing and stay paired around every
 * exit.
 */
package com.xh.abrustu.physics.competition.adapter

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
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.physics.R.id
import com.xh.common.widget.FontTextView
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptWeedPromotionRankAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
 /**
  * These three view-type ids are returned by getItemViewType. onCreateViewHolder matches
  * normalType and tieTitleType and treats any other value as the header layout, so the ids must
  * stay distinct.
  */
 private var normalType = 0
    private val tieTitleType = 1
    private val headTitleType = 2
    /**
     * Both the ranking rows and the header row read this, so the header's column title and each
     * row's school or class text always follow the same setting.
     */
    var itemType = 1//2:学校排行，3:班级排行，其他不显示学校/班级
    /**
     * 数据对象
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * Layouts are inflated with attachToRoot false because RecyclerView attaches them itself; the
     * header holder is the fallback branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(518) //methodId: 518
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == normalType) {
            val view: View = inflater.inflate(R.layout.item_weed_promote_list_normal, parent, false)
            holder = CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view: View = inflater.inflate(R.layout.item_weed_promote_title_tie, parent, false)
            holder = CptPromotionTieHolder(view)
        } else {
            val view: View = inflater.inflate(R.layout.item_weed_promote_list_head_title, parent, false)
            holder = CptPromotionNotPromotionHolder(view)
        }
        AppMethodBeat.o(518)
        return holder


    }

    /**
     * 绑定视图对象与数据
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(527) //methodId: 527
        // The safe call tolerates a null dataList, though getItemCount returns 0 in that case, so
        // a bind normally has a row.
        val data = dataList?.get(position)
        if (holder is CptPromotionRankHolder) {
            val itemView: View = holder.itemView
            //姓名
            itemView.findViewById<TextView>(id.tv_name).setText(data?.studentName)
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it twice; it is reset on every bind.
            val sizeSp: Float = itemView.getContext().getResources()
                .getDimension(com.xh.view.R.dimen.sp_16)
            itemView.findViewById<TextView>(id.tv_class_or_school).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                sizeSp
            )
            //学校/班级
            itemView.findViewById<TextView>(id.tv_class_or_school).setVisibility(View.VISIBLE)
            when (itemType) {
                2 -> {
                    itemView.findViewById<TextView>(id.tv_class_or_school)
                        .setText(data?.schoolName)
                }
                3 -> {
                    itemView.findViewById<TextView>(id.tv_class_or_school)
                        .setText(data?.className)
                }
                else -> {
                    itemView.findViewById<TextView>(id.tv_class_or_school).setVisibility(View.GONE)
                }
            }

            //晋级状态
            val promotion: Int? = data?.promotionStatus
            // Statuses 3, 4 and 5 map directly to one image each. Statuses 1 and 2 also depend on
            // extendPromotion, and status 2 with rank -3 has its own image. Any other status
            // leaves resourceId null. For example, status 2, rank 5 and extendPromotion false give
            // img_zhuangtai_weijinji_jiashi.
            var resourceId: Int? = null
            if (promotion != null && promotion == 3) {
                resourceId = R.mipmap.img_zuoti_zhai
            } else if (promotion != null && promotion == 4) {
                resourceId = R.mipmap.img_zhuangtai_quancuoshibai
            } else if (promotion != null && promotion == 1) { //晋级
                resourceId =
                    if (data?.extendPromotion == true) R.mipmap.img_zhuangtai_one /*晋级*/ else R.mipmap.img_zhuangtai_jinji_jiashi
            } else if (promotion != null && promotion == 2) { //没晋级
                if (data?.rank == -3) {
                    resourceId = R.mipmap.img_zhuangtai_three
                } else {
                    resourceId =
                        if (data?.extendPromotion == true) R.mipmap.img_zhuangtai_weijinji_weicansai else R.mipmap.img_zhuangtai_weijinji_jiashi
                }
            } else if (promotion != null && promotion == 5) {
                resourceId = R.mipmap.img_zhuangtai_qisai
            }
            itemView.findViewById<ImageView>(id.iv_promotion_status).setVisibility(View.VISIBLE)
            // The icon shows only when a status matched and fight is null. A row with status 1 and
            // a non-null fight shows no icon but still gets the status-1 background further down.
            if (resourceId != null && data?.fight == null) {
                itemView.findViewById<ImageView>(id.iv_promotion_status).setImageResource(resourceId)
            } else {
                itemView.findViewById<ImageView>(id.iv_promotion_status).setVisibility(View.GONE)
            }
            //字体
            val typeface: Typeface =
                if (data != null && data.isUserOwnData) FontProvider.getTypeface(FontType.SANS_BOLD) else FontProvider.getTypeface(
                    FontType.SANS_REGULAR
                )
            itemView.findViewById<TextView>(id.tv_name).setTypeface(typeface)
            itemView.findViewById<TextView>(id.tv_class_or_school).setTypeface(typeface)
            //外边距
            val params: RecyclerView.LayoutParams = itemView.getLayoutParams() as RecyclerView.LayoutParams?
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
            if (data != null && data.isUserOwnData) {
                params.leftMargin = 0
                params.rightMargin = 0
            } else {
                params.leftMargin =
                    (itemView.getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_7))
                params.rightMargin = params.leftMargin
            }
            itemView.setLayoutParams(params)

            //背景
            if (data?.promotionStatus == 1 || data?.promotionStatus == 5 || data?.fight != null
            ) {
                if (data?.isUserOwnData == true) {
                    itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                } else {
                    itemView.setBackgroundColor(if (position % 2 == 0) Color.parseColor("#33668bff") else Color.parseColor("#1a668bff"))
                }
            } else {
                if (data != null && data.isUserOwnData) {
                    itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                } else {
                    itemView.setBackgroundColor(if (position % 2 == 0) Color.parseColor("#66646464") else Color.parseColor(
                        "#66858585"
                    ))
                }
            }
        } else if (holder is CptPromotionTieHolder) {
            val itemView: View = holder.itemView
            // layoutType -1 and -2 show an image title; any other value shows the text title built
            // from layoutType. For example, 2 gives "第2场失败".
            if (data?.layoutType == -1 || data?.layoutType == -2) {
                itemView.findViewById<ImageView>(id.iv_title).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(id.ll_title).setVisibility(View.GONE)
                // The line is shown first and then hidden only for -1, so -2 keeps it.
                itemView.findViewById<View>(id.ll_line).setVisibility(View.VISIBLE)
                if (data?.layoutType == -1) { //冠亚季军标题
                    itemView.findViewById<View>(id.ll_line).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(id.iv_title)
                        .setImageResource(R.mipmap.saishi_bangdan_guanyaji_bg)
                } else if (data?.layoutType == -2) {
                    itemView.findViewById<ImageView>(id.iv_title)
                        .setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
                }
                // The background is cleared because a recycled view may still carry the grey fill
                // from the text-title branch.
                itemView.setBackground(null)
            } else {
                itemView.findViewById<ImageView>(id.iv_title).setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(id.ll_title).setVisibility(View.VISIBLE)
                itemView.findViewById<FontTextView>(id.tv_scene)
                    .setText("第" + (if (data != null) data.layoutType else null) + "场失败")
                itemView.setBackgroundColor(Color.parseColor("#663e3e3e"))
            }
        } else if (holder is CptPromotionNotPromotionHolder) {
            val itemView: View = holder.itemView
            // The title is shown before the when so a recycled header recovers. Values 2 and 3
            // label the column as school or class, and any other value hides it, matching what the
            // rows show.
            itemView.findViewById<TextView>(id.tv_name_title).setVisibility(View.VISIBLE)
            when (itemType) {
                2 -> {
                    itemView.findViewById<TextView>(id.tv_name_title).setText("学校")
                }
                3 -> {
                    itemView.findViewById<TextView>(id.tv_name_title).setText("班级")
                }
                else -> {
                    itemView.findViewById<TextView>(id.tv_name_title).setVisibility(View.GONE)
                }
            }
        }
        AppMethodBeat.o(527)
    }

    /**
     * 返回数量
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(529) //methodId: 529
        // Returns the list size, or 0 when dataList is null.
        val count = if (dataList == null) 0 else dataList?.size
        AppMethodBeat.o(529)
        return count?:0
    }

    /**
     * 判断viewType
     * normalType: 排行信息
     * tieTitleType: 分组标题
     * headTitleType: 表头（layoutType 为 -4）
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(530) //methodId: 530
        // Only rows flagged isTieTitle become title layouts, and among them layoutType -4 picks
        // the header. For example, isTieTitle true with layoutType -1 gives tieTitleType, while
        // isTieTitle false gives normalType whatever layoutType is.
        val data = dataList?.get(position)
        val tieTitle: Boolean = data?.isTieTitle ?: false
        var viewType: Int
        if (tieTitle) {
            val flag: Boolean =
                dataList != null && (dataList?.get(position))?.layoutType == -4
            viewType = if (flag) headTitleType else tieTitleType
        } else {
            viewType = normalType
        }
        AppMethodBeat.o(530)
        return viewType
    }

    /**
     * These holders have no fields. onBindViewHolder dispatches on their class, so each layout
     * needs its own holder type.
     */
    class CptPromotionRankHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(503) //methodId: 503
            AppMethodBeat.o(503)
        }
    }


    class CptPromotionTieHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(504) //methodId: 504
            AppMethodBeat.o(504)
        }
    }


    class CptPromotionNotPromotionHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(495) //methodId: 495
            AppMethodBeat.o(495)
        }
    }
}
