/*
 * Shows a competition round's report card. The presenter is built from the launching intent's
 * extras and started at the end of initView, and it fills this screen through the view callbacks
 * for the title, the header result and the two question grids. The detail button is passed back to
 * the presenter, and the close button finishes the screen.
 */
package com.xh.abrustu.chinese.competition.view

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.presenter.CptReportCardPresenter
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_cpt_report_card.*

class CptReportCardActivity : BaseActivity(), ICptReportCardView, View.OnClickListener {

    // Passes the intent extras unchanged, so everything the presenter needs must arrive in the
    // launching intent.
    override fun initPresenter(): CptReportCardPresenter {
        return CptReportCardPresenter(intent.extras)
    }

    // Layout managers and click listeners are set before the presenter starts, so any callback it
    // triggers finds both grids ready for adapters.
    override fun initView() {
        var layoutManager: GridLayoutManager
        layoutManager = GridLayoutManager(this, 10)
        recycler_integral.layoutManager = layoutManager
        // A separate ten-column manager is needed because one manager instance cannot serve two
        // RecyclerViews.
        layoutManager = GridLayoutManager(this, 10)
        recycler_overtime.layoutManager = layoutManager

        iv_answer_question_detail.setOnClickListener(this)
        iv_close.setOnClickListener(this)

        (presenter as CptReportCardPresenter).init()
    }

    override fun setTitle(roundIndexText: String?) {
        tv_main_title.text = "第${roundIndexText}轮 第一场"
    }

    // Status 1 shows the congratulation images and hides the description. Status 4 shows the
    // void-result text. Every other value shows the keep-practising text.
    override fun updateHeadInfo(data: CptReportCardResponse) {
        // These are reset first so that a later call with a status other than 1 does not leave
        // congratulation images from an earlier call on screen.
        iv_congratulation1.visibility = View.INVISIBLE
        iv_congratulation2.visibility = View.INVISIBLE

        val iconResId: Int = when (data.promotionStatus) {
            // promoted
            1 -> {
                tv_status_description.visibility = View.GONE
                iv_congratulation1.visibility = View.VISIBLE
                iv_congratulation2.visibility = View.VISIBLE
                iv_status_icon.setImageResource(R.mipmap.rili_shaixuan_one)
                // The last expression of each branch becomes the image set on iv_promotion_status
                // below.
                R.mipmap.report_wu_img
            }
            // withdrew from the match, result voided
            4 -> {
                tv_status_description.visibility = View.VISIBLE
                tv_status_description.text = "~因主动弃赛，比赛成绩作废~"
                iv_status_icon.setImageResource(R.mipmap.report_laingren_above_one)
                R.mipmap.rili_kaishi_green
            }
            else -> {
                tv_status_description.visibility = View.VISIBLE
                tv_status_description.text = "可在竞技场继续锻炼，展示自己"
                iv_status_icon.setImageResource(R.mipmap.report_jinji_bg)
                R.mipmap.report_jiashisai
            }
        }

        iv_promotion_status.setImageResource(iconResId)
        iv_promotion_status.visibility = View.VISIBLE

        tv_rank.text = data.rank?.let { "排名：$it" } ?: "排名：--"
        tv_score.text = data.score.toString()
        // A null time counts as zero. The pair holds minutes first and seconds second.
        val minAndSec = TimeUtil.getMinAndSecOfTimeInterval((data.timeConsuming)?:0L)
        // With zero minutes only the seconds are shown. For example, a pair of (0, 45) hides the
        // minute value and its label and shows 45.
        if(minAndSec.first == 0){
            tv_min.visibility = View.GONE
            tv_minutes_text.visibility = View.GONE
            tv_sec.text = minAndSec.second.toString()
        }else{
            tv_min.text = minAndSec.first.toString()
            tv_sec.text = minAndSec.second.toString()
        }
        tv_right_count.text = data.rightCount.toString()
    }

    // The integral grid always gets a fresh adapter, even for an empty list. When the overtime
    // list is empty, its icon and grid are hidden and no adapter is attached.
    override fun refreshData(
        integralQuestionList: ArrayList<PkQuestionResultDto>,
        overtimeQuestionList: ArrayList<PkQuestionResultDto>
    ) {
        val isOverTimeListEmpty = overtimeQuestionList.isEmpty()
        var listVisibility: Int

        listVisibility = if (isOverTimeListEmpty) View.GONE else View.VISIBLE
        iv_overtime_icon.visibility = listVisibility
        recycler_overtime.visibility = listVisibility

        val integralAdapter = CptReportCardQuestionAdapter()
        integralAdapter.questionList = integralQuestionList
        recycler_integral.adapter = integralAdapter

        if (!isOverTimeListEmpty) {
            val overtimeAdapter = CptReportCardQuestionAdapter()
            overtimeAdapter.questionList = overtimeQuestionList
            recycler_overtime.adapter = overtimeAdapter
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_answer_question_detail -> {
                (presenter as CptReportCardPresenter).onClickAnswerQuestionDetail()
            }
            R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_report_card
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
