/*
 * Fills one row of a knockout competition report card from a CptReportCardResponse. The
 * constructor inflates the row layout once and gives its question list a ten-column grid, and
 * bindData can then be called again and again on the same instance. Each bind sets every part of
 * the row in turn: the status image, the portrait, the name, time and right count, the question
 * list, the background color and the footer. The question adapter is created on the first bind and
 * kept on the RecyclerView, so later binds only replace its list. Callers pick the footer style
 * with the FOOT_TYPE constants and may pass an image for it.
 */
package com.xh.abrustu.english.competition.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.xh.abrustu.english.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.math.R
import com.xh.abrustu.english.R as EnglishR
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The parent only supplies layout parameters, because the inflated view is not attached to it, so
 * the caller must add contentView itself. Since inflation happens only here and bindData only
 * changes existing views, one instance can be rebound for many responses.
 */
class CptKnockoutReportItemView constructor(private val ctx: Context, parent: ViewGroup) {


    /**
     * The FOOT_TYPE values choose which of the three footer views bindData shows. Any other value
     * is handled like FOOT_TYPE_LINE.
     */
    companion object {
        const val FOOT_TYPE_VS = 1          // 底部vs状态
        const val FOOT_TYPE_LINE = 2        // 底部分割线
        const val FOOT_TYPE_WAVE = 3        // 底部波浪线
    }

    val contentView: View

    init {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.item_cpt_knockout_report, parent, false)
        // Ten answer cells per row, so a list of 23 questions takes three rows.
        contentView.findViewById<RecyclerView>(EnglishR.id.recycler_question_list).layoutManager = GridLayoutManager(ctx, 10)
    }

    fun bindData(
        showRank: Boolean,
        footType: Int,
        footResId: Int?,
        reportCardResponse: CptReportCardResponse?,
    ) {
        // 晋级状态：1、2 按名次显示；3 不参加；4、3 显示固定图片
        val promotionState: Int? = reportCardResponse?.promotionStatus
        // A null response gives a null status and falls to the else branch, so the !! below only
        // runs on a non-null response. Statuses 1 and 2 share the rank table: ranks 1 to 4 map to
        // an image and any other rank to null, which hides the view.
        val promotionStateResId: Int? = when (promotionState) {
            1 -> {
                if (!showRank) {
                    R.mipmap.img_zhuangtai_three
                } else {
                    when (reportCardResponse!!.rank) {
                        1 -> R.mipmap.img_zhuangtai_weijinji
                        2 -> R.mipmap.jianshao
                        3 -> R.mipmap.jiangli_wenzi_touixang
                        4 -> R.mipmap.img_zhuangtai_quancuoshibai
                        else -> null
                    }
                }
            }
            2 -> {
                // In status 2, rank -3 gets its own image before showRank is checked, so it shows
                // even when ranks are hidden.
                when (reportCardResponse!!.rank) {
                    -3-> R.mipmap.jiangli_bg_touixang
                    else-> {
                        if (!showRank) {
                            R.mipmap.jiaofushu_xuanzhong_gou
                        } else {
                            when (reportCardResponse.rank) {
                                1 -> R.mipmap.img_zhuangtai_weijinji
                                2 -> R.mipmap.jianshao
                                3 -> R.mipmap.jiangli_wenzi_touixang
                                4 -> R.mipmap.img_zhuangtai_quancuoshibai
                                else -> null
                            }
                        }
                    }
                }

            }
            4 -> {
                R.mipmap.img_zuoti_zhai
            }
            3 -> {
                R.mipmap.jinji_bg_one
            }
            else -> {
                null
            }
        }
        // INVISIBLE rather than GONE keeps the image's space, so rows without a status image stay
        // aligned with rows that have one.
        if (promotionStateResId == null) {
            contentView.findViewById<ImageView>(EnglishR.id.iv_promotion_status_or_rank).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<ImageView>(EnglishR.id.iv_promotion_status_or_rank).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(EnglishR.id.iv_promotion_status_or_rank).setImageResource(promotionStateResId)
        }

        // The holder's view is reused, so the last portrait is cleared first.
        val portraitView = contentView.findViewById<CircleImageView>(EnglishR.id.iv_portrait)
        Glide.with(contentView.context).clear(portraitView)
        portraitView.setImageDrawable(null)
        val studentHeaderInfoList: List<PkPortraitBean>? = reportCardResponse?.studentHeaderInfoList
        if (!studentHeaderInfoList.isNullOrEmpty()) {
            // Each type 0 entry with an image starts a load into the same view. With more than
            // one, a later request replaces the earlier one on that target.
            for (bean in studentHeaderInfoList) {
                // Only the type 0 entry is the student's own portrait. If none has an image, the
                // portrait stays empty.
                if (bean.type == 0) {
                    // 自己的头像
                    if (!bean.headerImg.isNullOrEmpty()) {
                        Glide.with(contentView.context).load(bean.headerImg).into(contentView.findViewById<CircleImageView>(EnglishR.id.iv_portrait))
                    }
                }
            }
        }
        contentView.findViewById<FontTextView>(EnglishR.id.tv_name).text = reportCardResponse?.studentName
        val timeConsuming = reportCardResponse?.timeConsuming
        // A null time or count gives empty text, so nothing left from an earlier bind stays on
        // screen.
        contentView.findViewById<FontTextView>(EnglishR.id.tv_time).text = (if (timeConsuming == null) "" else TimeUtil.getFormatTimeLength3(timeConsuming))
        contentView.findViewById<FontTextView>(EnglishR.id.tv_right_count).text = (reportCardResponse?.rightCount?.toString() ?: "")

        // This block runs after time and count are set, so its "--" overwrites them. Moving it
        // above those lines would let the real values show for status 3.
        val notParticipate = reportCardResponse?.promotionStatus == 3 //是否不参加
        if (notParticipate) {
            // 不参加
            contentView.findViewById<RecyclerView>(EnglishR.id.recycler_question_list).visibility = View.GONE
            contentView.findViewById<TextView>(EnglishR.id.tv_not_participate).visibility = View.VISIBLE
            contentView.findViewById<FontTextView>(EnglishR.id.tv_time).text = "--"
            contentView.findViewById<FontTextView>(EnglishR.id.tv_right_count).text = "--"
        } else {
            contentView.findViewById<RecyclerView>(EnglishR.id.recycler_question_list).visibility = View.VISIBLE
            contentView.findViewById<TextView>(EnglishR.id.tv_not_participate).visibility = View.GONE
        }

        // On later binds the adapter's list is replaced and notifyDataSetChanged redraws the grid.
        // The safe cast gives null when the list is missing or is not an ArrayList, so the adapter
        // receives no list.
        if (contentView.findViewById<RecyclerView>(EnglishR.id.recycler_question_list).adapter == null) {
            val adapter = CptReportCardQuestionAdapter()
            adapter.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
            contentView.findViewById<RecyclerView>(EnglishR.id.recycler_question_list).adapter = adapter
        } else {
            val adapter = (contentView.findViewById<RecyclerView>(EnglishR.id.recycler_question_list).adapter as CptReportCardQuestionAdapter)
            adapter.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
            adapter.notifyDataSetChanged()
        }

        // A null or unknown itemColorStatus falls through to the third color.
        val resId = when (reportCardResponse?.itemColorStatus) {
            1 -> com.xh.common.R.color.color_3b4695
            2 -> com.xh.common.R.color.color_32365d
            else -> com.xh.common.R.color.color_535567
        }
        contentView.findViewById<LinearLayout>(EnglishR.id.layout_grades).setBackgroundColor(ctx.resources.getColor(resId))

        // The cast requires layout_recycler's parent to be a LinearLayout. The margin starts at 0
        // on every bind, so a row reused after FOOT_TYPE_WAVE does not keep its 20dp gap.
        var lp = contentView.findViewById<FrameLayout>(EnglishR.id.layout_recycler).layoutParams as LinearLayout.LayoutParams
        var bottomMargin = 0
        when (footType) {
            FOOT_TYPE_VS -> {
                contentView.findViewById<ImageView>(EnglishR.id.iv_vs).visibility = View.VISIBLE
                contentView.findViewById<View>(EnglishR.id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(EnglishR.id.iv_foot_wave).visibility = View.GONE
                // With no footResId the view keeps the image it already has, either from the
                // layout or from an earlier bind.
                if (footResId != null) {
                    contentView.findViewById<ImageView>(EnglishR.id.iv_vs).setImageResource(footResId)
                }
            }
            FOOT_TYPE_LINE -> {
                contentView.findViewById<ImageView>(EnglishR.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(EnglishR.id.view_line).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(EnglishR.id.iv_foot_wave).visibility = View.GONE
            }
            FOOT_TYPE_WAVE -> {
                contentView.findViewById<ImageView>(EnglishR.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(EnglishR.id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(EnglishR.id.iv_foot_wave).visibility = View.VISIBLE
                if (footResId != null) {
                    contentView.findViewById<ImageView>(EnglishR.id.iv_foot_wave).setImageResource(footResId)
                }
                bottomMargin = ctx.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_20)
            }
            else -> {
                // Unknown foot types, for example 0, show the divider line just as FOOT_TYPE_LINE
                // does.
                contentView.findViewById<ImageView>(EnglishR.id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(EnglishR.id.view_line).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(EnglishR.id.iv_foot_wave).visibility = View.GONE
            }
        }
        lp.bottomMargin = bottomMargin
        // Assigning the params back makes the view lay out again with the new margin.
        contentView.findViewById<FrameLayout>(EnglishR.id.layout_recycler).layoutParams = lp


    }

}
