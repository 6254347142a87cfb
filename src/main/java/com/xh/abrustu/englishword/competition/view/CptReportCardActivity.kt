/*
 * Shows a contest report card: the round title, a header with promotion status, rank, score, time
 * used and right count, and two grids of per-question results, the second for overtime questions.
 * The presenter is built from the intent extras. initView sets the grid layout managers and click
 * listeners before calling the presenter's init(), so anything pushed into setTitle,
 * updateHeadInfo or refreshData lands on views that are already set up. Clicks go back to the
 * presenter for the answer detail, or close the screen through AppManager.
 */
package com.xh.abrustu.englishword.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.englishword.competition.presenter.CptReportCardPresenter
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PressEffectImageView

import java.util.ArrayList

class CptReportCardActivity : BaseActivity(), ICptReportCardView, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_report_card
    }

    override fun initPresenter(): CptReportCardPresenter {
        return CptReportCardPresenter(intent.extras)
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        // Ten cells per row, so for example 25 questions fill rows of 10, 10 and 5.
        findViewById<RecyclerView>(R.id.recycler_integral).layoutManager = GridLayoutManager(this, 10)
        findViewById<RecyclerView>(R.id.recycler_overtime).layoutManager = GridLayoutManager(this, 10)
        findViewById<PressEffectImageView>(R.id.iv_answer_question_detail)
            .setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        (presenter as CptReportCardPresenter).init()
    }

    /**
     * 设置标题信息
     */
    override fun setTitle(roundIndexText: String) {
        // Only the round number varies; for "3" the title reads "第3轮 第一场", and the second part is
        // fixed text.
        findViewById<FontTextView>(R.id.tv_main_title).text = "第" + roundIndexText + "轮 第一场"
    }

    /**
     * 更新报告卡头部信息
     */
    override fun updateHeadInfo(data: CptReportCardResponse) {
        // Both congratulation images start hidden, so only status 1 turns them on.
        findViewById<ImageView>(R.id.iv_congratulation1).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_congratulation2).visibility = View.INVISIBLE
        // These defaults are replaced in every branch below, so they are never shown as they
        // stand.
        var iconRecource = com.xh.common.R.mipmap.rili_yinying
        var iconSelectIdRecource = com.xh.common.R.mipmap.rili_yinying

        // Status 1 and status 4 each get their own branch; a null status or any other value falls
        // into the last branch.
        if(data.promotionStatus != null && data.promotionStatus == 1) { //晋级
            findViewById<ImageView>(R.id.iv_congratulation1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_congratulation2).visibility = View.VISIBLE
            // This is the only branch that hides the status description; the other two show it and
            // set their own text.
            findViewById<TextView>(R.id.tv_status_description).visibility = View.GONE
            iconRecource = com.xh.common.R.mipmap.rili_yinying
            iconSelectIdRecource = R.mipmap.rili_guanbi
        } else if(data.promotionStatus != null && data.promotionStatus == 4) { //弃权
            findViewById<TextView>(R.id.tv_status_description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_status_description).text = "~因主动弃赛，比赛成绩作废~"
            iconRecource = R.mipmap.report_laingren_above_two
            iconSelectIdRecource = R.mipmap.rili_shaixuan_two
        } else {
            findViewById<TextView>(R.id.tv_status_description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_status_description).text = "可在竞技场继续锻炼，展示自己"
            iconRecource = R.mipmap.report_laingren_above_three
            iconSelectIdRecource = R.mipmap.report_laingren_above_one
        }

        findViewById<ImageView>(R.id.iv_status_icon).setImageResource(iconRecource)
        findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(iconSelectIdRecource)
        findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.VISIBLE

        // A null rank shows "--" in place of a number.
        findViewById<TextView>(R.id.tv_rank).text = if (data.rank==null) "排名：--" else "排名：" + data.rank.toString()
        findViewById<FontTextView>(R.id.tv_score).text = data.score.toString()
        // A null time is taken as 0; the first part of the pair fills the minute field and the
        // second part fills the seconds field.
        val pair = TimeUtil.getMinAndSecOfTimeInterval(data.timeConsuming ?: 0L)
        // With zero minutes, the minute number and its label are hidden and only the seconds are
        // shown.
        if (pair.first==0) {
            findViewById<FontTextView>(R.id.tv_min).visibility = View.GONE
            findViewById<TextView>(R.id.tv_minutes_text).visibility = View.GONE
            findViewById<FontTextView>(R.id.tv_sec).text = pair.second.toString()
        } else {
            findViewById<FontTextView>(R.id.tv_min).text = pair.first.toString()
            findViewById<FontTextView>(R.id.tv_sec).text = pair.second.toString()
        }
        findViewById<FontTextView>(R.id.tv_right_count).text = data.rightCount.toString()
    }

    /**
     * 刷新信息
     */
    override fun refreshData(
        integralQuestionList: ArrayList<PkQuestionResultDto>,
        overtimeQuestionList: ArrayList<PkQuestionResultDto>
    ) {
        // The overtime icon and grid share one flag, so both appear only when there is at least
        // one overtime question.
        val isShowInfo = overtimeQuestionList.isNotEmpty()
        findViewById<ImageView>(R.id.iv_overtime_icon).visibility = if (isShowInfo) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.recycler_overtime).visibility = if (isShowInfo) View.VISIBLE else View.GONE

        // A new adapter is built on each call, and it is given the list object that was passed in.
        val integralAdapter = CptReportCardQuestionAdapter()
        integralAdapter.questionList = integralQuestionList
        findViewById<RecyclerView>(R.id.recycler_integral).adapter = integralAdapter

        // When the list is empty, no adapter is set and the hidden overtime grid keeps whatever it
        // had before.
        if (overtimeQuestionList.isNotEmpty()) {
            val overtimeAdapter = CptReportCardQuestionAdapter()
            overtimeAdapter.questionList = overtimeQuestionList
            findViewById<RecyclerView>(R.id.recycler_overtime).adapter = overtimeAdapter
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_answer_question_detail -> (presenter as CptReportCardPresenter).onClickAnswerQuestionDetail()
            // The screen closes through AppManager rather than by calling finish() directly.
            R.id.iv_close -> AppManager.getAppManager().finishActivity(this)
        }
    }
}
