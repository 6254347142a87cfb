/*
 * Shows the results of one competition round: the promotion status, rank, score, time taken,
 * number of correct answers and a grid of per-question results, with overtime questions in a
 * separate grid. The presenter is built from the intent extras. initView configures both grids and
 * the click listeners, then calls init() on the presenter. setTitle, updateHeadInfo and
 * refreshData only render the values passed to them. The detail icon hands off to the presenter,
 * and the close icon finishes the activity through AppManager.
 */
package com.xh.abrustu.english.competition.view

import android.view.View

import androidx.core.util.component1
import androidx.core.util.component2
import androidx.recyclerview.widget.GridLayoutManager

import com.xh.abrustu.english.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.english.competition.presenter.CptReportCardPresenter
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.TimeUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_cpt_report_card.*

class CptReportCardActivity : BaseActivity(), ICptReportCardView,
    View.OnClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_report_card
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun initPresenter(): CptReportCardPresenter {
        return CptReportCardPresenter(intent.extras)
    }

    // The layout managers and listeners are set before presenter.init() runs, so any data the
    // presenter delivers during init reaches recyclers that are already configured.
    override fun initView() {
        // Ten columns means each row holds ten question cells; a 23-question list fills three
        // rows, the last one partly.
        recycler_integral.layoutManager = GridLayoutManager(this, 10)
        recycler_overtime.layoutManager = GridLayoutManager(this, 10)
        iv_answer_question_detail.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        (presenter as CptReportCardPresenter).init()
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun setTitle(roundIndexText: String?) {
        // roundIndexText is inserted as the round number; a null value shows up as the literal
        // text "null".
        val text = "第${roundIndexText}轮 第一场"
        tv_main_title.text = text
    }

    override fun updateHeadInfo(data: CptReportCardResponse) {
        // Both congratulation images are reset first so they end up visible only in the status-1
        // branch.
        iv_congratulation1.visibility = View.INVISIBLE
        iv_congratulation2.visibility = View.INVISIBLE
        // Status 1 shows the celebration images and hides the description, 4 shows the withdrawal
        // notice, and every other value uses the default encouragement text and icons.
        when (data.promotionStatus) {
            1 -> {
                iv_congratulation1.visibility = View.VISIBLE
                iv_congratulation2.visibility = View.VISIBLE
                tv_status_description.visibility = View.GONE
                iv_status_icon.setImageResource(com.xh.common.R.mipmap.round_blue)
                iv_promotion_status.setImageResource(R.mipmap.rili_jieshu_red)
            }
            4 -> {
                tv_status_description.visibility = View.VISIBLE
                tv_status_description.text = "~因主动弃赛，比赛成绩作废~"
                iv_status_icon.setImageResource(R.mipmap.report_laingren_below_one)
                iv_promotion_status.setImageResource(com.xh.common.R.mipmap.rili_yinying)
            }
            else -> {
                tv_status_description.visibility = View.VISIBLE
                tv_status_description.text = "可在竞技场继续锻炼，展示自己"
                iv_status_icon.setImageResource(R.mipmap.report_laingren_above_two)
                iv_promotion_status.setImageResource(R.mipmap.report_laingren_above_three)
            }
        }
        iv_promotion_status.visibility = View.VISIBLE
        // A null rank shows dashes instead of a number.
        tv_rank.text = if (data.rank == null) "排名：--" else "排名：" + data.rank
        tv_score.text = "${data.score}"
        // A null timeConsuming is treated as 0, so the display falls into the zero-minute case
        // below.
        val (min, sec) = TimeUtil.getMinAndSecOfTimeInterval(data.timeConsuming ?: 0L)
        // When the minute part is 0, both the minute number and its label are hidden and only the
        // seconds are shown.
        if (min == 0) {
            tv_min.visibility = View.GONE
            tv_minutes_text.visibility = View.GONE
            tv_sec.text = "$sec"
        } else {
            tv_min.text = "$min"
            tv_sec.text = "$sec"
        }
        tv_right_count.text = "${data.rightCount}"
    }

    override fun refreshData(
        integralQuestionList: ArrayList<PkQuestionResultDto>,
        overtimeQuestionList: ArrayList<PkQuestionResultDto>
    ) {
        // The overtime icon and grid are shown only when the overtime list has entries; the
        // regular grid always gets an adapter, even for an empty list.
        val isOvertime = overtimeQuestionList.isNotEmpty()
        val visibility = if (isOvertime) View.VISIBLE else View.GONE
        iv_overtime_icon.visibility = visibility
        recycler_overtime.visibility = visibility
        recycler_integral.adapter = CptReportCardQuestionAdapter().apply {
            this.questionList = integralQuestionList
        }
        // The overtime adapter is attached only when there is overtime data, since that grid is
        // hidden otherwise.
        if (isOvertime) {
            recycler_overtime.adapter = CptReportCardQuestionAdapter().apply {
                this.questionList = overtimeQuestionList
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.xh.abrustu.english.R.id.iv_answer_question_detail -> (presenter as CptReportCardPresenter).onClickAnswerQuestionDetail()
            com.xh.abrutchrank.R.id.iv_close -> AppManager.getAppManager().finishActivity(this)
        }
    }
}
