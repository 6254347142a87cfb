/*
 * Shows a competition result screen: the promotion status, rank, score, time taken and
 * right-answer count, plus grids of per-question results for the scoring round and for overtime.
 * The presenter is built from the intent extras in initPresenter. initView sets up the grids and
 * click listeners and then calls presenter.init(). The presenter then fills the screen through the
 * ICptReportCardView callbacks setTitle, updateHeadInfo and refreshData. Clicks either go back to
 * the presenter or close the activity through AppManager, and every method body is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o calls that share one id.
 */
package com.xh.abrustu.biology.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.adapter.CptReportCardQuestionAdapter
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.biology.competition.presenter.CptReportCardPresenter
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PressEffectImageView

/**
 * 描述：竞赛 我的战绩界面
 */

class CptReportCardActivity : BaseActivity(), ICptReportCardView, View.OnClickListener {

    /**
     * 实例化Presenter
     */
    override fun initPresenter(): CptReportCardPresenter {
        AppMethodBeat.i(1006)
        // The extras bundle is passed as it stands, so the presenter receives whatever the
        // launching intent carried, including no extras at all.
        val createPresenter = CptReportCardPresenter(intent.extras)
        AppMethodBeat.o(1006)
        // The presenter is held in a local so that AppMethodBeat.o runs before the method returns.
        return createPresenter
    }

    public override fun getLayoutResId(): Int {

        return R.layout.activity_cpt_report_card
    }

    override fun isNeedHeadView(): Boolean {
        // Returning false means no head view is requested; this layout holds its own title view
        // and close button.
        return false
    }

    /**
     * 初始化布局
     */
    override fun initView() {
        AppMethodBeat.i(1007)
        // Both grids use 10 columns, so markers wrap every ten questions; for example, 23
        // questions make rows of 10, 10 and 3.
        findViewById<RecyclerView>(R.id.recycler_integral).layoutManager = GridLayoutManager(this, 10)
        findViewById<RecyclerView>(R.id.recycler_overtime).layoutManager = GridLayoutManager(this, 10)
        findViewById<PressEffectImageView>(R.id.iv_answer_question_detail).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        (presenter as CptReportCardPresenter).init()
        AppMethodBeat.o(1007)
    }

    override fun setTitle(roundIndexText: String) {
        AppMethodBeat.i(1008)
        // The round text is placed into a fixed template; for example, "3" gives "第3轮 第一场".
        findViewById<FontTextView>(R.id.tv_main_title).text = "第" + roundIndexText + "轮 第一场"
        AppMethodBeat.o(1008)
    }

    override fun updateHeadInfo(data: CptReportCardResponse) {
        AppMethodBeat.i(1010)
        // Both congratulation images are hidden first, and only the promotionStatus 1 branch shows
        // them again.
        findViewById<ImageView>(R.id.iv_congratulation1).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_congratulation2).visibility = View.INVISIBLE
        val resId: Int
        // promotionStatus chooses the status icon, the description text and the promotion image; 1
        // and 4 have their own branches, and every other value, including 0 or unknown codes,
        // takes the else branch.
        when (data.promotionStatus) {
            1 //晋级
            -> {
                findViewById<ImageView>(R.id.iv_congratulation1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_congratulation2).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_status_description).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_status_icon).setImageResource(R.mipmap.rili_kaishi_green)
                resId = R.mipmap.report_weijinji_bg
            }
            4 //主动弃赛
            -> {
                findViewById<TextView>(R.id.tv_status_description).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_description).text = "~因主动弃赛，比赛成绩作废~"
                findViewById<ImageView>(R.id.iv_status_icon).setImageResource(R.mipmap.report_jinji_bg)
                resId = R.mipmap.rili_jieshu_red
            }
            else -> {
                findViewById<TextView>(R.id.tv_status_description).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_description).text = "可在竞技场继续锻炼，展示自己"
                findViewById<ImageView>(R.id.iv_status_icon).setImageResource(R.mipmap.report_jiashisai)
                resId = R.mipmap.report_img_bg_one
            }
        }

        // Every branch assigns resId, so the promotion image is always set and made visible.
        findViewById<ImageView>(R.id.iv_promotion_status).setImageResource(resId)
        findViewById<ImageView>(R.id.iv_promotion_status).visibility = View.VISIBLE
        // A null rank is shown as "排名：--" rather than the text "null".
        val rank = if (data.rank == null) "排名：--" else "排名：" + data.rank
        findViewById<TextView>(R.id.tv_rank).text = rank
        findViewById<FontTextView>(R.id.tv_score).text = data.score.toString()
        // A null timeConsuming counts as 0; the returned pair is read as minutes first and seconds
        // second.
        val timeInterval = TimeUtil.getMinAndSecOfTimeInterval(data.timeConsuming ?: 0L)
        // When the minute part is 0, the minute number and its label are hidden and only the
        // seconds are shown; for example, 45 seconds shows only "45".
        if (timeInterval.first != 0) {
            findViewById<FontTextView>(R.id.tv_min).text = "${timeInterval.first}"
            findViewById<FontTextView>(R.id.tv_sec).text = "${timeInterval.second}"
        } else {
            findViewById<FontTextView>(R.id.tv_min).visibility = View.GONE
            findViewById<TextView>(R.id.tv_minutes_text).visibility = View.GONE
            findViewById<FontTextView>(R.id.tv_sec).text = "${timeInterval.second}"
        }
        findViewById<FontTextView>(R.id.tv_right_count).text = data.rightCount.toString()
        AppMethodBeat.o(1010)
    }

    override fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>) {
        AppMethodBeat.i(1011)
        // An empty overtime list hides both the overtime icon and its grid.
        val isOvertimeEmpty = overtimeQuestionList.isEmpty()
        findViewById<ImageView>(R.id.iv_overtime_icon).visibility = if (isOvertimeEmpty) View.GONE else View.VISIBLE
        findViewById<RecyclerView>(R.id.recycler_overtime).visibility = if (isOvertimeEmpty) View.GONE else View.VISIBLE

        // Each grid gets its own adapter instance; the variable is reused only to hold the second
        // one.
        var adapter = CptReportCardQuestionAdapter()
        adapter.questionList = integralQuestionList
        findViewById<RecyclerView>(R.id.recycler_integral).adapter = adapter
        // The overtime adapter is built only when there are overtime questions, since the grid is
        // hidden otherwise.
        if (!overtimeQuestionList.isEmpty()) {
            adapter = CptReportCardQuestionAdapter()
            adapter.questionList = overtimeQuestionList
            findViewById<RecyclerView>(R.id.recycler_overtime).adapter = adapter
        }
        AppMethodBeat.o(1011)
    }


    override fun onClick(v: View) {
        AppMethodBeat.i(1013)
        when (v.id) {
            R.id.iv_answer_question_detail -> // 答案详情
                (presenter as CptReportCardPresenter).onClickAnswerQuestionDetail()
            com.xh.abrutchrank.R.id.iv_close -> {
                // 关闭
                AppManager.getAppManager().finishActivity(this)
            }
        }
        // Every click is reported to SensorsData after it is handled, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1013)
    }
}
