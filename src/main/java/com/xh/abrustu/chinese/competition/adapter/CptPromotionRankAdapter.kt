/*
 * Shows a ranked list of match results in a RecyclerView, mixing ordinary rank rows with two kinds
 * of title rows. getItemViewType reads the flags on each MatchRankResponse to pick a view type,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills only the rank
 * rows. The isSameSchool flag is shared by creation and binding: it picks the rank row layout and
 * whether the last text column shows a class or a school. Rows are styled from promotionStatus and
 * isUserOwnData. Because holders are recycled, each styling step sets its property in every
 * branch.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

/**
 * @Description : 晋级名单 Adapter
 */

class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows to show, indexed by adapter position, with a null list counted as empty. Assigning it
     * does not notify the adapter, so the caller must trigger the refresh.
     */
    var dataList : List<MatchRankResponse>? = null
    private var normalType  = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2
    /**
     * Read both when rank holders are created and when they are bound. True picks the class layout
     * and class name, and false picks the school layout and school name.
     */
    var isSameSchool = true

    class CptPromotionRankHolder(itemView : View) : RecyclerView.ViewHolder(itemView)

    class CptPromotionTieHolder(itemView : View) : RecyclerView.ViewHolder(itemView)

    class CptPromotionNotPromotionHolder(itemView : View) : RecyclerView.ViewHolder(itemView)

    /**
     * Any view type other than the normal and tie ones falls through to the not-promoted title
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == normalType) {
            val layout = if (isSameSchool) {
                R.layout.item_promote_list_normal_class
            }else {
                R.layout.item_promote_list_normal_school
            }
            val view = layoutInflater.inflate(layout,parent,false)
            CptPromotionRankHolder(view)
        }else if (viewType == tieTitleType) {
            val view = layoutInflater.inflate(R.layout.item_promote_list_title_tie,parent,false)
            CptPromotionTieHolder(view)
        }else {
            val view = layoutInflater.inflate(R.layout.item_promote_list_title_not_promote,parent,false)
            CptPromotionNotPromotionHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only rank rows are bound. Title holders get no data and show their layout as inflated.
        if (holder is CptPromotionRankHolder) {

            val item = dataList?.get(position)

            holder.itemView.apply {
                findViewById<TextView>(R.id.tv_rank_num).text = item?.rank.toString()
                findViewById<TextView>(R.id.tv_name).text = item?.studentName

                if (isSameSchool) {
                    // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX
                    // to avoid scaling it a second time.
                    val text20 = context.resources.getDimension(com.xh.view.R.dimen.sp_20)
                    findViewById<TextView>(R.id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX,text20)

                    findViewById<TextView>(R.id.tv_class_or_school).text = item?.className
                }else {
                    val text20 = context.resources.getDimension(com.xh.view.R.dimen.sp_16)
                    findViewById<TextView>(R.id.tv_class_or_school).setTextSize(TypedValue.COMPLEX_UNIT_PX,text20)

                    findViewById<TextView>(R.id.tv_class_or_school).text = item?.schoolName
                }


                findViewById<TextView>(R.id.tv_race_points).text = item?.score?.toString()
                // The answer time is formatted only when the item is present. A missing item shows
                // a placeholder instead.
                if (item != null) {
                    findViewById<TextView>(R.id.tv_answer_time).text = TimeUtil.getFormatTimeLength3(item.timeConsuming)
                }else {
                    findViewById<TextView>(R.id.tv_answer_time).text = "--"
                }

                //晋级状态图标
                var icPromotion : Int? = null
                val status = item?.promotionStatus
                // Status decides the icon and which columns are blanked. Status 3 blanks rank,
                // points and time, while status 4 blanks only the rank, as does status 2 with rank
                // -3. For example, status 2 with rank 5 and extendPromotion true picks
                // jiangli_wenzi_touixang, and the same row with extendPromotion false picks
                // jiangli_bg_touixang.
                if (status == 3) {
                    findViewById<TextView>(R.id.tv_rank_num).text = "--"
                    findViewById<TextView>(R.id.tv_race_points).text = "--"
                    findViewById<TextView>(R.id.tv_answer_time).text = "--"
                    icPromotion = R.mipmap.jianshao
                    //未进级
                }else if (status == 4) {
                    findViewById<TextView>(R.id.tv_rank_num).text = "--"
                    icPromotion = R.mipmap.img_zhuangtai_weijinji
                    //平局
                }else if (status == 1) {
                    icPromotion = if(item?.extendPromotion == true){
                        R.mipmap.img_zhuangtai_qisai
                    }else {
                        R.mipmap.img_zhuangtai_pingju

                    }
                }else if (status == 2) {
                    icPromotion = if (item?.rank == -3) {
                        findViewById<TextView>(R.id.tv_rank_num).text = "--"
                        R.mipmap.img_zhuangtai_weijinji_jiashi
                    }else {
                        if (item?.extendPromotion == true) R.mipmap.jiangli_wenzi_touixang else R.mipmap.jiangli_bg_touixang
                    }
                }else if (status == 5) {
                    icPromotion = R.mipmap.img_zhuangtai_two
                }
                // Only statuses 1 to 5 pick an icon. Any other status clears the image view.
                if (icPromotion != null) {
                    findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(icPromotion)
                } else {
                    findViewById<ImageView>(R.id.iv_promotion_status).setImageDrawable(null)
                }
                //是自己时 字体高亮显示
                val typeface = if (item?.isUserOwnData == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                }else {
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                findViewById<TextView>(R.id.tv_rank_num).typeface = typeface
                findViewById<TextView>(R.id.tv_name).typeface = typeface
                findViewById<TextView>(R.id.tv_class_or_school).typeface = typeface
                findViewById<TextView>(R.id.tv_race_points).typeface = typeface
                findViewById<TextView>(R.id.tv_answer_time).typeface = typeface


                //改变自己的margin
                val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // The user's own row spans the full width with zero side margins, and other rows
                // are inset by dp_7 on both sides. Both branches assign margins because the layout
                // params come from a reused view.
                if (item?.isUserOwnData == true) {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                }else {
                        val width7 = context.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                        layoutParams.leftMargin = width7
                        layoutParams.rightMargin = width7
                }
                holder.itemView.layoutParams = layoutParams
                //自己和别人的背景颜色设置
                if (item?.promotionStatus == 1 || item?.promotionStatus == 5) {
                    // item is non-null here because a null item cannot have status 1 or 5.
                    if (item.isUserOwnData) {
                        setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    } else {
                        setBackgroundColor(Color.parseColor(
                                if (position % 2 == 0) {
                                    "#33668bff"
                                } else {
                                    "#1a668bff"
                                }))
                    }
                }else {
                    if (item?.isUserOwnData == true) {
                        setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    } else {
                        setBackgroundColor(Color.parseColor(
                                if (position % 2 == 0) {
                                    "#66646464"
                                } else {
                                    "#66858585"
                                }))
                    }
                }



            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The tie flag is checked first, so an item flagged as both a tie and a not-promoted title
        // becomes a tie title.
        if (dataList?.get(position)?.isTieTitle == true) {
            return tieTitleType
        }
        return if (dataList?.get(position)?.isNotPromoteTitle == true) {
            notPromoteTitleType
        }else {
            normalType
        }
    }

}
