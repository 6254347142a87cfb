/*
 * Shows a list of exams with a rank line chart and a subject filter, and leaves all loading to
 * ExamAnalysisPresenter. initView wires up the adapter and passes the intent extras to the
 * presenter. onResume asks the presenter for exams each time the screen comes back, and the
 * presenter answers through refreshExams or showEmptyView. A tap on the subject row builds the
 * filter dialog once and shows it again on later taps. The CheckBoxLayout in that dialog gets
 * subject names from the presenter's subjectList through onBindChild and reports picks back
 * through onCheckLayoutChildSelected.
 */
package com.xh.abrustu.chinesebasic.exam.ui.impl

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.chinesebasic.exam.adapter.ExamAnalysisAdapter
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExamAnalysisPresenter
import com.xh.abrustu.chinese.exam.ui.IExamAnalysisView
import com.xh.common.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView

import kotlinx.android.synthetic.main.activity_exam_analysis.*

/**
 * 考试分析
 */
class ExamAnalysisActivity : BaseActivity(), IExamAnalysisView, View.OnClickListener,
        CheckBoxLayout.ChildAdapterListener {


    // Inflated from the view stub on the first empty result and reused after that; it stays null
    // until then, so refreshExams reaches it with a safe call.
    var emptyView: View? = null
    // Built on the first filter tap and kept, so later taps only show it again instead of
    // inflating a new layout.
    var filterDialog: AlertDialog? = null

    override fun initPresenter(): ExamAnalysisPresenter {
        return ExamAnalysisPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_exam_analysis
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        tv_head_center_title.setText(R.string.epa)
        iv_close.setOnClickListener(this)
        layout_subject.setOnClickListener(this)
        examRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = ExamAnalysisAdapter()
        examRecyclerView.adapter = adapter
        adapter.onItemClickListener = object : ExamAnalysisAdapter.OnItemClickListener {
            override fun onClick(bean: ExamAnalysisBean?) {
                // A null subjectId is passed to the router as -1.
                ExamRouter.nextExamPaperDetail(this@ExamAnalysisActivity, bean!!.examId,
                        bean.subjectId ?: -1)
            }
        }
        (presenter as ExamAnalysisPresenter).initParams(intent.extras)
    }

    // Reloads on every resume, so coming back from the paper detail screen fetches the list again,
    // using the params given to the presenter in initView.
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }

    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        emptyView?.visibility = View.INVISIBLE
        examRecyclerView.visibility = View.VISIBLE
        val adapter = examRecyclerView.adapter as ExamAnalysisAdapter
        adapter.dataList = dataList
        adapter.notifyDataSetChanged()

        // The chart takes at most LINE_CHART_EXAM_MAX_COUNT ranks from the front of the list: 8
        // exams give the ranks of items 0 to 4, and 3 exams give all 3.
        val rankSize = if (dataList.size < LINE_CHART_EXAM_MAX_COUNT){
            dataList.size
        }else{
            LINE_CHART_EXAM_MAX_COUNT
        }
        var rankList = ArrayList<Int>(rankSize)
        for (i in 0 until rankSize){
            rankList.add(dataList[i].classRank)
        }
        //要反过来
        rankList.reverse()
        // After the reversal the first exam in dataList becomes the chart's last point, so ranks
        // [2, 5, 1] reach the chart as [1, 5, 2].
        lineChart.rankList = rankList
    }

    // Hides the list but leaves the adapter's old data in place, and clears the chart so no stale
    // ranks stay on screen.
    override fun showEmptyView() {
        if (emptyView == null) {
            emptyView = view_stub_empty.inflate()
        }
        emptyView?.visibility = View.VISIBLE
        examRecyclerView.visibility = View.INVISIBLE
        lineChart.clearData()
    }

    // Only iv_close and layout_subject register this listener, so any click that is not on close
    // opens the subject filter.
    override fun onClick(v: View) {
        if (v.id == com.xh.abrutchrank.R.id.iv_close) {
            finish()
        } else {
            showFilterDialog()
        }
    }

    // The first call inflates the content, hands it to AlertDialogUtil.showFillDialog and sets up
    // the CheckBoxLayout; later calls only show the stored dialog if it is hidden.
    private fun showFilterDialog() {
        val dialog = filterDialog
        if (dialog == null) {
            val contentView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(contentView)
            val checkboxLayout = contentView.findViewById<View>(com.xh.abrustu.math.R.id.checkboxLayout) as CheckBoxLayout
            // The dialog is also kept as the layout's tag. This block runs only once, so
            // checkItemCount reflects the size of subjectList at the first tap.
            checkboxLayout.tag = filterDialog
            checkboxLayout.childAdapterListener = this
            checkboxLayout.checkItemCount = (presenter as ExamAnalysisPresenter).subjectList.size
        } else {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    // The position indexes subjectList, and a child is marked selected when its subject id equals
    // the presenter's current one.
    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        val bean = (presenter as ExamAnalysisPresenter).subjectList[position]
        textView.text = bean.name
        (textView as DrawableStateTextView).setOnSelect(bean.id == (presenter as ExamAnalysisPresenter).getCurrentSubjectId())
    }

    // The label takes the tapped child's text before the presenter switches subject, and then the
    // dialog closes if it is open.
    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout, child: TextView, position: Int) {
        val subjectName = child.text
        tv_subject_filter.text = subjectName
        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)
        if (filterDialog?.isShowing == true){
            filterDialog?.dismiss()
        }
    }

    override fun setSubjectName(subjectName: String) {
        tv_subject_filter.text = subjectName
    }

    // Turns off clicks and focus on the subject row and hides the dropdown triangle; nothing in
    // this screen turns them back on.
    override fun forbidSubjectFilter() {
        layout_subject.isClickable = false
        layout_subject.isFocusable = false
        iv_select_triangle.visibility = View.INVISIBLE
    }

    companion object {
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }
}
