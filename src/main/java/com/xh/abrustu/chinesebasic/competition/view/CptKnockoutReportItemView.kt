/*
 * Fills one report card row from a CptReportCardResponse, and bindData can be called again to
 * rebind the same view to new data. The constructor inflates the layout into contentView without
 * attaching it to parent and gives the question grid ten columns. bindData then sets the status or
 * rank icon, the background color, the portrait, name, time and right count, the question list,
 * and the separator drawn below the card. Visibilities and the bottom margin are set on every
 * path, so a rebind does not keep the previous card's layout.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.item_cpt_knockout_report.view.*

/**
 * Purpose: 赛事报告卡片id参赛
 */
class CptKnockoutReportItemView(private val ctx: Context, parent: ViewGroup) {

    // Callers pass these values as footType to choose the separator below the card; any other
    // value falls back to the line.
    companion object {
        /**
         * 分隔区域显示vs
         */
        const val FOOT_TYPE_VS = 1

        /**
         * 分隔区域显示横线
         */
        const val FOOT_TYPE_LINE = 2

        /**
         * 分隔区域显示海浪
         */
        const val FOOT_TYPE_WAVE = 3
    }

    // attachToRoot is false, so the caller decides where the view goes, while parent still
    // supplies the layout params.
    val contentView: View =
        LayoutInflater.from(ctx).inflate(R.layout.item_cpt_knockout_report, parent, false)

    init {
        // With ten columns, a card with 23 questions lays them out in rows of 10, 10 and 3.
        this.contentView.recycler_question_list.layoutManager = GridLayoutManager(ctx, 10)
    }

    // showRank decides whether statuses 1 and 2 show a rank image. A null footResId leaves the
    // separator image unchanged. A null response hides the status icon, leaves the texts empty and
    // uses the default color.
    fun bindData(
        showRank: Boolean,
        footType: Int,
        footResId: Int?,
        reportCardResponse: CptReportCardResponse?
    ) {
        // This stays null when no icon fits, and the icon view is then hidden.
        var promotionStatusRes: Int?=null

        // Statuses 1 and 2 share the same rank-to-image mapping for ranks 1 to 4, and other ranks
        // give null. For example, status 2 with showRank true and rank 3 picks img_zuoti_zhai,
        // while rank 5 hides the icon.
        when (reportCardResponse?.promotionStatus) {
            1 -> {
                //期赛，进行中展示排名
                if (showRank)
                    promotionStatusRes = when (reportCardResponse?.rank) {
                        1 ->
                            R.mipmap.img_zhuangtai_three
                        2 ->
                            R.mipmap.jiangli_bg_touixang
                        3 ->
                            R.mipmap.img_zuoti_zhai//铜
                        4 ->
                            R.mipmap.img_zhuangtai_pingju
                        else -> {
                            null
                        }
                    }
                else {
                    promotionStatusRes = R.mipmap.img_zhuangtai_qisai
                }
            }
            2 -> {
                // Rank -3 is checked before showRank, so this image wins even when ranks would be
                // shown.
                if (reportCardResponse?.rank==-3)
                    promotionStatusRes = R.mipmap.img_zhuangtai_weijinji_weicansai
                else if (!showRank)
                    promotionStatusRes = R.mipmap.jiangli_wenzi_touixang
                else {
                    promotionStatusRes = when (reportCardResponse?.rank) {
                        1 ->
                            R.mipmap.img_zhuangtai_three
                        2 ->
                            R.mipmap.jiangli_bg_touixang
                        3 ->
                            R.mipmap.img_zuoti_zhai//铜
                        4 ->
                            R.mipmap.img_zhuangtai_pingju
                        else -> {
                            null
                        }
                    }
                }
            }
            4 -> {
                promotionStatusRes = R.mipmap.img_zhuangtai_weijinji_jiashi
            }
            3 -> {
                promotionStatusRes = R.mipmap.jiaofushu_xuanzhong_gou
            }
            else -> {
                promotionStatusRes=null
            }
        }

        val itemColor = when (reportCardResponse?.itemColorStatus) {
            1 -> R.color.color_3b4695
            2 -> R.color.color_32365d
            else -> R.color.color_535567
        }

        // INVISIBLE keeps the icon's space, so cards with and without an icon line up the same
        // way.
        if (promotionStatusRes == null) {
            this.contentView.iv_promotion_status_or_rank.visibility = View.INVISIBLE
        } else {
            this.contentView.iv_promotion_status_or_rank.visibility = View.VISIBLE
            this.contentView.iv_promotion_status_or_rank.setImageResource(promotionStatusRes)
        }

        // The holder's view is reused, so the last portrait is cleared first.
        Glide.with(contentView.context).clear(contentView.iv_portrait)
        contentView.iv_portrait.setImageDrawable(null)
        // Only entries of type 0 with a non-empty headerImg are loaded. If several match, each
        // load targets the same view and the last request wins.
        var portrait=reportCardResponse?.studentHeaderInfoList
        portrait?.let {
            for (item in it)
                when (item.type) {
                    0 -> {
                        if (!item.headerImg.isNullOrEmpty())
                            Glide.with(contentView.context).load(item.headerImg).into(contentView.iv_portrait)
                    }
                }
        }

        contentView.tv_name.text = reportCardResponse?.studentName

        // timeConsuming is converted to Long and formatted by TimeUtil.getFormatTimeLength3, and a
        // null value shows an empty string.
        contentView.tv_time.text = reportCardResponse?.timeConsuming?.toLong()?.let {
            TimeUtil.getFormatTimeLength3(it)
        } ?: ""

        contentView.tv_right_count.text = reportCardResponse?.rightCount?.toString() ?: ""

        // Status 3 swaps the question grid for the not-participated text and overwrites the time
        // and count set above with "--", so this step must come after them.
        if (reportCardResponse?.promotionStatus == 3) {
            this.contentView.recycler_question_list.visibility = View.GONE
            this.contentView.tv_not_participate.visibility = View.VISIBLE

            this.contentView.tv_time.text = "--"
            this.contentView.tv_right_count.text = "--"
        } else {
            this.contentView.recycler_question_list.visibility = View.VISIBLE
            this.contentView.tv_not_participate.visibility = View.GONE
        }

        // The adapter is created once per view and reused, and later binds swap the list and call
        // notifyDataSetChanged. The safe cast gives null when the list is not an ArrayList.
        if (this.contentView.recycler_question_list.adapter == null) {
            this.contentView.recycler_question_list.adapter =
                CptReportCardQuestionAdapter().apply {
                    this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto?>
                }
        } else {
            (contentView.recycler_question_list.adapter as CptReportCardQuestionAdapter).apply {
                this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto?>
                notifyDataSetChanged()
            }
        }
        // itemColor comes from itemColorStatus: 1 and 2 pick their own colors, and anything else,
        // including null, uses color_535567.
        this.contentView.layout_grades.setBackgroundColor(ctx.resources.getColor(itemColor))
        val params =this.contentView.layout_recycler.layoutParams as LinearLayout.LayoutParams
        // The margin is reset on every bind so a margin added by an earlier wave card does not
        // carry over.
        params.bottomMargin=0
        when (footType) {
            FOOT_TYPE_VS -> {
                this.contentView.iv_vs.visibility = View.VISIBLE
                this.contentView.view_line.visibility = View.GONE
                this.contentView.iv_foot_wave.visibility = View.GONE
                if (null != footResId) {
                this.contentView.iv_vs.setImageResource(footResId)}
            }
            FOOT_TYPE_LINE -> {
                this.contentView.iv_vs.visibility = View.GONE
                this.contentView.view_line.visibility = View.VISIBLE
                this.contentView.iv_foot_wave.visibility = View.GONE
            }
            FOOT_TYPE_WAVE -> {
                this.contentView.iv_vs.visibility = View.GONE
                this.contentView.view_line.visibility = View.GONE
                this.contentView.iv_foot_wave.visibility = View.VISIBLE
                if (null != footResId) {
                this.contentView.iv_foot_wave.setImageResource(footResId)}
                // Only the wave separator adds a 20dp bottom margin below the question area.
                params.bottomMargin=ctx.resources.getDimensionPixelSize(R.dimen.dp_20)
            }
            else -> {
                this.contentView.iv_vs.visibility = View.GONE
                this.contentView.view_line.visibility = View.VISIBLE
                this.contentView.iv_foot_wave.visibility = View.GONE
            }
        }
        // Assigning the params back makes the view apply the changed margin.
        this.contentView.layout_recycler.layoutParams=params
    }
}
