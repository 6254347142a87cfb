/*
 * Shows a promotion ranking as a RecyclerView list built from MatchRankResponse rows, mixing
 * normal rank rows with two kinds of title rows. getItemViewType reads each row's flags to pick a
 * type, onCreateViewHolder inflates a layout for that type, and onBindViewHolder fills in data
 * only for normal rows. Title rows show their inflated layout unchanged. dataList and isSameSchool
 * are public mutable state read on every create and bind, so a change reaches only rows that are
 * created or bound afterwards.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

//晋级清单adapter
class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero rows, so the adapter shows nothing until a list is assigned.
     */
    var dataList: List<MatchRankResponse>? = null
    /**
     * These three ids link getItemViewType to onCreateViewHolder, so they must stay distinct.
     */
    private var normalType = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2
    /**
     * When true, normal rows use the class layout and show className at sp_20. When false, they
     * use the school layout and show schoolName at sp_16. The layout is fixed when a holder is
     * created, but the text is chosen at bind time.
     */
    var isSameSchool = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(512)
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Any type other than normal or tie falls to the not-promoted title layout.
        val holder = when (viewType) {
            normalType -> {
                inflater.inflate(
                    if (isSameSchool)
                        R.layout.item_promote_list_normal_class
                    else
                        R.layout.item_promote_list_normal_school,
                    parent, false
                ).run {
                    CptPromotionRankHolder(this)
                }
            }
            tieTitleType -> {
                inflater.inflate(R.layout.item_promote_list_title_tie, parent, false).run {
                    CptPromotionTieHolder(this)
                }
            }
            else -> {
                inflater.inflate(R.layout.item_promote_list_title_not_promote, parent, false)
                    .run {
                        CptPromotionNotPromotionHolder(this)
                    }
            }
        }
        AppMethodBeat.o(512)
        return holder
    }

    /**
     * Only rank holders are filled. Title holders are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(514)
        if (holder is CptPromotionRankHolder) {
            val item = dataList?.get(position)
            with(holder.itemView) {
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_rank_num).text = item?.rank.toString()
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_name).text = item?.studentName
                if (isSameSchool) {
                    // Text size and text are reset on every bind, because a recycled holder may
                    // last have been bound under the other isSameSchool value.
                    val textSize = context.resources.getDimension(com.xh.view.R.dimen.sp_20)
                    findViewById<TextView>(com.xh.abrustu.math.R.id.tv_class_or_school).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        textSize
                    )
                    findViewById<TextView>(com.xh.abrustu.math.R.id.tv_class_or_school).text = item?.className
                } else {
                    val textSize = context.resources.getDimension(com.xh.view.R.dimen.sp_16)
                    findViewById<TextView>(com.xh.abrustu.math.R.id.tv_class_or_school).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        textSize
                    )
                    findViewById<TextView>(com.xh.abrustu.math.R.id.tv_class_or_school).text = item?.schoolName
                }

                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_race_points).text = item?.score?.toString()
                if (item != null) {
                    // Elapsed time is formatted by TimeUtil. A missing item shows "--" instead.
                    val timeString = TimeUtil.getFormatTimeLength3(item.timeConsuming)
                    findViewById<TextView>(com.xh.abrustu.math.R.id.tv_answer_time).text = timeString
                } else {
                    findViewById<TextView>(com.xh.abrustu.math.R.id.tv_answer_time).text = "--"
                }
                //按晋级状态选择状态图标，部分状态不显示排名
                val linearLayout: Int? = when (item?.promotionStatus) {
                    3 -> {
                        findViewById<TextView>(com.xh.abrustu.math.R.id.tv_rank_num).text = "--"
                        findViewById<TextView>(com.xh.abrustu.math.R.id.tv_race_points).text = "--"
                        findViewById<TextView>(com.xh.abrustu.math.R.id.tv_answer_time).text = "--"
                        com.xh.abrutchrank.R.mipmap.jifen
                    }
                    4 -> {
                        findViewById<TextView>(com.xh.abrustu.math.R.id.tv_rank_num).text = "--"
                        R.mipmap.img_zhuangtai_weijinji_weicansai
                    }
                    1 -> {
                        if (item?.extendPromotion == true) {
                            R.mipmap.img_zhuangtai_three
                        } else {
                            R.mipmap.img_zhuangtai_quancuoshibai
                        }
                    }
                    2 -> {
                        if (item?.rank == -3) {
                            findViewById<TextView>(com.xh.abrustu.math.R.id.tv_rank_num).text = "--"
                            R.mipmap.img_zuoti_zhai
                        } else if (item?.extendPromotion == true) {
                            R.mipmap.jiaofushu_xuanzhong_gou
                        } else {
                            R.mipmap.jianshao
                        }
                    }
                    5 -> {
                        R.mipmap.img_zhuangtai_weijinji_jiashi
                    }
                    else -> null
                }
                // With no icon the drawable is cleared, so a recycled row never keeps the previous
                // row's icon.
                linearLayout?.let {
                    findViewById<ImageView>(com.xh.abrustu.math.R.id.iv_promotion_status).setImageResource(it)
                } ?: findViewById<ImageView>(com.xh.abrustu.math.R.id.iv_promotion_status).setImageDrawable(null)
                //设置字体
                val typeface: Typeface? = if (item?.isUserOwnData == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                } else FontProvider.getTypeface(FontType.SANS_REGULAR)
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_rank_num).typeface = typeface
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_name).typeface = typeface
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_class_or_school).typeface = typeface
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_race_points).typeface = typeface
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_answer_time).typeface = typeface
                //设置item margin
                val params = layoutParams as RecyclerView.LayoutParams
                if (item?.isUserOwnData == true) {
                    params.leftMargin = 0
                    params.rightMargin = 0
                } else {
                    params.leftMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                    params.rightMargin = params.leftMargin
                }
                this.layoutParams = params

                //设置item背景
                if (item?.promotionStatus == 1 || item?.promotionStatus == 5) {
                    if (item?.isUserOwnData == true)
                        setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    else
                        setBackgroundColor(Color.parseColor(if (position % 2 == 0) "#33668bff" else "#1a668bff"))
                } else {
                    if (item?.isUserOwnData == true)
                        setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    else setBackgroundColor(Color.parseColor(if (position % 2 == 0) "#66646464" else "#66858585"))
                }
            }
        }
        AppMethodBeat.o(514)
    }

    /**
     * Returns 0 when dataList is null.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(518)
        val count = dataList?.size ?: 0
        AppMethodBeat.o(518)
        return count
    }

    /**
     * The tie flag is checked first, so a row flagged both tie and not-promoted shows as a tie
     * title. A null row is treated as normal.
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(520)
        val viewType: Int =
            if (dataList?.get(position)?.isTieTitle == true) {//显示并列title
                tieTitleType
            } else if (dataList?.get(position) != null && dataList?.get(position)!!.isNotPromoteTitle) {
                notPromoteTitleType//显示未晋级的title
            } else {
                normalType
            }
        AppMethodBeat.o(520)
        return viewType

    }

    /**
     * The holder keeps no view fields, so binding looks up each view with findViewById every time.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(509)
            AppMethodBeat.o(509)
        }
    }

    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(510)
            AppMethodBeat.o(510)
        }
    }

    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(506)
            AppMethodBeat.o(506)
        }
    }
}
