/*
 * Builds one row of a knockout-round report card and fills it with a report card response. The
 * constructor inflates the item layout once and gives its question list a ten-column grid.
 * bindData then writes into that same view. It picks a status or rank badge from promotionStatus
 * and rank, loads the portrait, and fills name, time and right count. It also shows or hides the
 * per-question grid, sets the background color from itemColorStatus and chooses one of three
 * footers. The view from getContentView can be bound again, because bindData resets visibilities,
 * the portrait and the footer margin on every call.
 */
package com.xh.abrustu.biology.competition.view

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
import com.xh.abrustu.biology.R.id
import com.xh.abrustu.biology.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 淘汰赛 -- 分组 item实体
 */
class CptKnockoutReportItemView(private val ctx: Context, parent: ViewGroup) {
    /**
     * These are the footType values read by bindData. Any value other than FOOT_TYPE_VS or
     * FOOT_TYPE_WAVE, FOOT_TYPE_LINE included, reaches the else branch and shows the line footer.
     */
    companion object {
        const val FOOT_TYPE_VS = 1 //VS

        const val FOOT_TYPE_LINE = 2 //横线

        const val FOOT_TYPE_WAVE = 3 //波浪


    }


    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params and
     * the caller must add the view itself.
     */
    private val contentView: View = LayoutInflater.from(ctx).inflate(R.layout.item_cpt_knockout_report, parent, false)


    init {
        // The grid shows ten question results per row. The layout manager is set only here, and
        // bindData only swaps the adapter's data.
        contentView.findViewById<RecyclerView>(id.recycler_question_list).layoutManager =
            GridLayoutManager(ctx, 10)
    }


    /**
     * @param showRank 成绩报告卡是否显示 排名
     * @param footType 1：VS 样式  2：横线  其他：横线  3：波浪线
     * @param footResId 底部 VS 或波浪线的图片资源
     */
    fun bindData(
        showRank: Boolean, footType: Int, footResId: Int?,
        reportCardResponse: CptReportCardResponse?
    ) {
        val contentView = this.contentView
        //晋级状态（ 1：待参赛  2：已结束（参赛）3：已结束（未参赛）4:未晋级 ）
        val statusOrRank = when (reportCardResponse?.promotionStatus) {
            1 -> {
                //待参赛
                if (showRank) {
                    // Only ranks 1 to 4 have an image; any other rank, null included, gives null
                    // and the badge is hidden.
                    when (reportCardResponse?.rank) {
                        1 -> {
                            R.mipmap.img_zhuangtai_qisai
                        }
                        2 -> {
                            R.mipmap.img_zhuangtai_weijinji_weicansai
                        }
                        3 -> {
                            R.mipmap.img_zhuangtai_weijinji_jiashi
                        }
                        4 -> {
                            R.mipmap.img_zhuangtai_one
                        }
                        else -> {
                            null
                        }
                    }
                } else {
                    R.mipmap.img_zhuangtai_other
                }

            }

            2 -> {
                //已结束（ 参赛 ）
                if (reportCardResponse?.rank == -3) {
                    //未进级
                    R.mipmap.img_zhuangtai_weijinji
                } else if (showRank) {
                    // This uses the same rank table as the pending case, with the same null result
                    // for ranks outside 1 to 4.
                    when (reportCardResponse?.rank) {
                        1 -> {
                            R.mipmap.img_zhuangtai_qisai
                        }
                        2 -> {
                            R.mipmap.img_zhuangtai_weijinji_weicansai
                        }
                        3 -> {
                            R.mipmap.img_zhuangtai_weijinji_jiashi
                        }
                        4 -> {
                            R.mipmap.img_zhuangtai_one
                        }
                        else -> {
                            null
                        }
                    }
                } else {
                    R.mipmap.img_zuoti_zhai
                }
            }
            4 -> {
                //未进级
                R.mipmap.img_zhuangtai_two
            }
            3 -> {
                //未参赛
                R.mipmap.jiangli_wenzi_touixang
            }
            else -> {
                null
            }
        }

        if (statusOrRank == null) {
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the row does not
            // shift when there is no badge.
            contentView.findViewById<ImageView>(id.iv_promotion_status_or_rank).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<ImageView>(id.iv_promotion_status_or_rank).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(id.iv_promotion_status_or_rank).setImageResource(statusOrRank)
        }

        //头像
        // The holder's view is reused, so the last portrait is cleared first; with no image the
        // portrait stays empty.
        val portraitView = contentView.findViewById<CircleImageView>(id.iv_portrait)
        Glide.with(contentView.context).clear(portraitView)
        portraitView.setImageDrawable(null)
        val studentHeaderInfoList = reportCardResponse?.studentHeaderInfoList
        if (!studentHeaderInfoList.isNullOrEmpty()) {
            // Each entry with type 0 and a non-empty headerImg starts a Glide load into the same
            // view. A later request replaces an earlier one on that target, so the last matching
            // entry is the one shown.
            studentHeaderInfoList.forEach {
                if (it?.type == 0 && !it?.headerImg.isNullOrEmpty()) {
                    Glide.with(contentView.context).load(it?.headerImg).into(contentView.findViewById<CircleImageView>(id.iv_portrait))
                }
            }
        }

        //姓名
        contentView.findViewById<FontTextView>(id.tv_name).text = reportCardResponse?.studentName

        //完成用时
        contentView.findViewById<FontTextView>(id.tv_time).text =
            if (reportCardResponse?.timeConsuming == null) "" else TimeUtil.getFormatTimeLength3(
                reportCardResponse?.timeConsuming!!.toLong()
            )


        //回答正确数量
        contentView.findViewById<FontTextView>(id.tv_right_count).text = reportCardResponse?.rightCount?.toString() ?: ""


        //答题情况
        if (reportCardResponse?.promotionStatus == 3) {
            //既不答题情况也不做对错题数
            contentView.findViewById<RecyclerView>(id.recycler_question_list).visibility = View.GONE
            // This runs after time and right count were filled above and overwrites them. A
            // non-participant therefore shows "--", and moving this block earlier would let the
            // real values show.
            contentView.findViewById<TextView>(id.tv_not_participate).visibility = View.VISIBLE
            contentView.findViewById<FontTextView>(id.tv_time).text = "--"
            contentView.findViewById<FontTextView>(id.tv_right_count).text = "--"
        } else {
            contentView.findViewById<RecyclerView>(id.recycler_question_list).visibility = View.VISIBLE
            contentView.findViewById<TextView>(id.tv_not_participate).visibility = View.GONE
        }

        // The first bind creates the adapter. Later binds reuse it and call notifyDataSetChanged,
        // so the grid is never rebuilt.
        if (contentView.findViewById<RecyclerView>(id.recycler_question_list).adapter == null) {
            contentView.findViewById<RecyclerView>(id.recycler_question_list).adapter = CptReportCardQuestionAdapter().apply {
                // The safe cast gives null when the list is null or is not an ArrayList, and the
                // adapter then receives a null questionList.
                this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
            }
        } else {
            (contentView.findViewById<RecyclerView>(id.recycler_question_list).adapter as CptReportCardQuestionAdapter).apply {
                // The same cast applies on rebinding, so a list of another type also clears the
                // adapter's questions.
                this.questionList = reportCardResponse?.pkQuestionResultDtoList as? ArrayList<PkQuestionResultDto>
                notifyDataSetChanged()
            }
        }

        //背景颜色
        val res = when (reportCardResponse?.itemColorStatus) {
            1 -> {
                com.xh.common.R.color.color_3b4695
            }
            2 -> {
                com.xh.common.R.color.color_32365d
            }
            else -> {
                com.xh.common.R.color.color_535567
            }
        }
        contentView.findViewById<LinearLayout>(id.layout_grades).setBackgroundColor(ctx.resources.getColor(res))

        val lp = contentView.findViewById<FrameLayout>(id.layout_recycler).layoutParams as LinearLayout.LayoutParams
        // The margin is reset on every bind because only the wave footer sets it. Without the
        // reset, a reused view would keep 20dp after switching to another footer.
        lp.bottomMargin = 0
        when (footType) {
            FOOT_TYPE_VS -> {
                //VS
                contentView.findViewById<ImageView>(id.iv_vs).visibility = View.VISIBLE
                contentView.findViewById<View>(id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(id.iv_foot_wave).visibility = View.GONE
                // With a null footResId the image is left unchanged, so it shows the layout
                // default or the image from a previous bind.
                if (footResId != null) {
                    contentView.findViewById<ImageView>(id.iv_vs).setImageResource(footResId!!)
                }
            }
            FOOT_TYPE_WAVE -> {
                //波浪线
                contentView.findViewById<ImageView>(id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(id.view_line).visibility = View.GONE
                contentView.findViewById<ImageView>(id.iv_foot_wave).visibility = View.VISIBLE
                // As with the VS image, a null id keeps whatever the wave image last showed.
                if (footResId != null) {
                    contentView.findViewById<ImageView>(id.iv_foot_wave).setImageResource(footResId!!)
                }
                // Only the wave footer pushes the question area up, by the dp_20 dimension.
                lp.bottomMargin = ctx.resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_20)
            }
            else -> {
                //横线
                contentView.findViewById<ImageView>(id.iv_vs).visibility = View.GONE
                contentView.findViewById<View>(id.view_line).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(id.iv_foot_wave).visibility = View.GONE
            }
        }
        // lp was changed in place, and assigning it back through setLayoutParams requests a new
        // layout so the margin change takes effect.
        contentView.findViewById<FrameLayout>(id.layout_recycler).layoutParams = lp


    }


    /**
     * Returns the same view inflated in the constructor on every call, for the caller to attach.
     */
    fun getContentView(): View {
        return contentView
    }

}
