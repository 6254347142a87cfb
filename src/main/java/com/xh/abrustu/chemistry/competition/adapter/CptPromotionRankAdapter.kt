/*
 * Displays a ranking list in a RecyclerView that mixes ordinary rank rows with two kinds of title
 * rows, all drawn from one dataList. getItemViewType reads each entry's isTieTitle and
 * isNotPromoteTitle flags to pick a view type. onCreateViewHolder inflates a layout for that type,
 * and onBindViewHolder fills in only the ordinary rows. isSameSchool is read both when rows are
 * created and when they are bound, so it should be set before the list first lays out, because
 * holders that already exist are not re-inflated.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.util.TimeUtil
import com.xuehai.provider.core.font.FontProvider
import com.xuehai.provider.core.font.FontType
import kotlinx.android.synthetic.main.item_promote_list_normal_class.view.*

class CptPromotionRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 班级公升或者校区公升
    var isSameSchool = true
    // These are the values getItemViewType returns. An entry with both title flags set counts as a
    // tie title, because that flag is checked first.
    private val normalType = 0
    private val tieTitleType = 1
    private val notPromoteTitleType = 2

    /**
     * 名次数据列表
     */
    var dataList: List<MatchRankResponse>? = null

    // None of the holders keeps fields; views are reached through synthetic accessors on itemView,
    // and only CptPromotionRankHolder is bound with data.
    class CptPromotionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionTieHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CptPromotionNotPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Any viewType other than normalType or tieTitleType falls through to the not-promoted title
    // layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        /**
         * Both normal-row layouts must declare the same view ids, because binding uses a single
         * set of synthetic names for either one.
         */
        val holder = if (viewType == normalType) {
            val view = inflater.inflate(
                if (isSameSchool) R.layout.item_promote_list_normal_class else R.layout.item_promote_list_normal_school,
                parent,
                false
            )
            CptPromotionRankHolder(view)
        } else if (viewType == tieTitleType) {
            val view = inflater.inflate(R.layout.item_promote_list_title_tie, parent, false)
            CptPromotionTieHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_promote_list_title_not_promote, parent, false)
            CptPromotionNotPromotionHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Title holders receive no data, so their layouts show fixed content.
        if (holder is CptPromotionRankHolder) {

            // data is null only when dataList is null; the null-safe reads below then give a "--"
            // answer time and no status image.
            val data = dataList?.get(position)

            holder.itemView.apply {
                tv_rank_num.text = "${data?.rank}"
                tv_name.text = data?.studentName
                // Both branches set the text size, so a recycled view never keeps the size from
                // its previous row.
                if (isSameSchool) {
                    tv_class_or_school.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(com.xh.view.R.dimen.sp_20)
                    )
                    tv_class_or_school.text = data?.className
                } else {
                    tv_class_or_school.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(com.xh.view.R.dimen.sp_16)
                    )
                    tv_class_or_school.text = data?.schoolName
                }
                tv_race_points.text = data?.score?.toString()
                if (data != null) {
                    val format21 = TimeUtil.getFormatTimeLength3(data!!.timeConsuming)
                    tv_answer_time.text = format21
                } else {
                    tv_answer_time.text = "--"
                }

                // The status picks the badge and can blank cells that were already filled above,
                // so this step must run after them. For example, status 2 with rank -3 shows "--"
                // as the rank and img_zhuangtai_two. Status 3 blanks the rank, points and time. A
                // null or unlisted status leaves no image.
                val imgResId = when (data?.promotionStatus) {
                    1 -> if (data.extendPromotion == true) R.mipmap.img_zhuangtai_other else R.mipmap.img_zhuangtai_one
                    2 ->
                        if (data.rank == -3) {
                            tv_rank_num.text = "--"
                            R.mipmap.img_zhuangtai_two
                        } else {
                            if (data.extendPromotion == true) R.mipmap.img_zuoti_zhai else R.mipmap.img_zhuangtai_weijinji_weicansai
                        }
                    4 -> {
                        tv_rank_num.text = "--"
                        R.mipmap.img_zhuangtai_three
                    }
                    3 -> {
                        tv_rank_num.text = "--"
                        tv_race_points.text = "--"
                        tv_answer_time.text = "--"
                        R.mipmap.jiangli_bg_touixang
                    }
                    5 -> R.mipmap.img_zhuangtai_quancuoshibai
                    else -> null
                }

                // Clearing the drawable stops a recycled row from showing the badge of the row it
                // held before.
                if (imgResId != null) {
                    iv_promotion_status.setImageResource(imgResId)
                } else {
                    iv_promotion_status.setImageDrawable(null)
                }

                // The user's own row uses bold text in all five cells, and every other row uses
                // regular text.
                val typeface = if (data?.isUserOwnData == true) {
                    FontProvider.getTypeface(FontType.SANS_BOLD)
                } else {
                    FontProvider.getTypeface(FontType.SANS_REGULAR)
                }
                tv_rank_num.typeface = typeface
                tv_name.typeface = typeface
                tv_class_or_school.typeface = typeface
                tv_race_points.typeface = typeface
                tv_answer_time.typeface = typeface


                // 设置间距
                val layoutParams = layoutParams as RecyclerView.LayoutParams
                // The own row drops the dp_7 side margins, so it spans wider than the rows around
                // it.
                if (data?.isUserOwnData == true) {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                } else {
                    layoutParams.leftMargin =
                        resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                    layoutParams.rightMargin =
                        resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_7)
                }
                setLayoutParams(layoutParams)


                // Statuses 1 and 5 use one own-row shape and one pair of alternating colours, and
                // all other statuses use another. Even and odd positions alternate, so position 4
                // takes the first colour and position 5 the second.
                if (data?.promotionStatus == 1 || data?.promotionStatus == 5) {
                    if (data!!.isUserOwnData) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_blue_stroke_black)
                    } else {
                        val color = if (position % 2 == 0) "#33668bff" else "#1a668bff"
                        holder.itemView.setBackgroundColor(Color.parseColor(color))
                    }

                } else {
                    if (data?.isUserOwnData == true) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_round_rec_solid_black_stroke_black)
                    } else {
                        val color = if (position % 2 == 0) "#66646464" else "#66858585"
                        holder.itemView.setBackgroundColor(Color.parseColor(color))
                    }
                }

            }


        }

    }

    // When dataList is null the list shows no rows.
    override fun getItemCount() = dataList?.size ?: 0

    // Flags stored in the data, not the position, decide the row type.
    override fun getItemViewType(position: Int): Int {
        val data = dataList?.get(position)
        return if (data?.isTieTitle == true) tieTitleType
        else if (data?.isNotPromoteTitle == true) notPromoteTitleType
        else normalType
    }

}
