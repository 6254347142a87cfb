/*
 * Shows a knockout competition report card whose content is pushed in by the presenter built from
 * the launch extras through setTitle, updateHeadInfo and refreshData. initView first sets up the
 * list, the click listeners and the device-specific margin, and only then calls the presenter's
 * init. updateHeadInfo picks the header status image from promotionStatus, rank and whether this
 * is the last scene, and picks the header background from itemColorStatus. Clicks either go to the
 * presenter for the answer-detail screen or close the screen through AppManager.
 */
package com.xh.abrustu.chemistry.competition.view

import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.chemistry.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.abrutchrank.R as RankR
import com.xh.abrustu.math.R as MathR
import com.xh.brush.R as BrushR
import com.xh.common.R as CommonR
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.view.R as ViewR
import kotlinx.android.synthetic.main.activity_cpt_knockout_report_card.*

class CptKnockoutReportCardActivity : BaseActivity(), ICptKnockoutReportCardView, View.OnClickListener {

    // The presenter takes the launching intent's extras as they are, which may be null.
    override fun initPresenter() = CptKnockoutReportCardPresenter(intent.extras)

    override fun getLayoutResId() = MathR.layout.activity_cpt_knockout_report_card

    override fun isNeedHeadView() = false

    override fun initView() {
        recycler_grades.layoutManager = LinearLayoutManager(this)
        iv_close.setOnClickListener(this)
        iv_btn_answer_questions_detail.setOnClickListener(this)

        // Builds whose incremental version contains "P200" get a larger top margin for the match name
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            // The cast assumes tv_match_name sits in a RelativeLayout, and it throws
            // ClassCastException otherwise.
            val params = tv_match_name.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(ViewR.dimen.dp_134)
            tv_match_name.layoutParams = params
        }

        (presenter as CptKnockoutReportCardPresenter).init()
    }

    override fun setTitle(roundIndex: String, sceneIndex: String) {
        tv_main_title.text = "第${roundIndex}轮 第${sceneIndex}场"
    }

    // The first four lines reset visibilities to defaults, so a repeated call never keeps rank or
    // hint views shown by an earlier call.
    override fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?) {
        ll_rank_gt_3.visibility = View.GONE
        tv_main_title.visibility = View.VISIBLE
        tv_match_name.visibility = View.GONE
        tv_all_wrong_hint.visibility = View.GONE

        // When imgRes stays null, the status image is hidden. Only promotionStatus 1 to 4 can set
        // it.
        var imgRes: Int? = null
        var textColor = CommonR.color.color_322b64
        // This local function writes to the outer imgRes and textColor, so the code after the when
        // sees its choices.
        fun showLastSceneRank() {
            tv_match_name.visibility = View.VISIBLE
            tv_match_name.text = matchName
            // A null ownData or rank counts as 0. For example, rank 5 shows the rank row with "5",
            // while rank 2 switches the match name to white.
            if (ownData?.rank ?: 0 > 3) {
                ll_rank_gt_3.visibility = View.VISIBLE
                txt_match_rank.text = ownData?.rank.toString()
            } else {
                textColor = BrushR.color.color_white
            }
            tv_match_name.setTextColor(resources.getColor(textColor))
            tv_main_title.visibility = View.GONE

            val params = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(ViewR.dimen.dp_260)
            layout_grades_list.layoutParams = params
            // For example, rank 5 falls into the else branch of getRankImgResId, and a null rank
            // yields null, which hides the status image.
            imgRes = getRankImgResId(ownData?.rank)
        }
        when (ownData?.promotionStatus) {
            1 -> {
                if (isLastScene) showLastSceneRank() else imgRes = MathR.mipmap.report_laingren_above_three
            }
            2 -> {
                if (isLastScene) {
                    // A rank equal to -3 skips the last-scene rank display and shows report_tihao
                    // instead.
                    if (ownData?.rank != -3) {
                        showLastSceneRank()
                    } else {
                        imgRes = MathR.mipmap.report_tihao
                    }
                } else {
                    if (ownData?.rank != -3) {
                        imgRes = MathR.mipmap.report_zan_hand
                    } else {
                        imgRes = MathR.mipmap.report_tihao
                        // The all-wrong hint appears only when this is not the last scene and the
                        // rank is -3.
                        tv_all_wrong_hint.visibility = View.VISIBLE
                    }
                }
            }
            3 -> imgRes = MathR.mipmap.report_wu_img
            4 -> imgRes = MathR.mipmap.report_succeed_img
        }

        if (imgRes == null) {
            iv_status_head.visibility = View.GONE
        } else {
            iv_status_head.visibility = View.VISIBLE
            // The !! is needed because imgRes is captured and modified by the local function, so
            // Kotlin cannot smart-cast it.
            iv_status_head.setImageResource(imgRes!!)
        }

        var bgImgRes = 0
        // Any itemColorStatus other than 0 or 1, including a null ownData, uses the below_three
        // background.
        when (ownData?.itemColorStatus) {
            0 -> bgImgRes = MathR.mipmap.report_laingren_below_one
            1 -> bgImgRes = MathR.mipmap.report_laingren_above_two
            else -> bgImgRes = MathR.mipmap.report_laingren_below_three
        }
        iv_report_card_head.setImageResource(bgImgRes)
    }

    // Any non-null rank outside 1 to 3, such as 0 or a negative value, maps to
    // saishi_bangdan_quancuo.
    private fun getRankImgResId(rank: Int?): Int? {
        return when (rank) {
            1 -> MathR.mipmap.saishi_bangdan_qisai
            2 -> MathR.mipmap.saishi_bangdan_weicansai_status
            3 -> MathR.mipmap.saishi_bangdan_weicansai
            null -> null
            else -> MathR.mipmap.saishi_bangdan_quancuo
        }
    }

    override fun refreshData(showRank: Boolean, data: List<CptReportCardResponse>) {
        // showRank is applied only when the adapter is first created. Later calls replace dataList
        // and notify, but ignore showRank.
        if (recycler_grades.adapter == null) {
            val adapter = CptKnockoutReportAdapter()
            adapter.showRank = showRank
            adapter.dataList = data
            recycler_grades.adapter = adapter
        } else {
            val adapter = recycler_grades.adapter as CptKnockoutReportAdapter
            adapter.dataList = data
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        // The two IDs come from different R classes, one from this module and one from RankR.
        when(v.id) {
            R.id.iv_btn_answer_questions_detail -> {
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
            RankR.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
        }
    }
}
