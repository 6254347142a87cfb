/*
 * Shows a list of exams, a line chart of class ranks and a subject filter dialog, with
 * ExamAnalysisPresenter holding the data. initView wires the list adapter and passes the intent
 * extras to the presenter, and every onResume asks the presenter for exams again. refreshExams and
 * showEmptyView are the view callbacks that switch between the filled list with its chart and the
 * empty state. The filter dialog is built on the first tap and then reused. Its CheckBoxLayout
 * calls onBindChild to label each subject and onCheckLayoutChildSelected to switch the presenter's
 * current subject.
 */
package com.xh.abrustu.chinese.exam.ui.impl

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.chinese.exam.adapter.ExamAnalysisAdapter
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExamAnalysisPresenter
import com.xh.abrustu.chinese.exam.ui.IExamAnalysisView
import com.xh.common.base.BaseActivity
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView
import com.xh.common.widget.LineChart

/**
 * 考试分析
 */
class ExamAnalysisActivity : BaseActivity(), IExamAnalysisView, View.OnClickListener, CheckBoxLayout.ChildAdapterListener {

    /**
     * Null until showEmptyView first inflates the ViewStub, so refreshExams hides it only once it
     * exists.
     */
    var emptyView: View? = null
    /**
     * Created lazily by showFilterDialog and reused on later taps rather than rebuilt.
     */
    var filterDialog: AlertDialog? = null

    override fun initPresenter(): ExamAnalysisPresenter? {
        return ExamAnalysisPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_exam_analysis
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {

        //设置标题
        findViewById<TextView>(com.xh.abrustu.chinese.R.id.tv_head_center_title).setText(com.xh.common.R.string.epa)
        //关闭页面
        findViewById<ImageView>(com.xh.abrustu.chinese.R.id.iv_close).setOnClickListener(this)

        findViewById<LinearLayout>(com.xh.abrustu.chinese.R.id.layout_subject).setOnClickListener(this)

        findViewById<RecyclerView>(com.xh.abrustu.chinese.R.id.examRecyclerView).layoutManager = LinearLayoutManager(this)
        val examAnalysisAdapter = ExamAnalysisAdapter()
        findViewById<RecyclerView>(com.xh.abrustu.chinese.R.id.examRecyclerView).adapter = examAnalysisAdapter

        examAnalysisAdapter.onItemClickListener = (object :ExamAnalysisAdapter.OnItemClickListener{
            override fun onClick(bean: ExamAnalysisBean?) {
                // bean!! throws if the adapter reports a null item; a missing subjectId is passed
                // as -1.
                ExamRouter.nextExamPaperDetail(this@ExamAnalysisActivity,bean!!.examId,bean.subjectId?:-1)
            }

        })


        (presenter as ExamAnalysisPresenter).initParams(this.intent.extras)
    }
    /**
     * Runs on every return to the screen, so the exam list is requested again, for example after
     * coming back from a paper detail.
     */
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }
    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        if (emptyView != null) {
            emptyView?.visibility = View.INVISIBLE
        }
        findViewById<RecyclerView>(com.xh.abrustu.chinese.R.id.examRecyclerView).visibility = View.VISIBLE
        val adapter = findViewById<RecyclerView>(com.xh.abrustu.chinese.R.id.examRecyclerView).adapter as ExamAnalysisAdapter
        // The adapter gets its own mutable copy of the list, followed by a full redraw.
        adapter.dataList = dataList.toMutableList()
        adapter.notifyDataSetChanged()

        //设置折线图数据
        val lineDataCount = if (dataList.size < LINE_CHART_EXAM_MAX_COUNT) dataList.size else LINE_CHART_EXAM_MAX_COUNT
        // The chart takes at most the first LINE_CHART_EXAM_MAX_COUNT exams: with 8 exams
        // lineDataCount is 5, with 3 it is 3, and with 0 the range 0..-1 is empty, so the chart
        // gets an empty list.
        val chartDataList = ArrayList<Int>(lineDataCount)
        for (index in 0..(lineDataCount-1)) {
            chartDataList.add(dataList[index].classRank)
        }
        // Reversed so the chart plots the ranks in the opposite order from the list; ranks [3, 7,
        // 2] become [2, 7, 3].
        chartDataList.reverse()
        findViewById<LineChart>(com.xh.abrustu.chinese.R.id.lineChart).setRankList(chartDataList)
    }

    override fun showEmptyView() {
        // A ViewStub can be inflated only once and is then replaced in the layout, so the inflated
        // view is cached in emptyView.
        if (emptyView == null) {
            emptyView = findViewById<ViewStub>(com.xh.abrustu.chinese.R.id.view_stub_empty).inflate()
        }
        emptyView?.visibility = View.VISIBLE

        findViewById<RecyclerView>(com.xh.abrustu.chinese.R.id.examRecyclerView).visibility = View.INVISIBLE
        // The chart is cleared as well, so no ranks from an earlier refreshExams stay beside the
        // empty state.
        findViewById<LineChart>(com.xh.abrustu.chinese.R.id.lineChart).clearData()
    }

    override fun onClick(v: View) {
        // Every other clicked view, which here can only be layout_subject, opens the subject
        // filter.
        if (v.id == com.xh.abrutchrank.R.id.iv_close) {    //关闭页面
            finish()
        } else {    //打开科目筛选对话框
            showFilterDialog()
        }
    }

    /**
     * 显示科目筛选dialog
     */
    private fun showFilterDialog() {
        // The first call builds the dialog through AlertDialogUtil.showFillDialog; later calls
        // show the saved dialog only if it is not already showing.
        if (filterDialog == null) { //若无过筛选对话框，则创建
            val layoutView = ViewUtils.inflate(this@ExamAnalysisActivity, com.xh.abrustu.math.R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(layoutView)

            val checkboxLayout = layoutView.findViewById<View>(com.xh.abrustu.math.R.id.checkboxLayout) as CheckBoxLayout
            // The dialog is stored as the layout's tag, so it stays reachable from the
            // CheckBoxLayout.
            checkboxLayout.tag = filterDialog
            checkboxLayout.setChildAdapterListener(this@ExamAnalysisActivity)
            // The item count equals the size of the presenter's subject list, and the positions
            // passed to onBindChild and onCheckLayoutChildSelected index that same list.
            checkboxLayout.setCheckItemCount((presenter as ExamAnalysisPresenter).subjectList.size)
        } else if(filterDialog?.isShowing == false){    //已有筛选对话框直接显示
            filterDialog?.show()
        }
    }

    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        // position indexes subjectList directly, so it must stay below the count set in
        // showFilterDialog.
        val subjectBean = (presenter as ExamAnalysisPresenter).subjectList.get(position)
        textView.text = subjectBean.name
        //标记当前选中的科目
        (textView as DrawableStateTextView).setOnSelect(subjectBean.id == (presenter as ExamAnalysisPresenter).getCurrentSubjectId())
    }

    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout, child: TextView, position: Int) {
        // The tapped child's label is copied to the header before the presenter switches subject
        // by the same position.
        val oldSubject = child.text

        //显示选中科目
        findViewById<TextView>(com.xh.abrustu.chinese.R.id.tv_subject_filter).text = oldSubject

        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)

        //筛选对话框正在显示则关闭
        if(filterDialog?.isShowing == true){
            filterDialog?.dismiss()
        }
    }

    override fun setSubjectName(subjectName: String) {
        findViewById<TextView>(com.xh.abrustu.chinese.R.id.tv_subject_filter).text = subjectName
    }

    override fun forbidSubjectFilter() {
        // Clearing clickable and focusable keeps the header from opening the filter, and the
        // triangle is hidden to match.
        findViewById<LinearLayout>(com.xh.abrustu.chinese.R.id.layout_subject).isClickable = false
        findViewById<LinearLayout>(com.xh.abrustu.chinese.R.id.layout_subject).isFocusable = false
        findViewById<ImageView>(com.xh.abrustu.chinese.R.id.iv_select_triangle).visibility = View.INVISIBLE
    }

    companion object{
        /**
         * Upper bound on how many exams the rank chart shows.
         */
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }
}
