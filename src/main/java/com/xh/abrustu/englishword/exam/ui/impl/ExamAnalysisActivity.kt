/*
 * Shows a list of exam results with a line chart of class ranks and a subject filter dialog,
 * passing user actions to ExamAnalysisPresenter. initView hands the intent extras to the
 * presenter, and onResume asks it for exams each time the screen resumes. The presenter answers
 * through refreshExams or showEmptyView, and both switch which of the list and the empty view is
 * visible. Choosing a subject in the dialog passes its position back to the presenter, whose
 * subjectList and current subject id also drive how the dialog's items are labelled and checked.
 */
package com.xh.abrustu.englishword.exam.ui.impl

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.englishword.exam.adapter.ExamAnalysisAdapter
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExamAnalysisPresenter
import com.xh.abrustu.chinese.exam.ui.IExamAnalysisView
import com.xh.common.base.BaseActivity
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView
import com.xh.common.widget.LineChart

import kotlin.math.min

class ExamAnalysisActivity : BaseActivity(), IExamAnalysisView, View.OnClickListener,
        CheckBoxLayout.ChildAdapterListener {

    /**
     * Stays null until the first showEmptyView call inflates the stub.
     */
    var emptyView: View? = null
    /**
     * Built on the first filter click and then reused, so later clicks only show it again if it is
     * hidden.
     */
    var filterDialog: AlertDialog? = null

    override fun initPresenter(): ExamAnalysisPresenter = ExamAnalysisPresenter()

    override fun initView() {
        findViewById<TextView>(R.id.tv_head_center_title).setText(R.string.epa)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_subject).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.examRecyclerView).layoutManager =
            LinearLayoutManager(this)
        val analysisAdapter = ExamAnalysisAdapter()
        findViewById<RecyclerView>(R.id.examRecyclerView).adapter = analysisAdapter
        analysisAdapter.onItemClickListener = (object : ExamAnalysisAdapter.OnItemClickListener {
            override fun onClick(bean: ExamAnalysisBean?) {
                // Opens the paper detail for the tapped exam, passing -1 as the subject when the
                // bean has no subjectId.
                ExamRouter.nextExamPaperDetail(this@ExamAnalysisActivity, bean!!.examId, bean.subjectId?: -1)
            }

        })
        (presenter as ExamAnalysisPresenter).initParams(intent.extras)
    }

    /**
     * Exams are requested again on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }

    /**
     * Replaces the adapter's whole data set, then plots the class ranks of at most the first
     * LINE_CHART_EXAM_MAX_COUNT exams in reverse order. For example, ranks [3, 5, 2, 8, 1, 6] give
     * count 5, so [3, 5, 2, 8, 1] is taken and plotted as [1, 8, 2, 5, 3].
     */
    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        emptyView?.visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.examRecyclerView).visibility = View.VISIBLE
        val analysisAdapter = findViewById<RecyclerView>(R.id.examRecyclerView).adapter as ExamAnalysisAdapter
        analysisAdapter.dataList = dataList
        analysisAdapter.notifyDataSetChanged()

        //图表信息
        val count = min(LINE_CHART_EXAM_MAX_COUNT, dataList.size)
        val listRank: MutableList<Int> = mutableListOf()
        for (i in 0 until count) {
            listRank.add(dataList[i].classRank)
        }
        listRank.reverse()
        findViewById<LineChart>(R.id.lineChart).setRankList(listRank)
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and only its visibility
     * changes on later calls. The chart is cleared so it does not keep ranks from an earlier
     * result.
     */
    override fun showEmptyView() {
        if (emptyView == null) {
            emptyView =
                findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }
        emptyView?.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.examRecyclerView).visibility = View.INVISIBLE

        findViewById<LineChart>(R.id.lineChart).clearData()
    }

    /**
     * Only iv_close and layout_subject register this listener, so any click that is not the close
     * button opens the subject filter.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            finish()
        } else {
            showFilterDialog()
        }

    }

    private fun showFilterDialog() {
        if (filterDialog == null) {
            val contentView =
                ViewUtils.inflate(this, R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(contentView)
            // The dialog is kept in the layout's tag, and the item count is fixed at the size of
            // subjectList when the dialog is first built.
            contentView.findViewById<CheckBoxLayout>(R.id.checkboxLayout).apply {
                tag = filterDialog
                setChildAdapterListener(this@ExamAnalysisActivity)
                setCheckItemCount((presenter as ExamAnalysisPresenter).subjectList.size)
            }
        } else if (filterDialog!!.isShowing.not()) {
            filterDialog?.show()
        }
    }

    /**
     * Labels each item with its subject's name and marks it selected only when that subject's id
     * matches the presenter's current subject. Each child must be a DrawableStateTextView.
     */
    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        val bean = (presenter as ExamAnalysisPresenter).subjectList[position]
        textView.text = bean.name
        (textView as DrawableStateTextView).setOnSelect(bean.id == (presenter as ExamAnalysisPresenter).getCurrentSubjectId())
    }

    /**
     * Copies the tapped label into the filter header, passes the position to the presenter and
     * closes the dialog if it is open.
     */
    override fun onCheckLayoutChildSelected(
        checkBoxLayout: CheckBoxLayout,
        child: TextView,
        position: Int
    ) {
        //更新选中学科
        val str = child.text
        findViewById<TextView>(R.id.tv_subject_filter).text = str
        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)
        if (filterDialog != null && filterDialog!!.isShowing) {
            filterDialog!!.dismiss()
        }
    }

    override fun setSubjectName(subjectName: String) {
        findViewById<TextView>(R.id.tv_subject_filter).text = subjectName
    }

    /**
     * Turns the subject header off after setOnClickListener has made it clickable. INVISIBLE hides
     * the triangle but keeps its space, so the layout does not shift.
     */
    override fun forbidSubjectFilter() {
        findViewById<LinearLayout>(R.id.layout_subject).isClickable = false
        findViewById<LinearLayout>(R.id.layout_subject).isFocusable = false
        findViewById<ImageView>(R.id.iv_select_triangle).visibility = View.INVISIBLE
    }

    override fun getLayoutResId() = R.layout.activity_exam_analysis

    override fun isNeedHeadView()=false

    companion object {
        /**
         * Caps how many exams the rank chart plots.
         */
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }
}
