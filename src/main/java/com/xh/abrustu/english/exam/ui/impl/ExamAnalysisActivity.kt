/*
 * Screen that lists exams with their class ranks and plots recent ranks on a line chart, driven by
 * an ExamAnalysisPresenter. initView sets up the list and passes the intent extras to the
 * presenter, and onResume asks the presenter for exams on every resume. Results come back through
 * refreshExams or showEmptyView. The subject filter dialog reads the presenter's subjectList and
 * currentSubjectId to draw its rows. A row tap writes the chosen name to the header label and
 * passes the position back to the presenter.
 */
package com.xh.abrustu.english.exam.ui.impl

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.english.exam.adapter.ExamAnalysisAdapter
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.english.exam.presenter.impl.ExamAnalysisPresenter
import com.xh.abrustu.english.exam.ui.IExamAnalysisView
import com.xh.common.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView

import kotlinx.android.synthetic.main.activity_exam_analysis.*

/**
 * 水测分析页面
 */
class ExamAnalysisActivity : BaseActivity(), IExamAnalysisView, View.OnClickListener,
        CheckBoxLayout.ChildAdapterListener {
    // Stays null until showEmptyView first inflates the stub, so refreshExams uses a safe call to
    // hide it.
    var emptyView: View? = null
    // Built on the first filter tap and kept for later taps, so its rows are set up only once.
    var filterDialog: AlertDialog? = null
    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_exam_analysis
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): ExamAnalysisPresenter {
        return ExamAnalysisPresenter()
    }

    override fun initView() {
        tv_head_center_title.setText(R.string.epa)
        iv_close.setOnClickListener(this@ExamAnalysisActivity)
        layout_subject.setOnClickListener(this@ExamAnalysisActivity)

        val linearLayoutManager = LinearLayoutManager(this@ExamAnalysisActivity)
        examRecyclerView.layoutManager = linearLayoutManager
        val adapter = ExamAnalysisAdapter()
        examRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ExamAnalysisAdapter.OnItemClickListener {
            override fun onClick(bean: ExamAnalysisBean?) {
                // A null subjectId is passed on as -1.
                ExamRouter.nextExamPaperDetail(this@ExamAnalysisActivity, bean!!.examId, bean.subjectId
                        ?: -1)
            }
        })
        (presenter as ExamAnalysisPresenter).initParams(intent.extras)
    }

    // Requests run on every resume, so the list reloads each time the user comes back to this
    // screen.
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }

    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        emptyView?.visibility = View.INVISIBLE
        examRecyclerView.visibility = View.VISIBLE
        val adapter = examRecyclerView.adapter as ExamAnalysisAdapter
        adapter.setDataList(dataList.toMutableList())
        adapter.notifyDataSetChanged()

        // The chart takes at most LINE_CHART_EXAM_MAX_COUNT ranks. With 8 exams realCount is 5,
        // and with 3 exams it is 3.
        var realCount = LINE_CHART_EXAM_MAX_COUNT
        if (dataList.size < LINE_CHART_EXAM_MAX_COUNT) {
            realCount = dataList.size
        }
        val xxList = ArrayList<Int>(realCount)
        for (i in 0 until realCount) {
            xxList.add(dataList[i].classRank)
        }
        // Reversed, so with 5 or more exams the chart receives dataList[4] first and dataList[0]
        // last.
        xxList.reverse()
        lineChart.setRankList(xxList)
    }

    override fun showEmptyView() {
        if (emptyView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused.
            emptyView = view_stub_empty.inflate()
        }
        emptyView?.visibility = View.VISIBLE
        examRecyclerView.visibility = View.INVISIBLE
        // Clears the chart so it does not keep ranks from an earlier load.
        lineChart.clearData()
    }

    // Only iv_close and layout_subject have this listener, so any click other than close opens the
    // filter.
    override fun onClick(v: View) {
        if (v.id == com.xh.abrutchrank.R.id.iv_close) {
            finish()
        } else {
            showFilterDialog()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 显示筛选学科弹窗框
     */
    private fun showFilterDialog() {
        // The first call inflates the dialog layout and hands it to AlertDialogUtil. Later calls
        // only show the cached dialog again if it is hidden.
        if (filterDialog == null) {
            val alertDialogView =
                    ViewUtils.inflate(this@ExamAnalysisActivity, com.xh.abrustu.math.R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(alertDialogView)
            val checkBoxLayout = alertDialogView.findViewById<View>(com.xh.abrustu.math.R.id.checkboxLayout) as CheckBoxLayout
            checkBoxLayout.setTag(filterDialog)
            checkBoxLayout.setChildAdapterListener(this)
            // The row count is read from subjectList only when the dialog is first built. Subjects
            // loaded after that do not change the row count.
            checkBoxLayout.setCheckItemCount((presenter as ExamAnalysisPresenter).subjectList.size)
        } else {
            if (filterDialog?.isShowing == false) {
                filterDialog?.show()
            }
        }
    }

    // The row at position maps to subjectList[position]. It is drawn as selected when its id
    // equals the presenter's currentSubjectId.
    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        val userTypeBean = (presenter as ExamAnalysisPresenter).subjectList[position]
        textView.text = userTypeBean.name
        (textView as DrawableStateTextView).setOnSelect(
                userTypeBean.id == (presenter as ExamAnalysisPresenter).currentSubjectId)

    }

    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout, child: TextView, position: Int) {
        val text = child.text
        tv_subject_filter.text = text
        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)
        // The dialog closes after a pick. showFilterDialog shows it again on the next tap.
        if (filterDialog?.isShowing == true) filterDialog?.dismiss()
    }

    override fun setSubjectName(subjectName: String) {
        tv_subject_filter.text = subjectName
    }

    /**
     * 禁止切换科目
     */
    override fun forbidSubjectFilter() {
        // Undoes the clickable state set by setOnClickListener in initView, so later taps on the
        // subject area do nothing.
        layout_subject.isClickable = false
        layout_subject.isFocusable = false
        iv_select_triangle.visibility = View.INVISIBLE
    }


    companion object {
        /**
         * 折线图上放的水测最大场次数量
         */
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }

    // Forwards to super and adds no behaviour.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
