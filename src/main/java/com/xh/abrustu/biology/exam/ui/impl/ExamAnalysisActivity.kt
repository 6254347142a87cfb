/*
 * Shows a student's exam list beside a line chart of class rank, and lets the subject be switched
 * through a dialog. The presenter gets the intent extras in initView and is asked for exams on
 * every onResume. It answers through refreshExams or showEmptyView, which swap the list and an
 * empty view that is inflated on first need. The subject dialog is built once and reused. Its
 * CheckBoxLayout reads the presenter's subjectList for the row count and the labels, and a pick
 * updates the presenter and closes the dialog.
 */
package com.xh.abrustu.biology.exam.ui.impl

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.biology.exam.adapter.ExamAnalysisAdapter
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExamAnalysisPresenter
import com.xh.abrustu.chinese.exam.ui.IExamAnalysisView
import com.xh.common.base.BaseActivity
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView

import kotlinx.android.synthetic.main.activity_exam_analysis.*

class ExamAnalysisActivity :
    BaseActivity(), IExamAnalysisView, View.OnClickListener,
    CheckBoxLayout.ChildAdapterListener {

    companion object {
        /**
         * Caps the ranks drawn by the chart: with 8 exams only the first 5 entries of the list are
         * plotted.
         */
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }

    //当前没有记录的时候展示
    var emptyView: View? = null
    // Built on the first subject tap and kept, so later taps only show it again.
    var filterDialog: AlertDialog? = null


    override fun initPresenter(): ExamAnalysisPresenter {
        return ExamAnalysisPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_exam_analysis
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {

        tv_head_center_title.setText(R.string.epa)

        iv_close.setOnClickListener(this)
        layout_subject.setOnClickListener(this)

        examRecyclerView.layoutManager = LinearLayoutManager(this)
        examRecyclerView.adapter = ExamAnalysisAdapter().apply {
            // Opens the paper detail for the tapped exam; a missing subjectId is sent as -1.
            onItemClickListener = (object : ExamAnalysisAdapter.OnItemClickListener {
                override fun onClick(bean: ExamAnalysisBean?) {
                    ExamRouter.nextExamPaperDetail(
                        this@ExamAnalysisActivity,
                        bean!!.examId,
                        bean.subjectId ?: -1
                    )
                }

            })
        }

        //上一个页面传递的学科ID
        (presenter as ExamAnalysisPresenter).initParams(intent.extras)
    }

    // Requesting here rather than only in initView reloads the list each time the screen comes
    // back to the front.
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }

    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        emptyView?.visibility = View.INVISIBLE
        examRecyclerView.visibility = View.VISIBLE

        (examRecyclerView.adapter as ExamAnalysisAdapter).apply {
            this.dataList = dataList
            notifyDataSetChanged()
        }

        //图表最多画最近LINE_CHART_EXAM_MAX_COUNT次数据
        val maxCount = if (dataList.size < LINE_CHART_EXAM_MAX_COUNT) dataList.size else LINE_CHART_EXAM_MAX_COUNT
        // Takes the first maxCount ranks of the list; e.g. 7 exams gives entries 0 to 4.
        val rankList = ArrayList<Int>(maxCount)
        for (i in 0 until maxCount) {
            rankList.add(dataList[i].classRank)
        }
        // The chart then receives those ranks in the reverse of list order, so entry 4 comes first
        // and entry 0 last.
        rankList.reverse()
        lineChart.setRankList(rankList)
    }

    // A ViewStub can be inflated only once, so the inflated view is kept and reused on later empty
    // results.
    override fun showEmptyView() {
        if (emptyView == null) {
            emptyView = view_stub_empty.inflate()
        }
        emptyView?.visibility = View.VISIBLE
        examRecyclerView.visibility = View.INVISIBLE

        // Clears the chart so ranks from an earlier result do not stay drawn over the empty view.
        lineChart.clearData()
    }

    /**
     * 多个动作绑定一个监听
     */
    override fun onClick(v: View) {
        // Only the close icon and the subject layout register this listener, so any other id means
        // a subject switch.
        if (v.id == R.id.iv_close) {
            finish()
        } else { //切换学科
            showFilterDialog()
        }
    }

    private fun showFilterDialog() {
        //初始化弹框
        if (filterDialog == null) {
            val layoutView = ViewUtils.inflate(this, R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(layoutView)

            (layoutView.findViewById<View>(R.id.checkboxLayout) as CheckBoxLayout)?.apply {
                tag = filterDialog
                setChildAdapterListener(this@ExamAnalysisActivity)
                // The row count is set only when the dialog is first built, from the subject list
                // at that moment.
                setCheckItemCount((presenter as ExamAnalysisPresenter).subjectList.size)
            }
        } else if (filterDialog != null && !filterDialog!!.isShowing) {
            filterDialog?.show()
        }
    }

    // Rows are bound by position in subjectList; the row whose id equals the current subject id is
    // drawn selected.
    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        val questionUserTypeBean = (presenter as ExamAnalysisPresenter).subjectList[position]
        textView.text = questionUserTypeBean.name
        (textView as DrawableStateTextView).setOnSelect(questionUserTypeBean.id == (presenter as ExamAnalysisPresenter).getCurrentSubjectId())
    }

    // The label takes the tapped row's text, and the same position is handed to the presenter, so
    // it indexes subjectList as onBindChild does.
    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout, child: TextView, position: Int) {
        val name = child.text
        tv_subject_filter.text = name
        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)

        filterDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun setSubjectName(subjectName: String) {
        tv_subject_filter.text = subjectName
    }

    // The layout stops taking clicks and the arrow is hidden; INVISIBLE keeps its space, so the
    // title does not shift.
    override fun forbidSubjectFilter() {
        layout_subject.isClickable = false
        layout_subject.isFocusable = false
        iv_select_triangle.visibility = View.INVISIBLE
    }

}
