/*
 * Shows a knockout competition report card for one round and scene. The presenter is built from
 * the launching intent's extras and started at the end of initView. It then calls back through
 * setTitle, updateHeadInfo and refreshData. updateHeadInfo sets the status banner, title, rank
 * badge and list position from the player's own promotionStatus, rank and itemColorStatus, and
 * refreshData fills the grades list. Because init() runs last, the list already has its layout
 * manager and the buttons their listeners when data arrives.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinesebasic.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.widget.FontTextView
import com.xh.view.R
import kotlinx.android.synthetic.main.activity_cpt_knockout_report_card.*

class CptKnockoutReportCardActivity : BaseActivity(), ICptKnockoutReportCardView, View.OnClickListener {
    override fun initPresenter(): CptKnockoutReportCardPresenter {
        AppMethodBeat.i(996)
        // The presenter takes its inputs from intent.extras, which is null when the activity was
        // started without extras.
        val cptKnockoutReportCardPresenter = CptKnockoutReportCardPresenter(intent.extras)
        AppMethodBeat.o(996)
        return cptKnockoutReportCardPresenter
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_cpt_knockout_report_card
    }

    override fun initView() {
        AppMethodBeat.i(997)
        recycler_grades.layoutManager = LinearLayoutManager(this)
        iv_close.setOnClickListener(this)
        iv_btn_answer_questions_detail.setOnClickListener(this)

        // Only builds whose incremental version string contains "P200" get the larger top margin.
        // The params are copied, edited and assigned back so the view requests a new layout. The
        // cast assumes the match name sits in a RelativeLayout.
        if(Build.VERSION.INCREMENTAL.contains("P200")){
            // P200 机型上调整比赛名称的上边距
            val params = tv_match_name.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_134)
            tv_match_name.layoutParams = params
        }

        (presenter as CptKnockoutReportCardPresenter).init()
        AppMethodBeat.o(997)
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun setTitle(roundIndex: String, sceneIndex: String) {
        AppMethodBeat.i(998)
        tv_main_title.text = "第${roundIndex}轮 第${sceneIndex}场"
        AppMethodBeat.o(998)
    }

    override fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?) {
        AppMethodBeat.i(999)
        // Every call first resets to defaults: rank box, match name and all-wrong hint hidden,
        // main title shown. Each branch below then turns on only what it needs, so a repeated call
        // leaves no view from an earlier state visible.
        ll_rank_gt_3.visibility = View.GONE
        tv_main_title.visibility = View.VISIBLE
        tv_match_name.visibility = View.GONE
        tv_all_wrong_hint.visibility = View.GONE


        // imgId is either the banner drawable or null. When ownData is null, promotionStatus is
        // null too, so the else branch yields null and the banner is hidden. Example: status 2,
        // not the last scene, rank -3 shows the all-wrong hint and report_wu_img.
        val imgId = when (ownData?.promotionStatus) {
            1 -> {
                // On the last scene the match name replaces the main title and the grades list
                // moves down to dp_260. The banner comes from the rank. Example: rank 5 shows "5"
                // in the rank box with color_322b64 text and the other-rank image. Rank 2 gives
                // white text and saishi_dingbu_blue.
                if (isLastScene) {
                    tv_match_name.visibility = View.VISIBLE
                    tv_match_name.text = matchName
                    // rank 为 1，2，3 时是前三名，> 3 时是非前三
                    val titleColor: Int = if((ownData?.rank ?: 0) > 3) {
                        ll_rank_gt_3.visibility = View.VISIBLE
                        txt_match_rank.text = ownData?.rank.toString()

                        com.xh.common.R.color.color_322b64
                    } else {
                        com.xh.brush.R.color.color_white
                    }
                    tv_match_name.setTextColor(resources.getColor(titleColor))
                    tv_main_title.visibility = View.GONE
                    val params = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                    layout_grades_list.layoutParams = params

                    // This call is the value of the if branch and so of the whole when. A null
                    // rank yields null and hides the banner. Rank 0 is not greater than 3, so the
                    // title turns white and the image is the other-rank one.
                    getRankImgResId(ownData?.rank)

                } else {
                    com.xh.abrustu.math.R.mipmap.report_laingren_below_three
                }
            }
            2 -> {
                if (isLastScene) {
                    // rank = -3 代表全答错了
                    if (ownData?.rank == -3) {
                        com.xh.abrustu.math.R.mipmap.report_wu_img
                    } else {
                        tv_match_name.visibility = View.VISIBLE
                        tv_match_name.text = matchName

                        // rank 为 1，2，3 时是前三名，> 3 时是非前三
                        val titleColor: Int = if((ownData?.rank ?: 0) > 3) {
                            ll_rank_gt_3.visibility = View.VISIBLE
                            txt_match_rank.text = ownData?.rank.toString()

                            com.xh.common.R.color.color_322b64
                        } else {
                            com.xh.brush.R.color.color_white
                        }

                        tv_match_name.setTextColor(resources.getColor(titleColor))
                        tv_main_title.visibility = View.GONE
                        val params = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                        layout_grades_list.layoutParams = params

                        getRankImgResId(ownData?.rank)
                    }
                } else {
                    // 非最后一轮，特殊处理全答错情况
                    if (ownData?.rank == -3) {
                        tv_all_wrong_hint.visibility = View.VISIBLE
                        com.xh.abrustu.math.R.mipmap.report_wu_img
                    } else {
                        com.xh.abrustu.math.R.mipmap.rili_kaishi_green
                    }
                }
            }
            3 -> {
                // 闯关结束
                com.xh.abrustu.math.R.mipmap.rili_jieshu_red
            }
            4 -> {
                // 未晋级
                com.xh.abrustu.math.R.mipmap.report_weijinji_bg
            }
            else -> {
                null
            }
        }

        // setImageResource takes a non-null Int, so it is only called once a resource was chosen.
        if (imgId == null) {
            iv_status_head.visibility = View.GONE
        } else {
            iv_status_head.visibility = View.VISIBLE
            iv_status_head.setImageResource(imgId)
        }


        // The card background depends only on itemColorStatus. Null and any value other than 0 or
        // 1 use report_laingren_middle_four.
        when(ownData?.itemColorStatus) {
            0 -> {
                iv_report_card_head.setImageResource(com.xh.abrustu.math.R.mipmap.report_laingren_middle_five)
            }
            1 -> {
                iv_report_card_head.setImageResource(com.xh.abrustu.math.R.mipmap.report_laingren_below_two)
            }
            else -> {
                iv_report_card_head.setImageResource(com.xh.abrustu.math.R.mipmap.report_laingren_middle_four)
            }
        }
        AppMethodBeat.o(999)
    }

    // Ranks 1 to 3 get their own badge and null gives no badge. Every other value, including 0,
    // negatives and ranks above 3, maps to the other-rank image.
    private fun getRankImgResId(rank: Int?): Int? {
        AppMethodBeat.i(1000)
        val imageResId: Int? = when (rank) {
            1 -> {
                com.xh.abrustu.math.R.mipmap.saishi_bangdan_two // 排行榜第一名
            }
            2 -> {
                com.xh.abrustu.math.R.mipmap.saishi_dingbu_blue // 排行榜第二名
            }
            3 -> {
                com.xh.abrustu.math.R.mipmap.saishi_bg_two // 排行榜第三名
            }
            null -> {
                null
            }
            else -> {
                com.xh.abrustu.math.R.mipmap.saishi_bangdan_weicansai // 排行榜其他名次
            }
        }
        AppMethodBeat.o(1000)
        return imageResId
    }

    override fun refreshData(showRank: Boolean, data: MutableList<CptReportCardResponse>) {
        AppMethodBeat.i(1002)
        // The adapter is created on the first call only, so showRank is applied just once. Later
        // calls keep the first value, replace dataList and redraw all rows with
        // notifyDataSetChanged.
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
        AppMethodBeat.o(1002)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1003)
        when (v.id) {
            com.xh.abrustu.chinesebasic.R.id.iv_btn_answer_questions_detail -> {
                // 查看答题详情
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
            com.xh.abrutchrank.R.id.iv_close -> {
                // Closing goes through AppManager rather than calling finish() directly.
                AppManager.getAppManager().finishActivity(this)
            }
        }
        // The click is reported to the Sensors Data tracker after handling, for both buttons and
        // for any other view routed here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1003)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus changes are passed to the Matrix tracer after the base class handles them.
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus)
    }
}
