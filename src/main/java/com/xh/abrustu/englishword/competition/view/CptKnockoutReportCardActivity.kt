/*
 * Shows the card of results for one knockout round and scene, with a header image, a title and a
 * list of grades. initPresenter builds the presenter from the intent extras. initView sets up the
 * list and the click handlers, and only then calls the presenter's init. The view-interface
 * overrides setTitle, updateHeadInfo and refreshData each rewrite their own part of the screen
 * from the values passed in. Clicks either close the page through AppManager or pass to the
 * presenter, which opens the answer details.
 */
package com.xh.abrustu.englishword.competition.view

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.CptKnockoutReportAdapter
import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.englishword.competition.presenter.CptKnockoutReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.widget.FontTextView

/**
 * Function：淘汰赛成绩展示
 */
class CptKnockoutReportCardActivity : BaseActivity(), ICptKnockoutReportCardView,
    View.OnClickListener {

    /**
     * The presenter gets the whole extras bundle of the launching intent, so anything it reads
     * must have been put there by the caller.
     */
    override fun initPresenter(): CptKnockoutReportCardPresenter {
        AppMethodBeat.i(996)
        var cptKnockoutReportCardPresenter = CptKnockoutReportCardPresenter(intent.extras)
        AppMethodBeat.o(996)
        return cptKnockoutReportCardPresenter
    }

    /**
     * The list needs its layout manager before any adapter set in refreshData can lay out rows, so
     * this runs before the presenter's init.
     */
    override fun initView() {
        AppMethodBeat.i(998)
        findViewById<RecyclerView>(R.id.recycler_grades).setLayoutManager(
            LinearLayoutManager(this)
        )
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_btn_answer_questions_detail).setOnClickListener(this)
        // This applies only on builds whose incremental version string contains the P200 marker:
        // the match name is moved down to a top margin of dp_134.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val layoutParams = findViewById<FontTextView>(R.id.tv_match_name).layoutParams
            // The cast assumes the match name sits directly inside a RelativeLayout; any other
            // parent type throws here.
            layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_134)
            findViewById<FontTextView>(R.id.tv_match_name).layoutParams = layoutParams
        }
        (presenter as CptKnockoutReportCardPresenter).init()
        AppMethodBeat.o(998)
    }

    /**
     * Both values are placed as given into the round-and-scene title, so a round of 2 and a scene
     * of 1 read as round 2, scene 1.
     */
    override fun setTitle(roundIndex: String, sceneIndex: String) {
        AppMethodBeat.i(999)
        findViewById<FontTextView>(R.id.tv_main_title).setText(
            "第${roundIndex}轮 第${sceneIndex}场"
        )
        AppMethodBeat.o(999)
    }

    /**
     * The header state is rebuilt on every call. The rank row, the match name and the all-wrong
     * hint are hidden first and the main title shown, so each branch below only turns on what it
     * needs. A null ownData ends in the else branch, which hides the status image.
     */
    override fun updateHeadInfo(
        isLastScene: Boolean,
        matchName: String?,
        ownData: CptReportCardResponse?
    ) {
        AppMethodBeat.i(1000)
        findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_main_title).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_match_name).visibility = View.GONE
        findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.GONE
        val headImg = when(ownData?.promotionStatus){
            // Example of a promoted player in the last scene with rank 5: the rank row shows 5,
            // the match name turns dark, the main title is hidden, the list moves down to dp_260
            // and the status image falls to the generic rank image.
            1->{//晋级
                if(isLastScene){
                    findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                    // A rank of 1 to 3 keeps the name white and hides the rank row, because
                    // getRankImgResId then returns a dedicated image for that place.
                    val textColor = if(ownData.rank != null && ownData.rank!! > 3){
                        findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.txt_match_rank).text = ownData.rank.toString()
                        R.color.color_322b64
                    }else{
                        R.color.color_white
                    }
                    findViewById<FontTextView>(R.id.tv_match_name).setTextColor(
                        resources.getColor(textColor)
                    )
                    findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE
                    val layoutParams = findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams
                    layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                    findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = layoutParams
                    getRankImgResId(ownData.rank)
                }else{
                    R.mipmap.report_laingren_below_two
                }
            }
            // Rank -3 is checked as its own case in both sub-branches. In the last scene it shows
            // only the thumbs image and leaves the match name hidden.
            2->{//落败
                if(isLastScene){
                    if(ownData.rank == -3){
                        R.mipmap.report_zan_hand
                    }else{
                        findViewById<FontTextView>(R.id.tv_match_name).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.tv_match_name).text = matchName
                        val textColor = if(ownData.rank != null && ownData.rank!! > 3){
                            findViewById<LinearLayout>(R.id.ll_rank_gt_3).visibility = View.VISIBLE
                            findViewById<FontTextView>(R.id.txt_match_rank).text = ownData.rank.toString()
                            R.color.color_322b64
                        }else{
                            R.color.color_white
                        }
                        findViewById<FontTextView>(R.id.tv_match_name).setTextColor(
                            resources.getColor(textColor)
                        )
                        findViewById<FontTextView>(R.id.tv_main_title).visibility = View.GONE
                        val layoutParams = findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams
                        layoutParams as RelativeLayout.LayoutParams
                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_260)
                        findViewById<LinearLayout>(R.id.layout_grades_list).layoutParams = layoutParams
                        getRankImgResId(ownData.rank)
                    }
                }else{
                    // Outside the last scene, rank -3 also turns on the all-wrong hint beside the
                    // same thumbs image. Any other rank, including null, gets the default defeat
                    // image.
                    if(ownData.rank != -3){
                        R.mipmap.rili_shaixuan_one
                    }else{
                        findViewById<TextView>(R.id.tv_all_wrong_hint).visibility = View.VISIBLE
                        R.mipmap.report_zan_hand
                    }
                }
            }
            3->{//轮空
                R.mipmap.rili_kaishi_green
            }
            4->{//免赛
                R.mipmap.report_wu_img
            }
            else->{
                null
            }
        }
        // A null here comes from an unknown or null promotion status, or from a null rank passed
        // to getRankImgResId. In those cases the image view is hidden, not cleared.
        if(headImg == null){
            findViewById<ImageView>(R.id.iv_status_head).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.iv_status_head).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_status_head).setImageResource(headImg)
        }
        // Any itemColorStatus other than 0 or 1, including a null ownData, falls back to the
        // default card header.
        val reportCardHead = when(ownData?.itemColorStatus){
            0->{
                R.mipmap.report_laingren_middle_four
            }
            1->{
                R.mipmap.report_laingren_middle_five
            }
            else->{
                R.mipmap.report_laingren_middle_one
            }
        }
        findViewById<ImageView>(R.id.iv_report_card_head).setImageResource(reportCardHead)
        AppMethodBeat.o(1000)
    }

    /**
     * Returns a separate image for ranks 1, 2 and 3, null for a null rank, and one shared image
     * for every other value, including 0 and negatives.
     */
    private fun getRankImgResId(rank: Int?): Int? {
        AppMethodBeat.i(1001)
        var rankIc = when (rank) {
            1 -> {
                R.mipmap.saishi_bangdan_weicansai
            }
            2 -> {
                R.mipmap.saishi_haibao_rukou
            }
            3 -> {
                R.mipmap.saishi_dingbu_blue
            }
            else -> {
                if(rank == null) null else R.mipmap.saishi_bangdan_weicansai_status
            }
        }
        AppMethodBeat.o(1001)
        return rankIc
    }

    /**
     * The first call creates the adapter with both values. Later calls only swap dataList and
     * redraw everything, so showRank takes effect only when the adapter is created.
     */
    override fun refreshData(showRank: Boolean,data: List<CptReportCardResponse>) {
        AppMethodBeat.i(1002)
        if(findViewById<RecyclerView>(R.id.recycler_grades)!!.adapter == null){
            findViewById<RecyclerView>(R.id.recycler_grades)!!.adapter = CptKnockoutReportAdapter().apply {
                this.showRank = showRank
                this.dataList = data
            }
        }else{
            (findViewById<RecyclerView>(R.id.recycler_grades)!!.adapter as CptKnockoutReportAdapter).let {
                it.dataList = data
                it.notifyDataSetChanged()
            }
        }
        AppMethodBeat.o(1002)
    }

    /**
     * The tracking call runs after the switch for every click, including views that match neither
     * case.
     */
    override fun onClick(v: View) {
        AppMethodBeat.i(1004)
        when(v.id){
            R.id.iv_close ->{
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_btn_answer_questions_detail->{
                (presenter as CptKnockoutReportCardPresenter).startAnswerQuestionDetail(this)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1004)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_knockout_report_card
    }

    /**
     * Returning false tells BaseActivity this page has no head view of its own.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }
}
