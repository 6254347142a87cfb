/*
 * Inflates a knockout-round report card layout and fills it from a CptReportCardResponse. The
 * constructor inflates the layout without attaching it to the parent, so the caller must add
 * contentView itself, and it gives the question grid its layout manager. bindData can run many
 * times on the same view. Each call therefore sets every visibility, image, margin and adapter
 * list that an earlier call may have changed. Promotion status and rank pick the badge over the
 * avatar, itemColorStatus picks the grades background, and footType with footResId picks the
 * footer decoration.
 */
package com.xh.abrustu.physics.competition.view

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
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.abrustu.physics.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 淘汰赛局报告卡
 */
class CptKnockoutReportItemView(private val ctx: Context, parent: ViewGroup) {

    /**
     * Values that callers pass as bindData's footType. Any other value falls back to the line
     * footer.
     */
    companion object {
        /**
         * 底部类型：VS
         */
        const val FOOT_TYPE_VS = 1

        /**
         * 底部类型：线
         */
        const val FOOT_TYPE_LINE = 2

        /**
         * 底部类型：海浪
         */
        const val FOOT_TYPE_WAVE = 3
    }


    /**
     * 内容view
     */
    val contentView: View =
        LayoutInflater.from(ctx).inflate(R.layout.item_cpt_knockout_report, parent, false)


    /**
     * Ten columns, so the question results fill rows of ten cells, and an eleventh result starts a
     * second row.
     */
    init {
        contentView.findViewById<RecyclerView>(PhysicsR.id.recycler_question_list).layoutManager =
            GridLayoutManager(ctx, 10)
    }

    /**
     *
     * @param showRank 是否显示名次
     * @param footType 底部类型
     * @param footResId 底部资源ID
     * @param reportCardResponse 报告卡数据
     */
    fun bindData(
        showRank: Boolean,
        footType: Int,
        footResId: Int?,
        reportCardResponse: CptReportCardResponse?
    ) {
        // Inside with(contentView), findViewById searches the inflated card, so each lookup below
        // finds views of this card only.
        with(contentView) {
            // 获取划水、晋级、未晋级...的资源id
            val promotionStatusOrRankResId: Int? =
                when (reportCardResponse?.promotionStatus) {
                    // 晋级
                    1 -> {
                        if (!showRank) {
                            // When ranks are hidden, every promoted player gets the same status
                            // image, whatever the rank.
                            R.mipmap.img_zhuangtai_jinji_jiashi
                        } else {
                            // Ranks 1 to 4 each map to one fixed image. Any other rank gives null,
                            // and the null hides the badge further down.
                            when (reportCardResponse.rank) {
                                1 -> R.mipmap.img_zhuangtai_other
                                2 -> R.mipmap.img_zhuangtai_weijinji
                                3 -> R.mipmap.img_zhuangtai_two
                                4 -> R.mipmap.img_zhuangtai_jinji
                                else -> null
                            }
                        }
                    }
                    // 淘汰
                    2 -> {
                        // Rank -3 on an eliminated card takes its own image before showRank is
                        // checked, so it shows even when ranks are hidden.
                        when (reportCardResponse.rank) {
                            -3 -> R.mipmap.img_zhuangtai_three
                            else -> {
                                if (!showRank) {
                                    R.mipmap.img_zhuangtai_weijinji_jiashi
                                } else {
                                    when (reportCardResponse.rank) {
                                        1 -> R.mipmap.img_zhuangtai_other
                                        2 -> R.mipmap.img_zhuangtai_weijinji
                                        3 -> R.mipmap.img_zhuangtai_two
                                        4 -> R.mipmap.img_zhuangtai_jinji
                                        else -> null
                                    }
                                }
                            }
                        }
                    }
                    // 全错
                    4 -> {
                        // Statuses 4 and 3 show their images without regard to rank or showRank. A
                        // null response or an unknown status gives null.
                        R.mipmap.img_zhuangtai_quancuoshibai
                    }
                    // 未参赛
                    3 -> {
                        R.mipmap.img_zuoti_zhai
                    }
                    else -> {
                        null
                    }
                }

            // INVISIBLE rather than GONE keeps the badge's space, so the layout around the avatar
            // does not shift.
            if (promotionStatusOrRankResId == null) {
                this.findViewById<ImageView>(PhysicsR.id.iv_promotion_status_or_rank).visibility = View.INVISIBLE
            } else {
                this.findViewById<ImageView>(PhysicsR.id.iv_promotion_status_or_rank).visibility = View.VISIBLE
                //头像上角需要显示的东西，每个rank值对应一个图片资源id，根据rank值去找最后需要显示的图片资源id的
                this.findViewById<ImageView>(PhysicsR.id.iv_promotion_status_or_rank).setImageResource(promotionStatusOrRankResId)
            }

            //头像显示数据
            // The holder's view is reused, so the last portrait is cleared first.
            Glide.with(contentView.context).clear(findViewById<CircleImageView>(PhysicsR.id.iv_portrait))
            // After clearing the load, the drawable is emptied so that a card with no usable type
            // 0 header shows a blank portrait.
            findViewById<CircleImageView>(PhysicsR.id.iv_portrait).setImageDrawable(null)
            // Only entries with type 0 load a portrait. An entry with an empty headerImg loads
            // nothing and leaves the portrait blank.
            val studentHeaderInfoList = reportCardResponse?.studentHeaderInfoList
            if (!studentHeaderInfoList.isNullOrEmpty()) {
                studentHeaderInfoList.forEach {
                    if (it.type == 0) {
                        if (!it.headerImg.isNullOrEmpty()) {
                            Glide.with(contentView.context)
                                .load(it.headerImg)
                                .into(findViewById<CircleImageView>(PhysicsR.id.iv_portrait))
                        }
                        // return@forEach ends only the current lambda call. Later entries are
                        // still checked, so every type 0 entry with an image starts a load into
                        // the same view.
                        return@forEach
                    }
                }
            }

            //昵称
            this.findViewById<FontTextView>(PhysicsR.id.tv_name).text = reportCardResponse?.studentName

            //用时
            this.findViewById<FontTextView>(PhysicsR.id.tv_time).text =
                reportCardResponse?.timeConsuming?.let { TimeUtil.getFormatTimeLength3(it.toLong()) } ?: ""

            //正确个数
            this.findViewById<FontTextView>(PhysicsR.id.tv_right_count).text =
                reportCardResponse?.rightCount?.toString() ?: ""

            // Status 3 is a player who did not take part. This branch runs after the time and
            // count texts above and overwrites them with "--", so the two steps must stay in this
            // order.
            val isNoParticipate =
                reportCardResponse?.promotionStatus == 3
            if (isNoParticipate) {
                //题目列表、未参赛
                findViewById<RecyclerView>(PhysicsR.id.recycler_question_list).visibility = View.GONE
                findViewById<TextView>(PhysicsR.id.tv_not_participate).visibility = View.VISIBLE
                //用时、正确个数
                findViewById<FontTextView>(PhysicsR.id.tv_time).text = "--"
                findViewById<FontTextView>(PhysicsR.id.tv_right_count).text = "--"
            } else {
                // Both views are set in each branch, so a reused card never keeps the
                // not-participated state from an earlier bind.
                findViewById<RecyclerView>(PhysicsR.id.recycler_question_list).visibility = View.VISIBLE
                findViewById<TextView>(PhysicsR.id.tv_not_participate).visibility = View.GONE
            }

            //题目列表
            if (findViewById<RecyclerView>(PhysicsR.id.recycler_question_list).adapter == null) {
                val adapter =
                    CptReportCardQuestionAdapter().apply {
                        // The safe cast gives null when the list is not an ArrayList, and in that
                        // case the adapter gets no list at all.
                        this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                    }
                findViewById<RecyclerView>(PhysicsR.id.recycler_question_list).adapter = adapter
            } else {
                (findViewById<RecyclerView>(PhysicsR.id.recycler_question_list).adapter as CptReportCardQuestionAdapter).run {
                    this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                    notifyDataSetChanged()
                }
            }

            //底部颜色
            val resId =
                when (reportCardResponse?.itemColorStatus) {
                    // Status 1 and status 2 each pick their own color. Null or any other status
                    // uses the default color.
                    1 -> com.xh.common.R.color.color_3b4695
                    2 -> com.xh.common.R.color.color_32365d
                    else -> com.xh.common.R.color.color_535567
                }
            findViewById<LinearLayout>(PhysicsR.id.layout_grades).setBackgroundColor(
                ctx.resources.getColor(resId)
            )

            //底部类型相关
            val params = findViewById<FrameLayout>(PhysicsR.id.layout_recycler).layoutParams as LinearLayout.LayoutParams
            // The margin goes back to 0 on each bind, because only the wave footer sets a margin.
            // Without this reset, a card bound as a wave would keep its 20dp gap after being
            // rebound with another footer.
            params.bottomMargin = 0
            when (footType) {
                // VS
                FOOT_TYPE_VS -> {
                    findViewById<ImageView>(PhysicsR.id.iv_vs).visibility = View.VISIBLE
                    findViewById<View>(PhysicsR.id.view_line).visibility = View.GONE
                    findViewById<ImageView>(PhysicsR.id.iv_foot_wave).visibility = View.GONE
                    // A null footResId leaves the image the view already had, either from the
                    // layout or from an earlier bind.
                    if (footResId != null) {
                        findViewById<ImageView>(PhysicsR.id.iv_vs).setImageResource(footResId)
                    }
                }
                // 线
                FOOT_TYPE_LINE -> {
                    findViewById<ImageView>(PhysicsR.id.iv_vs).visibility = View.GONE
                    findViewById<View>(PhysicsR.id.view_line).visibility = View.VISIBLE
                    findViewById<ImageView>(PhysicsR.id.iv_foot_wave).visibility = View.GONE
                }
                // 海浪
                FOOT_TYPE_WAVE -> {
                    findViewById<ImageView>(PhysicsR.id.iv_vs).visibility = View.GONE
                    findViewById<View>(PhysicsR.id.view_line).visibility = View.GONE
                    findViewById<ImageView>(PhysicsR.id.iv_foot_wave).run {
                        visibility = View.VISIBLE
                        if (footResId != null) {
                            setImageResource(footResId)
                        }
                    }
                    // The wave footer adds a 20dp gap below the question area.
                    params.bottomMargin = ctx.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_20)
                }
                else -> {
                    // An unknown footType shows the same views as FOOT_TYPE_LINE.
                    findViewById<ImageView>(PhysicsR.id.iv_vs).visibility = View.GONE
                    findViewById<View>(PhysicsR.id.view_line).visibility = View.VISIBLE
                    findViewById<ImageView>(PhysicsR.id.iv_foot_wave).visibility = View.GONE
                }
            }
            // Setting the params back on the view makes the new bottom margin take effect in
            // layout.
            findViewById<FrameLayout>(PhysicsR.id.layout_recycler).layoutParams = params
        }
    }
}
