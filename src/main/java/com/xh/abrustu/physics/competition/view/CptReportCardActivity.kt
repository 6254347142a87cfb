/*
 * Shows the report card after an arena answer round, with the heading, status art, rank, score,
 * time taken, right-answer count and grids of per-question results. The presenter is built from
 * the intent extras, and initView calls its init() only after both grids and both click listeners
 * are in place. setTitle, updateHeadInfo and refreshData are the view-interface methods that fill
 * the screen. The detail button hands off to the presenter, and the close button finishes the
 * activity through AppManager.
 */
package com.xh.abrustu.physics.competition.view

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.abrustu.physics.competition.presenter.CptReportCardPresenter
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.base.XhBasePresenter
import kotlinx.android.synthetic.main.activity_cpt_report_card.*

/**
 * 竞技场答题报告单
 **/
class CptReportCardActivity : BaseActivity(), ICptReportCardView, View.OnClickListener {
    override fun initPresenter(): XhBasePresenter<ICptReportCardView> {
        return createPresenter()
    }

    override fun setTitle(roundIndexText: String) {
        // Only the round number changes; the text after it is fixed, so "3" gives 第3轮 第一场.
        tv_main_title.text = "第" + roundIndexText + "轮 第一场"
    }

    fun createPresenter(): CptReportCardPresenter {
        return CptReportCardPresenter(intent.extras)
    }

    override fun initView() {
        // Ten columns per row, so 23 questions lay out as rows of 10, 10 and 3.
        recycler_integral.layoutManager = GridLayoutManager(this, 10)
        recycler_overtime.layoutManager = GridLayoutManager(this, 10)
        iv_answer_question_detail.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        (presenter as CptReportCardPresenter).init()
    }

    @SuppressLint("SetTextI18n")
    override fun updateHeadInfo(data: CptReportCardResponse) {
        // Both congratulation images start hidden so that only status 1 shows them.
        iv_congratulation1.visibility = View.INVISIBLE
        iv_congratulation2.visibility = View.INVISIBLE
        // The default is replaced in every branch below; it only makes sure the variable has a
        // value.
        var statusIconResId = R.mipmap.report_zan_hand
        when (data.promotionStatus) {
            1 -> {
                // 晋级
                iv_congratulation1.visibility = View.VISIBLE
                iv_congratulation2.visibility = View.VISIBLE
                tv_status_description.visibility = View.GONE
                iv_status_icon.setImageResource(R.mipmap.rili_guanbi)
                statusIconResId = R.mipmap.report_tihao
            }
            4 -> {
                // 主动放弃
                tv_status_description.visibility = View.VISIBLE
                tv_status_description.text = "~因主动弃赛，比赛成绩作废~"
                iv_status_icon.setImageResource(R.mipmap.report_img_bg_one)
                statusIconResId = R.mipmap.report_zan_hand
            }
            else -> {
                // 其他
                tv_status_description.visibility = View.VISIBLE
                tv_status_description.text = "可在竞技场继续锻炼，展示自己"
                iv_status_icon.setImageResource(R.mipmap.report_hui_face)
                statusIconResId = R.mipmap.report_huang_face
            }
        }
        iv_promotion_status.setImageResource(statusIconResId)
        iv_promotion_status.visibility = View.VISIBLE
        // A null rank shows as "--" instead of the text "null".
        tv_rank.text = if (data.rank == null) "排名：--" else "排名：" + data.rank
        tv_score.text = data.score.toString()
        // 不足一分钟时隐藏分钟部分
        val timeIntervalArr = TimeUtil.getMinAndSecOfTimeInterval(data.timeConsuming ?: 0L)
        // A pair such as (0, 45) shows only "45" with no minute views, while (2, 5) fills both the
        // minute and the second fields.
        if (timeIntervalArr.first == 0) {
            tv_min.visibility = View.GONE
            tv_minutes_text.visibility = View.GONE
            tv_sec.text = timeIntervalArr.second.toString()
        } else {
            tv_min.text = timeIntervalArr.first.toString()
            tv_sec.text = timeIntervalArr.second.toString()
        }
        tv_right_count.text = data.rightCount.toString()
    }

    override fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>) {
        // Overtime questions are optional, and an empty list hides both the overtime icon and its
        // grid.
        val needShowOvertime = overtimeQuestionList.isNotEmpty()
        val overtimeViewVisibility = if (needShowOvertime) View.VISIBLE else View.GONE
        iv_overtime_icon.visibility = overtimeViewVisibility
        recycler_overtime.visibility = overtimeViewVisibility
        // The integral grid always gets an adapter, even for an empty list, so it is reset on
        // every call.
        var adapter = CptReportCardQuestionAdapter()
        adapter.questionList = integralQuestionList
        recycler_integral.adapter = adapter
        // The overtime grid gets its own adapter only when there is something to show, and
        // otherwise keeps whatever it had while hidden.
        if (needShowOvertime) {
            adapter = CptReportCardQuestionAdapter()
            adapter.questionList = overtimeQuestionList
            recycler_overtime.adapter = adapter
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_cpt_report_card

    override fun isNeedHeadView(): Boolean = false // 无标题栏

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_answer_question_detail -> {
                (presenter as CptReportCardPresenter).onClickAnswerQuestionDetail()
            }
            R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
        }
    }

}
