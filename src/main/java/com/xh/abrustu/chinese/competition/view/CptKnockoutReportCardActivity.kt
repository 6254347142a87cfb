/*
 * Shows a knockout-round report card: the activity implements ICptKnockoutReportCardView, whose
 * setTitle, updateHeadInfo and refreshData fill a title, a status header and a grades list.
 * initView wires the list's layout manager and the click listeners before it calls the presenter's
 * init, so those views are ready before the presenter's work starts. updateHeadInfo picks the
 * status icon, rank badge and header background from the player's own record. refreshData builds
 * the list adapter once and later only swaps its data. Clicks either close the screen through
 * AppManager or hand off to the presenter, and each click is then reported to Sensors Data
 * tracking.
 */
package com.xh.abrustu.chinese.competition.view

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cpt_knockout_report_card.*

class CptKnockoutReportCardActivity:BaseActivity(),ICptKnockoutReportCardView,View.OnClickListener {

    // The presenter gets the raw intent extras, which is null when the activity was started
    // without any.
    override fun initPresenter(): CptKnockoutReportCardPresenter {
        return CptKnockoutReportCardPresenter(intent.extras)
    }

    override fun initView() {
        recycler_grades.setLayoutManager(LinearLayoutManager(this))
        iv_close.setOnClickListener(this)
        iv_btn_answer_questions_detail.setOnClickListener(this)

        // P200 devices need a different top margin for the match name
        val bandVersion = Build.VERSION.INCREMENTAL
        // This is a substring test, so any incremental build string containing P200 gets the
        // dp_134 margin; other builds keep the margin set in the layout.
        if(bandVersion.contains("P200")) {
            val layoutParams = tv_match_name.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_134)
            tv_match_name.layoutParams = layoutParams
        }


        (presenter as CptKnockoutReportCardPresenter).init()
    }



    override fun setTitle(roundIndex: String,sceneIndex:String) {
        // For example, roundIndex "2" and sceneIndex "3" give 第2轮 第3场.
        tv_main_title.text = "第${roundIndex}轮 第${sceneIndex}场"
    }

    @SuppressLint("SetTextI18n")
    override fun updateHeadInfo(isLastScene:Boolean,matchName: String?,ownData: CptReportCardResponse?) {
        // Every call first resets these views to their defaults, so a later call never keeps the
        // rank badge, match name or all-wrong hint from an earlier one.
        ll_rank_gt_3.visibility = View.GONE
        tv_main_title.visibility = View.VISIBLE
        tv_match_name.visibility =View.GONE
        tv_all_wrong_hint.visibility = View.GONE
        // A null ownData or an unknown status gives a null icon, and the status image is then
        // hidden. Example: promoted on the last scene with rank 5 gives dark text, the rank badge
        // showing 5 and the saishi_bangdan_two icon; rank 2 gives white text, no badge and
        // saishi_bg_two.
        val statusIconId = when(ownData?.promotionStatus){
            1 -> {
                // 晋级
                if(isLastScene){
                    tv_match_name.visibility = View.VISIBLE
                    tv_match_name.text = matchName
                    val textColor = if(ownData.rank == null || ownData.rank <=3){
                        R.color.color_white
                    }else{
                        R.color.color_322b64
                    }
                    // Ranks above 3 share one icon in getRankImgResId, so the exact number is
                    // shown in this separate badge.
                    if(ownData.rank != null && ownData.rank>3) {
                        ll_rank_gt_3.visibility = View.VISIBLE
                        txt_match_rank.text = "${ownData.rank}"
                    }
                    tv_match_name.setTextColor(resources.getColor(textColor))
                    tv_main_title.visibility = View.GONE
                    val layoutParams = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                    layout_grades_list.layoutParams = layoutParams
                    // A null rank yields a null icon here, which hides the status image below.
                    getRankImgResId(ownData.rank)
                }else{
                    R.mipmap.report_laingren_below_one
                }

            }
            2 -> {
                // 未晋级
                if(isLastScene) {
                    // On the last scene a rank of -3 skips the match name and rank layout and
                    // shows only the not-promoted background.
                    if(ownData.rank ==-3){
                        R.mipmap.report_weijinji_bg
                    }else {
                        tv_match_name.visibility = View.VISIBLE
                        tv_match_name.text = matchName
                        val textColor = if (ownData.rank == null || ownData.rank<=3) {
                            R.color.color_white
                        } else {
                            R.color.color_322b64
                        }

                        if(ownData.rank != null && ownData.rank>3) {
                            ll_rank_gt_3.visibility = View.VISIBLE
                            txt_match_rank.text = "${ownData.rank}"
                        }
                        tv_match_name.setTextColor(resources.getColor(textColor))
                        tv_main_title.visibility = View.GONE
                        val layoutParams = layout_grades_list.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                        layout_grades_list.layoutParams = layoutParams
                        getRankImgResId(ownData.rank)
                    }
                }else{
                    // Before the last scene, only -3 gets the all-wrong hint; any other rank shows
                    // the red ended icon.
                    if(ownData.rank ==-3){
                        // 未晋级的-3全答错
                        tv_all_wrong_hint.visibility = View.VISIBLE
                        R.mipmap.report_weijinji_bg
                    }else {
                        R.mipmap.rili_jieshu_red
                    }
                }
            }
            3 -> R.mipmap.rili_guanbi
            4 -> R.mipmap.report_weicansai      // 未参赛
            else -> {
                null
            }
        }
        if(statusIconId == null){
            iv_status_head.visibility = View.GONE
        }else{
            iv_status_head.visibility =View.VISIBLE
            iv_status_head.setImageResource(statusIconId)
        }

        // 头部背景设置
        val headBgRes = when(ownData?.itemColorStatus){
            // A null ownData or any other itemColorStatus falls through to the middle_five
            // background.
            0 -> R.mipmap.report_laingren_below_two
            1 -> R.mipmap.report_laingren_below_three
            else -> R.mipmap.report_laingren_middle_five
        }
        iv_report_card_head.setImageResource(headBgRes)

    }

    // Ranks 1 to 3 each have their own image; every other non-null rank, including zero or
    // negative values, maps to saishi_bangdan_two.
    private fun getRankImgResId(rank: Int?): Int? {
        return when(rank){
            1 -> R.mipmap.saishi_bangdan_three
            2 -> R.mipmap.saishi_bg_two
            3 -> R.mipmap.saishi_bg_one
            null -> null
            else -> R.mipmap.saishi_bangdan_two
        }
    }

    // showRank is applied only when the adapter is first created; later calls ignore it, replace
    // the list and redraw every row with notifyDataSetChanged.
    override fun refreshData(showRank:Boolean,data: MutableList<CptReportCardResponse>) {
        if(recycler_grades.adapter == null){
            val adapter = CptKnockoutReportAdapter()
            adapter.showRank = showRank
            adapter.dataList = data
            recycler_grades.adapter = adapter
        }else{
            val adapter = recycler_grades.adapter as CptKnockoutReportAdapter
            adapter.dataList = data
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_btn_answer_questions_detail ->{
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
        }
        // Tracking runs after the handler for every clicked view, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_knockout_report_card
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
