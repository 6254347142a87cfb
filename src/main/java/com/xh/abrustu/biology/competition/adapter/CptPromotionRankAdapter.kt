/*
 * Turns a list of MatchRankResponse rows into RecyclerView items of three kinds: normal rank rows
 * and two kinds of title rows. getItemViewType picks the kind for each position from isTieTitle
 * and isNotPromoteTitle, and onCreateViewHolder inflates a layout for that kind. Only normal rows
 * are bound. Binding writes the rank, name, class or school, score and time, then picks a status
 * image from promotionStatus. It also sets the typeface, side margins and background that set the
 * user's own row apart. Callers set dataList and isSameSchool, and the adapter reads both again on
 * every create and bind.
 */
package com.xh.abrustu.biology.competition.adapter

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
import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xh.view.R as ViewR
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType

class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list yields zero items. Positions index straight into this list, so replacing it with
     * a shorter one needs a matching adapter notification.
     */
    var dataList: List<MatchRankResponse>? = null

    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private var normalType = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2

    /**
     * Read at creation to choose the class or school layout, and again at bind to choose the sp_20
     * or sp_16 text size and className or schoolName.
     */
    var isSameSchool = true;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(460)
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == normalType) {
            val view = inflater.inflate(if (isSameSchool) R.layout.item_promote_list_normal_class else R.layout.item_promote_list_normal_school, parent, false)
            viewHolder = CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view = inflater.inflate(R.layout.item_promote_list_title_tie, parent, false)
            viewHolder = CptPromotionTieHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_promote_list_title_not_promote, parent, false)
            viewHolder = CptPromotionNotPromotionHolder(view)
        }
        AppMethodBeat.o(460)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(466)
        // Only rank holders are filled in. Tie and not-promote title holders keep their inflated
        // layout unchanged.
        when (holder) {
            is CptPromotionRankHolder -> {
                // Elements are non-null, so data is null only when dataList is null. The checks
                // below then fall back to "--" or empty text.
                val data = dataList?.get(position)

                val itemView = holder.itemView
                itemView.findViewById<TextView>(BiologyR.id.tv_rank_num).text = data?.rank.toString()
                itemView.findViewById<TextView>(BiologyR.id.tv_name).text = data?.studentName
                if (isSameSchool) {
                    itemView.findViewById<TextView>(BiologyR.id.tv_class_or_school)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(
                        ViewR.dimen.sp_20))
                    itemView.findViewById<TextView>(BiologyR.id.tv_class_or_school).text = data?.className
                } else {
                    itemView.findViewById<TextView>(BiologyR.id.tv_class_or_school)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(
                        ViewR.dimen.sp_16))
                    itemView.findViewById<TextView>(BiologyR.id.tv_class_or_school).text = data?.schoolName
                }
                itemView.findViewById<TextView>(BiologyR.id.tv_race_points).text = data?.score?.toString()
                if (data != null) {
                    itemView.findViewById<TextView>(BiologyR.id.tv_answer_time).text = TimeUtil.getFormatTimeLength3(data.timeConsuming)
                } else {
                    itemView.findViewById<TextView>(BiologyR.id.tv_answer_time).text = "--"
                }

                // If no branch below matches, the status image is cleared, so a reused view does not
                // keep the icon of the row it last showed.
                var promotionStatusIv: Int? = null
                // This runs after the fields above are set, because statuses 3 and 4 overwrite
                // some of those texts with "--". Any numbered branch implies data is non-null, so
                // data is used without safe calls inside them. Status 3 dashes the rank, points
                // and time, while status 4 dashes only the rank.
                when (data?.promotionStatus) {
                    3 -> {
                        itemView.findViewById<TextView>(BiologyR.id.tv_rank_num).text = "--"
                        itemView.findViewById<TextView>(BiologyR.id.tv_race_points).text = "--"
                        itemView.findViewById<TextView>(BiologyR.id.tv_answer_time).text = "--"
                        promotionStatusIv = R.mipmap.jiangli_wenzi_touixang
                    }
                    4 -> {
                        itemView.findViewById<TextView>(BiologyR.id.tv_rank_num).text = "--"
                        promotionStatusIv = R.mipmap.img_zhuangtai_two
                    }
                    2 -> {
                        promotionStatusIv =
                            if (data.rank == -3) {
                                itemView.findViewById<TextView>(BiologyR.id.tv_rank_num).text = "--"
                                R.mipmap.img_zhuangtai_weijinji
                            } else {
                                if (data.extendPromotion == true) {
                                    R.mipmap.jiangli_bg_touixang
                                } else {
                                    R.mipmap.img_zuoti_zhai
                                }
                            }
                    }
                    // Status 1 chooses its image from extendPromotion in the same way, with null
                    // counting as false.
                    1 -> {
                        promotionStatusIv =
                            if (data.extendPromotion == true) {
                                R.mipmap.img_zhuangtai_pingju
                            } else {
                                R.mipmap.img_zhuangtai_other
                            }
                    }
                    5 -> {
                        promotionStatusIv = R.mipmap.img_zhuangtai_three
                    }
                }

                promotionStatusIv?.let {
                    itemView.findViewById<ImageView>(BiologyR.id.iv_promotion_status).setImageResource(
                        promotionStatusIv!!
                    )
                } ?: itemView.findViewById<ImageView>(BiologyR.id.iv_promotion_status).setImageDrawable(null)

                // The typeface is set in both cases because views are reused, so a regular row
                // must undo the bold left by an own-data row.
                val fontTypeface: Typeface =
                    if (data != null && data.isUserOwnData()) {
                        FontProvider.getTypeface(FontType.SANS_BOLD)
                    } else {
                        FontProvider.getTypeface(FontType.SANS_REGULAR)
                    }
                itemView.findViewById<TextView>(BiologyR.id.tv_rank_num).typeface = fontTypeface
                itemView.findViewById<TextView>(BiologyR.id.tv_name).typeface = fontTypeface
                itemView.findViewById<TextView>(BiologyR.id.tv_class_or_school).typeface = fontTypeface
                itemView.findViewById<TextView>(BiologyR.id.tv_race_points).typeface = fontTypeface
                itemView.findViewById<TextView>(BiologyR.id.tv_answer_time).typeface = fontTypeface

                // The user's own row has zero side margins and every other row has dp_7 on each
                // side. Assigning layoutParams back makes the view lay out again with the new
                // margins.
                val lp = itemView!!.layoutParams as RecyclerView.LayoutParams
                if (data != null && data.isUserOwnData()) {
                    lp.leftMargin = 0
                    lp.rightMargin = 0
                } else {
                    lp.leftMargin = itemView.resources.getDimensionPixelSize(ViewR.dimen.dp_7)
                    lp.rightMargin = itemView.resources.getDimensionPixelSize(ViewR.dimen.dp_7)
                }

                itemView.layoutParams = lp

                // Statuses 1 and 5 use the blue set of backgrounds and every other status, or null
                // data, uses the grey set. Inside this branch data is known non-null because
                // promotionStatus matched.
                if (data?.promotionStatus == 1 || data?.promotionStatus == 5) {
                    if (data.isUserOwnData()) {
                        itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black);
                    } else {
                        // Other rows alternate colours by position parity: position 0 takes the
                        // first colour and position 1 the second.
                        itemView.setBackgroundColor(
                            Color.parseColor(
                                if (position % 2 == 0) {
                                    "#33668bff"
                                } else {
                                    "#1a668bff"
                                }
                            )
                        )
                    }
                } else {
                    if (data != null && data.isUserOwnData()) {
                        itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black);
                    } else {
                        itemView.setBackgroundColor(
                            Color.parseColor(
                                if (position % 2 == 0) {
                                    "#66646464"
                                } else {
                                    "#66858585"
                                }
                            )
                        )
                    }
                }
            }
        }
        AppMethodBeat.o(466)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(467)
        // A null list counts as empty.
        val itemCount = dataList?.size ?: 0
        AppMethodBeat.o(467)
        return itemCount
    }

    /**
     * The tie check runs first, so an item that answers true to both title checks shows as a tie
     * title. A null dataList gives normalType.
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(468)
        val data = dataList?.get(position)
        val itemViewType: Int
        itemViewType = if (data != null && data.isTieTitle()) {
            tieTitleType
        } else {
            val data = dataList?.get(position)
            if (data != null && data.isNotPromoteTitle()) {
                notPromoteTitleType
            } else {
                normalType
            }
        }
        AppMethodBeat.o(468)
        return itemViewType
    }

    /**
     * The holders hold no view references, so binding looks up every view with findViewById each
     * time.
     */
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(454)
            AppMethodBeat.o(454)
        }
    }

    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(458)
            AppMethodBeat.o(458)
        }
    }

    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(452)
            AppMethodBeat.o(452)
        }
    }
}
