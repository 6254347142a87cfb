/*
 * Renders a ranking table for a promotion round in a RecyclerView, drawing three row kinds from
 * one list: a header row, title rows and ranked student rows. getItemViewType picks the kind from
 * each entry's isTieTitle flag and layoutType, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it in. The shared itemType field decides, for both the header and the
 * student rows, whether a school column, a class column or no extra column is shown, so it must be
 * set before rows are bound. Each bind sets visibility, text and background again because holders
 * are recycled across rows.
 */
package com.xh.abrustu.math.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.widget.FontTextView
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptWeedPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Header and title rows are entries in this list too, so adapter positions index it directly
     * with no offset. While it is null the adapter reports zero items.
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder treats any code other than 0
     * and 1 as the header.
     */
    private val normalType = 0
    private val tieTitleType = 1
    private val headTitleType = 2
    /**
     * Column mode shared by header and student rows: 2 shows the school name, 3 shows the class
     * name, and any other value hides the column. Rows bound earlier keep their old column until
     * they are bound again.
     */
    var itemType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == normalType) {
            val view = inflater.inflate(R.layout.item_weed_promote_list_normal, parent, false)
            CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view = inflater.inflate(R.layout.item_weed_promote_title_tie, parent, false)
            CptPromotionTieHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_weed_promote_list_head_title, parent, false)
            CptPromotionNotPromotionHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 表格正文
        val model = dataList?.get(position)
        if (holder is CptPromotionRankHolder) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_name).text = model?.studentName
            // Text size, visibility and column text are set on every bind because a recycled
            // holder may still carry the GONE state left by a row bound in another mode.
            itemView.findViewById<TextView>(R.id.tv_class_or_school)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.sp_16))
            itemView.findViewById<TextView>(R.id.tv_class_or_school).visibility = View.VISIBLE
            when (itemType) {
                2 -> {
                    itemView.findViewById<TextView>(R.id.tv_class_or_school).text = model?.schoolName
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tv_class_or_school).text = model?.className
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_class_or_school).visibility = View.GONE
                }
            }

            // 进级状态
            val status = when (model?.promotionStatus) {
                3 -> {
                    // 未参赛
                    R.mipmap.img_zhuangtai_weijinji_weicansai
                }
                4 -> {
                    // 弃赛
                    R.mipmap.img_zhuangtai_qisai
                }
                1 -> {
                    // 进级
                    if (model.extendPromotion == true) {
                        R.mipmap.img_zhuangtai_jinji_jiashi
                    } else {
                        R.mipmap.img_zhuangtai_jinji
                    }
                }
                2 -> {
                    // 未进级
                    if (model.rank == -3) {
                        // 全错失败
                        R.mipmap.img_zhuangtai_quancuoshibai
                    } else if (model.extendPromotion == true) {
                        // 加时
                        R.mipmap.img_zhuangtai_weijinji_jiashi
                    } else {
                        R.mipmap.img_zhuangtai_weijinji
                    }
                }
                5 -> {
                    // 平局
                    R.mipmap.img_zhuangtai_pingju
                }

                else -> {
                    null
                }
            }
            // Visibility is restored first so that a recycled icon hidden earlier can show again.
            // The icon is then hidden when there is no image or when fight is set, whatever the
            // status.
            itemView.findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.VISIBLE
            if (status == null || model?.fight != null) {
                itemView.findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(status)
            }


            // The current user's own row is drawn bold and full width, with zero side margins.
            // Every other row is regular weight and inset by dp_7 on both sides.
            val typeface = if (model?.isUserOwnData == true) {
                FontProvider.getTypeface(FontType.SANS_BOLD)
            } else {
                FontProvider.getTypeface(FontType.SANS_REGULAR)
            }
            itemView.findViewById<TextView>(R.id.tv_name).typeface = typeface
            itemView.findViewById<TextView>(R.id.tv_class_or_school).typeface = typeface
            // The cast holds because the view was inflated with the RecyclerView as its parent,
            // which gives it RecyclerView.LayoutParams.
            itemView.layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                if (model?.isUserOwnData == true) {
                    leftMargin = 0
                    rightMargin = 0
                } else {
                    val margin = itemView.resources.getDimensionPixelSize(R.dimen.dp_7)
                    leftMargin = margin
                    rightMargin = margin
                }
            }
            // Rows with status 1 or 5, or with any fight, use the first pair of colours; the rest
            // use the second pair. In each setBackgroundResource argument, the non-own branch sets
            // a colour by even or odd position and then returns from onBindViewHolder. So
            // setBackgroundResource runs only for the user's own row. For example, a non-own row
            // at position 4 just gets the first colour of its pair.
            if ((model != null && model.promotionStatus == 1) || (model != null && model.promotionStatus == 5) || model?.fight != null) {
                // 进级、平局或有对战
                itemView.setBackgroundResource(
                    if (model.isUserOwnData) {
                        R.drawable.shape_round_rec_solid_blue_stroke_black
                    } else {
                        if (position % 2 == 0) {
                            itemView.setBackgroundColor(Color.parseColor("#33668bff"))
                        } else {
                            itemView.setBackgroundColor(Color.parseColor("#1a668bff"))
                        }
                        return
                    }
                )
            } else {
                itemView.setBackgroundResource(
                    if (model != null && model.isUserOwnData) {
                        R.drawable.shape_round_rec_solid_black_stroke_black
                    } else {
                        if (position % 2 == 0) {
                            itemView.setBackgroundColor(Color.parseColor("#66646464"))
                        } else {
                            itemView.setBackgroundColor(Color.parseColor("#66858585"))
                        }
                        return
                    }
                )
            }
        } else if (holder is CptPromotionTieHolder) {
            val itemView = holder.itemView
            // layoutType -1 and -2 show an image title instead of the text title, and -1 also
            // hides ll_line. The background is cleared so that a colour set while this holder
            // showed a text title does not remain.
            if (model?.layoutType == -1 || model?.layoutType == -2) {//冠亚军、季军
                itemView.findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
                itemView.findViewById<View>(R.id.ll_line).visibility = View.VISIBLE
                if (model.layoutType == -1) {
                    itemView.findViewById<View>(R.id.ll_line).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_title).setImageResource(R.mipmap.saishi_bangdan_guanya_wenzi)
                } else if (model.layoutType == -2) {
                    itemView.findViewById<ImageView>(R.id.iv_title).setImageResource(R.mipmap.saishi_bangdan_jijun_wenzi)
                }
                itemView.background = null
            } else {
                itemView.findViewById<ImageView>(R.id.iv_title).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
                // Any other layoutType is shown as the round number over a fixed background
                // colour. For example, layoutType 3 gives 第3场失败.
                itemView.findViewById<FontTextView>(R.id.tv_scene).text = "第${model?.layoutType}场失败"
                itemView.setBackgroundColor(Color.parseColor("#663e3e3e"))
            }
        } else if (holder is CptPromotionNotPromotionHolder) {
            // 表头
            val itemView = holder.itemView
            // Made visible again before the itemType switch so that a header recycled from a
            // hidden state can show its title.
            itemView.findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
            when (itemType) {
                2 -> {
                    itemView.findViewById<TextView>(R.id.tv_name_title).text = "学校"
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tv_name_title).text = "班级"
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Only entries with isTieTitle become non-normal rows. Among those, layoutType -4 marks the
     * header and any other layoutType a title row. For example, {isTieTitle=true, layoutType=-2}
     * binds as a title row with the saishi_bangdan_jijun_wenzi image.
     */
    override fun getItemViewType(position: Int): Int {
        val model = dataList?.get(position)
        return if (model != null && model.isTieTitle) {
            if (dataList?.get(position)?.layoutType == -4) {
                headTitleType
            } else {
                tieTitleType
            }
        } else {
            normalType
        }
    }
}
