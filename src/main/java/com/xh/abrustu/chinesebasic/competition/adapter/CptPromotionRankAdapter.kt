/*
 * Binds a ranked list of competition entries, with tie and not-promoted section title rows, into a
 * RecyclerView. getItemViewType picks a row type from flags on each entry, and onCreateViewHolder
 * inflates a matching layout, with the normal layout chosen by isSameSchool. onBindViewHolder
 * fills only normal rows: text fields first, then a promotion-status icon that may blank some of
 * them, then font, margins and background. Set dataList and isSameSchool before the list is laid
 * out, because both are read while rows are created and bound.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.R as ChineseBasicR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xh.view.R as ViewR
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry is one row, title rows included, so adapter positions index straight into this
     * list.
     */
    var dataList: List<MatchRankResponse>? = null
    private var normalType = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2
    /**
     * Read when a normal holder is created, to pick its layout, and again on every bind, to pick
     * the text size and whether the class or the school is shown.
     */
    var isSameSchool = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // Only the normal layout depends on isSameSchool, so holders created earlier keep their
        // layout if the flag changes later.
        if (viewType == normalType) {
            val itemView = layoutInflater.inflate(
                if (isSameSchool) R.layout.item_promote_list_normal_class else R.layout.item_promote_list_normal_school,
                parent,
                false
            )

            viewHolder = CptPromotionRankHolder(itemView)
        } else if (viewType == tieTitleType) {
            val itemView = layoutInflater.inflate(
                R.layout.item_promote_list_title_tie,
                parent,
                false
            )
            viewHolder = CptPromotionTieHolder(itemView)
        } else {
            val itemView = layoutInflater.inflate(
                R.layout.item_promote_list_title_not_promote,
                parent,
                false
            )
            viewHolder = CptPromotionNotPromotionHolder(itemView)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title rows show only what their inflated layout holds, so they get no binding.
        if (holder !is CptPromotionRankHolder) {
            return
        }
        // Throws if position is past the end of a non-null list; item is null only when dataList
        // is null.
        val item = dataList?.get(position)
        holder.itemView.apply {
            // Rank, points and time are written before the status block, so the "--" overrides
            // below always replace fresh values on recycled views.
            findViewById<TextView>(ChineseBasicR.id.tv_rank_num).text = item?.rank.toString()
            findViewById<TextView>(ChineseBasicR.id.tv_name).text = item?.studentName
            if (isSameSchool) {
                this.findViewById<TextView>(ChineseBasicR.id.tv_class_or_school)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(ViewR.dimen.sp_20)
                    )
                findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).text = item?.className
            } else {
                this.findViewById<TextView>(ChineseBasicR.id.tv_class_or_school)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(ViewR.dimen.sp_16)
                    )
                findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).text = item?.schoolName
            }
            findViewById<TextView>(ChineseBasicR.id.tv_race_points).text = item?.score?.toString()
            item?.run {
                val timeText = TimeUtil.getFormatTimeLength3(this.timeConsuming)
                findViewById<TextView>(ChineseBasicR.id.tv_answer_time).text = timeText
            } ?: run {
                findViewById<TextView>(ChineseBasicR.id.tv_answer_time).text = "--"
            }
            findViewById<ImageView>(ChineseBasicR.id.iv_promotion_status).apply {
                // In every matched branch item is non-null, because a null item gives a null
                // status and falls to the else branch.
                setImageResource(
                    when (item?.promotionStatus) {
                        3 -> {
                            // Status 3 blanks rank, points and time; status 4 blanks only the
                            // rank.
                            holder.itemView.findViewById<TextView>(ChineseBasicR.id.tv_rank_num).text = "--"
                            holder.itemView.findViewById<TextView>(ChineseBasicR.id.tv_race_points).text = "--"
                            holder.itemView.findViewById<TextView>(ChineseBasicR.id.tv_answer_time).text = "--"
                            R.mipmap.jiaofushu_xuanzhong_gou
                        }
                        4 -> {
                            holder.itemView.findViewById<TextView>(ChineseBasicR.id.tv_rank_num).text = "--"
                            R.mipmap.img_zhuangtai_weijinji_jiashi
                        }

                        1 -> {
                            if (item.extendPromotion == true){
                                R.mipmap.img_zhuangtai_quancuoshibai
                            }else{
                                R.mipmap.img_zhuangtai_qisai
                            }
                        }

                        2 -> {
                            // A rank of -3 under status 2 blanks the rank and uses its own icon;
                            // any other status 2 icon depends on extendPromotion.
                            if (item.rank == -3) {
                                holder.itemView.findViewById<TextView>(ChineseBasicR.id.tv_rank_num).text = "--"
                                R.mipmap.img_zhuangtai_weijinji_weicansai
                            } else {
                                if (item.extendPromotion == true) {
                                    R.mipmap.jianshao
                                } else {
                                    R.mipmap.jiangli_wenzi_touixang
                                }
                            }
                        }
                        5 -> {
                            R.mipmap.img_zhuangtai_weijinji
                        }
                        else -> {
                            // An unknown status returns from apply after clearing the image.
                            null
                        }
                    }
                        ?: return@apply setImageDrawable(null)

                )
            }
            // A null item or isUserOwnData of false both get the regular face.
            val typeface = when (item?.isUserOwnData) {
                true -> FontProvider.getTypeface(FontType.SANS_BOLD)
                else -> FontProvider.getTypeface(FontType.SANS_REGULAR)
            }
            findViewById<TextView>(ChineseBasicR.id.tv_rank_num).typeface = typeface
            findViewById<TextView>(ChineseBasicR.id.tv_name).typeface = typeface
            findViewById<TextView>(ChineseBasicR.id.tv_class_or_school).typeface = typeface
            findViewById<TextView>(ChineseBasicR.id.tv_race_points).typeface = typeface
            findViewById<TextView>(ChineseBasicR.id.tv_answer_time).typeface = typeface
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).run {
                if (item?.isUserOwnData == true) {
                    leftMargin = 0
                    rightMargin = 0
                } else {
                    leftMargin = this@apply.resources.getDimensionPixelSize(ViewR.dimen.dp_7)
                    rightMargin = leftMargin
                }
                // Assigning the params back makes the view lay out again with the new margins.
                holder.itemView.layoutParams = this
            }
            // Statuses 1 and 5 share one pair of backgrounds, and all others share the second
            // pair.
            if ((item?.promotionStatus == 1) || (item?.promotionStatus == 5)) {
                if (item.isUserOwnData) {
                    setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                } else {
                    // Stripes alternate by adapter position, and title rows count toward it, e.g.
                    // positions 0 and 2 share one color and 1 takes the other.
                    setBackgroundColor(Color.parseColor(if (position % 2 == 0) "#33668bff" else "#1a668bff"))
                }
            } else {
                if (item?.isUserOwnData == true) {
                    setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                } else {
                    setBackgroundColor(Color.parseColor(if (position % 2 == 0) "#66646464" else "#66858585"))
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A row flagged as both titles is treated as a tie title, because that flag is checked
        // first.
        return if (dataList?.get(position)?.isTieTitle == true) {
            tieTitleType
        } else if (dataList?.get(position)?.isNotPromoteTitle == true) {
            notPromoteTitleType
        } else {
            normalType
        }
    }


    /**
     * The three holder classes add no fields; onBindViewHolder uses the class to tell which rows
     * to fill.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
