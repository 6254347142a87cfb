/*
 * Builds one row of the knockout-competition report list: it inflates the row layout once, and
 * each bindData call fills in the status badge, portrait, name, time, right count, per-question
 * grid, background color and footer from one report card. Apart from the inflated layout, the only
 * state kept between binds is the grid adapter. It is created on the first bind and reused after
 * that. Because the row can be bound again with other data, every branch sets visibility, images
 * and margins explicitly. Construct one per row, then call bindData each time the row shows new
 * data.
 */
package com.xh.abrustu.chemistry.competition.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 竞赛-淘汰赛 - 看看战报 列表元素试图类
 * @param ctx Context
 * @param parent parent
 */
class CptKnockoutReportItemView(
    private val ctx: Context,
    parent: ViewGroup
) {

    /**
     * item view.
     */
    val contentView: View =
        LayoutInflater.from(ctx).inflate(MathR.layout.item_cpt_knockout_report, parent, false)

    /**
     * The grid has 10 columns, one cell per question result, so 23 results fill three rows of 10,
     * 10 and 3.
     */
    init {
        contentView.findViewById<RecyclerView>(R.id.recycler_question_list).layoutManager =
            GridLayoutManager(ctx, 10)
    }

    /**
     * bind data.
     */
    fun bindData(
        showRank: Boolean,
        footType: Int,
        @DrawableRes footResId: Int?,
        reportCardResponse: CptReportCardResponse?
    ) {
        // The badge depends on promotionStatus, then on rank and showRank. Statuses 1 and 2 share
        // the same rank mapping for ranks 1 to 4. Any other rank gives null, which hides the
        // badge. Example: status 2, rank 3 and showRank true give img_zhuangtai_weijinji. A null
        // response also gives null.
        val drawableResId = when (reportCardResponse?.promotionStatus) {
            1 -> {
                if (!showRank) MathR.mipmap.img_zhuangtai_one
                else when (reportCardResponse.rank) {
                    1 -> MathR.mipmap.img_zhuangtai_pingju
                    2 -> MathR.mipmap.img_zhuangtai_weijinji_jiashi
                    3 -> MathR.mipmap.img_zhuangtai_weijinji
                    4 -> MathR.mipmap.img_zhuangtai_jinji_jiashi
                    else -> null
                }
            }
            2 -> {
                // Rank -3 is checked before showRank, so it selects img_zhuangtai_two whatever
                // showRank is.
                if (reportCardResponse.rank == -3) MathR.mipmap.img_zhuangtai_two
                else {
                    if (!showRank) MathR.mipmap.img_zhuangtai_weijinji_weicansai
                    else when (reportCardResponse.rank) {
                        1 -> MathR.mipmap.img_zhuangtai_pingju
                        2 -> MathR.mipmap.img_zhuangtai_weijinji_jiashi
                        3 -> MathR.mipmap.img_zhuangtai_weijinji
                        4 -> MathR.mipmap.img_zhuangtai_jinji_jiashi
                        else -> null
                    }
                }
            }
            // Statuses 4 and 3 ignore both rank and showRank. Status 3 also switches the row to
            // the not-participated layout further down.
            4 -> MathR.mipmap.img_zhuangtai_three
            3 -> MathR.mipmap.jiangli_bg_touixang
            else -> null
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift when there
        // is no badge.
        if (drawableResId == null) {
            contentView.findViewById<ImageView>(R.id.iv_promotion_status_or_rank).visibility =
                View.INVISIBLE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_promotion_status_or_rank).visibility =
                View.VISIBLE
            contentView.findViewById<ImageView>(R.id.iv_promotion_status_or_rank)
                .setImageResource(drawableResId)
        }
        // Only entries of type 0 are loaded. If several match, the last load wins. With no match,
        // the portrait stays empty.
        val portraitView = contentView.findViewById<CircleImageView>(R.id.iv_portrait)
        // The pending Glide request and the old drawable are cleared first. Otherwise a reused row
        // could show the previous student's portrait, or a late load could overwrite this one.
        Glide.with(contentView.context).clear(portraitView)
        portraitView.setImageDrawable(null)
        reportCardResponse?.studentHeaderInfoList?.run {
            if (isNotEmpty()) {
                forEach {
                    if (it.type == 0) {
                        if (!it.headerImg.isNullOrEmpty()) {
                            Glide.with(contentView.context).load(it.headerImg)
                                .into(contentView.findViewById<CircleImageView>(R.id.iv_portrait))
                        }
                    }
                }
            }
        }
        contentView.findViewById<FontTextView>(R.id.tv_name).text = reportCardResponse?.studentName
        // A null timeConsuming shows an empty string. Otherwise the value is converted to Long and
        // formatted by TimeUtil.
        contentView.findViewById<FontTextView>(R.id.tv_time).text =
            if (reportCardResponse?.timeConsuming == null) ""
            else TimeUtil.getFormatTimeLength3(reportCardResponse.timeConsuming!!.toLong())
        contentView.findViewById<FontTextView>(R.id.tv_right_count).text =
            reportCardResponse?.rightCount?.toString() ?: ""

        // promotion status 3: did not take part
        val notParticipate = (reportCardResponse != null
                && reportCardResponse.promotionStatus == 3)

        // This branch runs after time and right count were written above and overwrites both with
        // "--". Moving it earlier would let the real values show for non-participants.
        if (notParticipate) {
            contentView.findViewById<RecyclerView>(R.id.recycler_question_list).visibility =
                View.GONE
            contentView.findViewById<TextView>(R.id.tv_not_participate).visibility = View.VISIBLE
            contentView.findViewById<FontTextView>(R.id.tv_time).text = "--"
            contentView.findViewById<FontTextView>(R.id.tv_right_count).text = "--"
        } else {
            contentView.findViewById<RecyclerView>(R.id.recycler_question_list).visibility =
                View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_not_participate).visibility =
                View.GONE
        }
        // The adapter is created only on the first bind. Later binds swap its list and call
        // notifyDataSetChanged. The as? cast yields null when the list is not an ArrayList, so the
        // adapter then receives null.
        if (contentView.findViewById<RecyclerView>(R.id.recycler_question_list).adapter == null) {
            CptReportCardQuestionAdapter().apply {
                this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                contentView.findViewById<RecyclerView>(R.id.recycler_question_list).adapter = this
            }
        } else {
            (contentView.findViewById<RecyclerView>(R.id.recycler_question_list).adapter as CptReportCardQuestionAdapter)
                .apply {
                    this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                    notifyDataSetChanged()
                }
        }
        // itemColorStatus 1 and 2 pick their own colors. Any other value, including null or a null
        // response, falls back to color_535567.
        val color = when (reportCardResponse?.itemColorStatus) {
            1 -> com.xh.common.R.color.color_3b4695
            2 -> com.xh.common.R.color.color_32365d
            else -> com.xh.common.R.color.color_535567
        }
        contentView.findViewById<LinearLayout>(R.id.layout_grades).setBackgroundColor(
            ctx.resources.getColor(
                color
            )
        )
        // 设置分割线
        val layoutParamsRecycler =
            contentView.findViewById<FrameLayout>(R.id.layout_recycler).layoutParams as LinearLayout.LayoutParams
        // The margin is reset to 0 before the switch, so only the wave footer carries the extra
        // bottom margin, even when a row that was bound as wave is bound again with another type.
        layoutParamsRecycler.bottomMargin = 0
        // Exactly one of the VS image, the line and the wave image is shown. An unknown footType
        // behaves like FOOT_TYPE_LINE. footResId is applied only for VS and wave. When it is null,
        // the image set by an earlier bind stays.
        when (footType) {
            FOOT_TYPE_VS -> {
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
                if (footResId != null) {
                    contentView.findViewById<ImageView>(R.id.iv_vs).setImageResource(footResId)
                }
            }
            FOOT_TYPE_LINE -> {
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
            }
            FOOT_TYPE_WAVE -> {
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(R.id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.VISIBLE
                if (footResId != null) {
                    contentView.findViewById<ImageView>(R.id.iv_foot_wave)
                        .setImageResource(footResId)
                }
                // dp_20 is read as a pixel size, so the margin scales with screen density.
                layoutParamsRecycler.bottomMargin =
                    ctx.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_20)
            }
            else -> {
                contentView.findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
            }
        }
        // The modified params are assigned back so the new bottom margin takes effect on the
        // recycler's container.
        contentView.findViewById<FrameLayout>(R.id.layout_recycler).layoutParams =
            layoutParamsRecycler
    }

    /**
     * Footer types accepted by bindData's footType. Any other value falls through to the line
     * footer.
     */
    companion object {
        /**
         * 尾部类型 VS
         */
        const val FOOT_TYPE_VS = 1

        /**
         * 尾部类型 直线
         */
        const val FOOT_TYPE_LINE = 2

        /**
         * 尾部类型 波浪图示
         */
        const val FOOT_TYPE_WAVE = 3
    }

}
