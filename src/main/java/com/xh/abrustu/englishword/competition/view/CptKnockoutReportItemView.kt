/*
 * Builds one player's card for a knockout match report and fills it from a CptReportCardResponse.
 * The constructor inflates the card once and gives its question grid a ten-column
 * GridLayoutManager. After that, bindData can be called many times on the same contentView. Each
 * call resets the header badge, portrait, name, time, correct count, question grid, background
 * color and footer. Because the views are reused, every branch sets visibility explicitly, and the
 * grid adapter is created on the first bind and only refreshed later. A null response hides the
 * badge, leaves the texts empty and uses the default background color.
 */
package com.xh.abrustu.englishword.competition.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

/*************
 * 淘汰赛单个球员战报
 */
class CptKnockoutReportItemView(ctx: Context, parent: ViewGroup) {
    /**
     * Kept for the color and dimension lookups in bindData.
     */
    private val ctx: Context

    /**
     * Inflated with attachToRoot false, so the caller must add this view to a container itself.
     */
    val contentView: View

    /**
     * Footer styles for bindData's footType; any other value falls back to the line style.
     */
    companion object {
        const val FOOT_TYPE_VS = 1
        const val FOOT_TYPE_LINE = 2
        const val FOOT_TYPE_WAVE = 3
    }

    init {
        // AppMethodBeat.i and AppMethodBeat.o bracket the body for Matrix method tracing, and each
        // i is matched by an o with the same id at the end.
        AppMethodBeat.i(1006)
        this.ctx = ctx
        contentView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.item_cpt_knockout_report, parent, false)

        // Ten columns per row, so for example 15 questions fill one full row and a second row of
        // five.
        contentView.findViewById<RecyclerView>(R.id.recycler_question_list).layoutManager = GridLayoutManager(this.ctx, 10)
        AppMethodBeat.o(1006)
    }

    /***************
     * @param showRank      是否展示名次
     * @param footType      赛地样式
     *                      1 vs样式；2 下划线样式；3 海浪样式
     * @param footResId     赛地图片
     *                      样式对应图片
     * @param reportCardResponse    淘汰赛战报详情数据
     */
    fun bindData(showRank: Boolean, footType: Int, @DrawableRes footResId: Int?, reportCardResponse: CptReportCardResponse?) {
        AppMethodBeat.i(1009)
        // Every findViewById below runs against contentView through this apply block.
        contentView.apply {

            /*****
             * 头部状态名次
             * 1 晋级资格已确定 ；
             * 2 在本场中取名次；
             * 3 在其他排位轮中取名次；
             * 4 未晋级；
             * 如果是晋级或者遗憾淘汰，没有名次，则展示：晋级或遗憾淘汰
             */
            // item头部状态或名次
            val statusResId: Int? = when (reportCardResponse?.promotionStatus) {
                // With showRank, ranks 1 to 4 each map to an image and any other rank hides the
                // badge. Without showRank, one fixed image is shown whatever the rank.
                1 -> {
                    // 晋级资格已确定
                    if (showRank) when (reportCardResponse?.rank) {
                        1 -> com.xh.abrustu.math.R.mipmap.img_zhuangtai_two
                        2 -> com.xh.abrustu.math.R.mipmap.jiangli_wenzi_touixang
                        3 -> com.xh.abrustu.math.R.mipmap.jiangli_bg_touixang
                        4 -> com.xh.abrustu.math.R.mipmap.img_zhuangtai_qisai
                        else -> null
                    } else {
                        com.xh.abrustu.math.R.mipmap.img_zhuangtai_quancuoshibai
                    }
                }

                2 -> {
                    // 在本场中取名次
                    if (reportCardResponse?.rank == -3) {
                        com.xh.abrustu.math.R.mipmap.img_zuoti_zhai
                    } else if (!showRank) {
                        com.xh.abrustu.math.R.mipmap.jianshao
                    } else {
                        when (reportCardResponse?.rank) {
                            1 -> com.xh.abrustu.math.R.mipmap.img_zhuangtai_two

                            2 -> com.xh.abrustu.math.R.mipmap.jiangli_wenzi_touixang

                            3 -> com.xh.abrustu.math.R.mipmap.jiangli_bg_touixang

                            4 -> com.xh.abrustu.math.R.mipmap.img_zhuangtai_qisai

                            else -> null
                        }
                    }
                }

                // Statuses 3 and 4 ignore both rank and showRank.
                3 -> {
                    // 在其他排位轮中取名次
                    com.xh.abrutchrank.R.mipmap.jifen
                }

                4 -> {
                    // 未晋级
                    com.xh.abrustu.math.R.mipmap.img_zhuangtai_weijinji_weicansai
                }

                else -> {
                    // An unknown or null status, including a null response, hides the badge.
                    null
                }
            }

            if (statusResId == null) {
                // INVISIBLE rather than GONE keeps the badge's space in layout, so the header does
                // not shift between cards with and without a badge.
                findViewById<ImageView>(R.id.iv_promotion_status_or_rank).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_promotion_status_or_rank).apply {
                    visibility = View.VISIBLE
                    setImageResource(statusResId)
                }
            }


            // 设置头像
            // The holder's view is reused, so the last portrait is cleared first.
            Glide.with(context).clear(findViewById<CircleImageView>(R.id.iv_portrait))
            findViewById<CircleImageView>(R.id.iv_portrait).setImageDrawable(null)
            reportCardResponse?.studentHeaderInfoList?.let {
                if (it.isNotEmpty()) {
                    // Every type 0 entry with a non-empty image loads into the same view, so the
                    // last one wins. If there is no such entry, the portrait stays empty.
                    for (i in it) {
                        if (i.type == 0) {
                            // 默认头像
                            if (!i.headerImg.isNullOrEmpty()) {
                                Glide.with(context).load(i.headerImg).into(findViewById<CircleImageView>(R.id.iv_portrait))
                            }
                        }
                    }
                }
            }

            // item名字
            findViewById<FontTextView>(R.id.tv_name).text = reportCardResponse?.studentName

            // 耗时
            findViewById<FontTextView>(R.id.tv_time).text = if (reportCardResponse?.timeConsuming == null) "" else TimeUtil.getFormatTimeLength3(reportCardResponse?.timeConsuming!!.toLong())


            // 答对数量
            findViewById<FontTextView>(R.id.tv_right_count).text = reportCardResponse?.rightCount?.toString() ?: ""

            // 未参与
            val showNotParticipate = reportCardResponse?.promotionStatus == 3
            // This block overwrites the time and count set just above with "--", so it must run
            // after those two assignments.
            if (showNotParticipate) {
                findViewById<RecyclerView>(R.id.recycler_question_list).visibility = View.GONE
                findViewById<TextView>(R.id.tv_not_participate).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.tv_time).text = "--"
                findViewById<FontTextView>(R.id.tv_right_count).text = "--"
            } else {
                findViewById<RecyclerView>(R.id.recycler_question_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_not_participate).visibility = View.GONE
            }

            // The adapter is built only on the first bind, and later binds swap the list and call
            // notifyDataSetChanged. The list is passed only when it is an ArrayList; any other
            // List type or null gives the adapter null.
            if (findViewById<RecyclerView>(R.id.recycler_question_list).adapter == null) {
                findViewById<RecyclerView>(R.id.recycler_question_list).adapter = CptReportCardQuestionAdapter().apply {
                    this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                }
            } else {
                (findViewById<RecyclerView>(R.id.recycler_question_list).adapter as CptReportCardQuestionAdapter).run {
                    this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                    notifyDataSetChanged()
                }
            }

            // 战报信息背景色
            @ColorRes var bgColorResId = 0
            // itemColorStatus 1 and 2 pick two specific colors; anything else, including null,
            // uses the default color.
            when (reportCardResponse?.itemColorStatus) {
                1 -> {
                    bgColorResId = com.xh.common.R.color.color_3b4695
                }

                2 -> {
                    bgColorResId = com.xh.common.R.color.color_32365d
                }

                else -> {
                    // 默认
                    bgColorResId = com.xh.common.R.color.color_535567
                }
            }
            findViewById<LinearLayout>(R.id.layout_grades).setBackgroundColor(ctx.resources.getColor(bgColorResId))

            // 赛地
            var foot_btm = 0
            when (footType) {
                FOOT_TYPE_VS -> {
                    findViewById<ImageView>(R.id.iv_vs).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_line).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE

                    // A null footResId keeps whatever image iv_vs already shows, including one set
                    // by an earlier bind.
                    footResId?.let {
                        // 赛地
                        findViewById<ImageView>(R.id.iv_vs).setImageResource(it)
                    }
                }
                FOOT_TYPE_LINE -> {
                    findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                    findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
                }
                FOOT_TYPE_WAVE -> {
                    findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                    findViewById<View>(R.id.view_line).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.VISIBLE

                    footResId?.let {
                        // 赛地 海浪
                        findViewById<ImageView>(R.id.iv_foot_wave).setImageResource(it)
                    }

                    // Only the wave footer pushes the grid container up, by dp_20 converted to
                    // pixels.
                    foot_btm = ctx.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_20)
                }
                else -> {
                    findViewById<ImageView>(R.id.iv_vs).visibility = View.GONE
                    findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_foot_wave).visibility = View.GONE
                }
            }
            // The cast requires layout_recycler's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            val lp = findViewById<FrameLayout>(R.id.layout_recycler).layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = foot_btm// 底部边距 大小
            // Reassigning layoutParams, rather than only changing the field, makes the view
            // request a new layout so the margin takes effect.
            findViewById<FrameLayout>(R.id.layout_recycler).layoutParams = lp

        }
        AppMethodBeat.o(1009)
    }
}
