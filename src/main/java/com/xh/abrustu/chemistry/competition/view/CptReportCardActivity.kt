/*
 * Shows the report card for one ranking-match round. The presenter is built from the launching
 * intent's extras, and initView sets up the two question grids and the click handlers before
 * calling the presenter's init. The title, header and question lists are then filled through
 * setTitle, updateHeadInfo and refreshData, the ICptReportCardView callbacks. No views are kept in
 * fields: each method looks its views up by id when it runs. Clicks either go to the presenter for
 * the answer details or close the screen through AppManager.
 */
package com.xh.abrustu.chemistry.competition.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.chemistry.competition.presenter.CptReportCardPresenter
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PressEffectImageView
import java.util.ArrayList

/**
 * 描述：排位赛报告卡
 *
 */
class CptReportCardActivity : BaseActivity(), ICptReportCardView, View.OnClickListener {
    override fun initPresenter(): CptReportCardPresenter {
        return CptReportCardPresenter(intent.extras)
    }

    override fun initView() {
        var recyclerIntegral: RecyclerView = findViewById(R.id.recycler_integral)
        var recyclerOvertime: RecyclerView = findViewById(R.id.recycler_overtime)
        // Both grids use ten columns, so 23 questions would fill three rows: 10, 10 and 3.
        recyclerIntegral.layoutManager = GridLayoutManager(this, 10)
        recyclerOvertime.layoutManager = GridLayoutManager(this, 10)
        findViewById<PressEffectImageView>(R.id.iv_answer_question_detail).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        (presenter as CptReportCardPresenter).init()
    }

    /**
     * Only the round number changes; any other value gives the same second part, for example "3"
     * gives "第3轮 第一场".
     */
    override fun setTitle(roundIndexText: String) {
        findViewById<FontTextView>(R.id.tv_main_title).text = "第${roundIndexText}轮 第一场"
    }

    @SuppressLint("SetTextI18n")
    override fun updateHeadInfo(data: CptReportCardResponse) {
        // Both congratulation images are hidden first, so only the status 1 branch shows them.
        findViewById<ImageView>(R.id.iv_congratulation1).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_congratulation2).visibility = View.INVISIBLE

        // This is a val with no initial value, so every branch of the when must assign it before
        // it is used below.
        val imgResIdStatus: Int
        val promotionStatus: Int? = data.promotionStatus
        // Status 1 shows the congratulation images and hides the description. Status 4 shows the
        // forfeit text. Any other value, null included, takes the else branch.
        when (promotionStatus) {
            1 -> {//晋级
                findViewById<ImageView>(R.id.iv_congratulation1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_congratulation2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_description).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.iv_status_icon).setImageResource(com.xh.abrustu.math.R.mipmap.rili_jieshu_red)
                imgResIdStatus = com.xh.abrustu.math.R.mipmap.report_weicansai
            }
            4 -> {//弃赛
                findViewById<TextView>(R.id.tv_status_description).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_status_description).text = "~因主动弃赛，比赛成绩作废~"
                findViewById<ImageView>(R.id.iv_status_icon).setImageResource(com.xh.abrustu.math.R.mipmap.report_jiashisai)
                imgResIdStatus = com.xh.abrustu.math.R.mipmap.rili_guanbi
            }
            else -> {//未晋级
                findViewById<TextView>(R.id.tv_status_description).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_status_description).text = "可在竞技场继续锻炼，展示自己"
                findViewById<ImageView>(R.id.iv_status_icon).setImageResource(com.xh.abrustu.math.R.mipmap.report_img_bg_one)
                imgResIdStatus = com.xh.abrustu.math.R.mipmap.report_hui_face
            }
        }
        findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(imgResIdStatus)
        findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.VISIBLE

        // A null rank is shown as "--" instead of a number.
        findViewById<TextView>(R.id.tv_rank).text =
            if (data.rank == null) "排名：--" else "排名：" + data.rank
        findViewById<FontTextView>(R.id.tv_score).text = data.score.toString()
        // A null time is treated as 0 ms, which shows as zero seconds.
        val minuteAndSecond: Pair<Int, Int> =
            TimeUtil.getMinAndSecOfTimeInterval(data.timeConsuming ?: 0L)
        // When the minute part is zero, the minute number and its label are hidden, so (0, 42)
        // shows only 42 seconds.
        if (minuteAndSecond.first?.compareTo(0) != 0) {
            findViewById<FontTextView>(R.id.tv_min).text = minuteAndSecond.first.toString()
            findViewById<FontTextView>(R.id.tv_sec).text =
                minuteAndSecond.second.toString()
        } else {
            findViewById<FontTextView>(R.id.tv_min).visibility = View.GONE
            findViewById<TextView>(R.id.tv_minutes_text).visibility = View.GONE
            findViewById<FontTextView>(R.id.tv_sec).text =
                minuteAndSecond.second.toString()
        }
        findViewById<FontTextView>(R.id.tv_right_count).text = data.rightCount.toString()
    }

    override fun refreshData(
        integralQuestionList: ArrayList<PkQuestionResultDto>,
        overtimeQuestionList: ArrayList<PkQuestionResultDto>
    ) {
        // The same visibility is used for the overtime icon and its grid, so both hide together
        // when there are no overtime questions.
        val goneVisibility = if (overtimeQuestionList.isEmpty()) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_overtime_icon).visibility = goneVisibility
        findViewById<RecyclerView>(R.id.recycler_overtime).visibility = goneVisibility
        // A new adapter is created on each call, which replaces the grid's content instead of
        // adding to it.
        var cptReportCardQuestionAdapterIntegral = CptReportCardQuestionAdapter()
        cptReportCardQuestionAdapterIntegral.questionList = integralQuestionList
        findViewById<RecyclerView>(R.id.recycler_integral).adapter =
            cptReportCardQuestionAdapterIntegral
        // With an empty overtime list no adapter is set, and the grid stays hidden from the lines
        // above.
        if (!overtimeQuestionList.isEmpty()) {
            var cptReportCardQuestionAdapterOvertime = CptReportCardQuestionAdapter()
            cptReportCardQuestionAdapterOvertime.questionList = overtimeQuestionList
            findViewById<RecyclerView>(R.id.recycler_overtime).adapter =
                cptReportCardQuestionAdapterOvertime
        }
    }


    /**
     * Views are told apart by id. Only the two views registered in initView send clicks here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_answer_question_detail ->
                (presenter as CptReportCardPresenter).onClickAnswerQuestionDetail()
            R.id.iv_close ->
                AppManager.getAppManager().finishActivity(this)
        }
    }

    /**
     * The layout comes from the math module's R, not from the chemistry R imported above.
     */
    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_cpt_report_card
    }

    /**
     * This screen uses its own close button instead of the base activity's header.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }
}
