/*
 * Screen that lists exam results, draws a line chart of class ranks, and lets the subject be
 * switched through a dialog. The presenter gets the intent extras in initView and is asked for
 * exams on every onResume; it answers through refreshExams or showEmptyView. The subject dialog is
 * built once and reads the presenter's subjectList and current subject id through the
 * CheckBoxLayout binding callbacks. Picking an option updates the label, tells the presenter and
 * closes the dialog. Tapping an exam row opens its paper detail through ExamRouter.
 */
package com.xh.abrustu.physics.exam.ui.impl

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.physics.R
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.physics.exam.adapter.ExamAnalysisAdapter
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExamAnalysisPresenter
import com.xh.abrustu.chinese.exam.ui.IExamAnalysisView
import com.xh.common.base.BaseActivity
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView

import kotlinx.android.synthetic.main.activity_exam_analysis.*

class ExamAnalysisActivity : BaseActivity(), IExamAnalysisView,
    View.OnClickListener, CheckBoxLayout.ChildAdapterListener {
    companion object {
        /**
         * Most exams fed to the rank chart; with 8 exams only the first 5 are charted.
         */
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }

    override fun initPresenter(): ExamAnalysisPresenter = ExamAnalysisPresenter()

    override fun getLayoutResId(): Int = R.layout.activity_exam_analysis

    override fun isNeedHeadView() = false

    // Sets up listeners and an empty adapter, then passes the intent extras to the presenter; the
    // exams themselves are requested in onResume.
    override fun initView() {
        tv_head_center_title.setText(R.string.epa)

        iv_close.setOnClickListener(this)
        layout_subject.setOnClickListener(this)

        examRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = ExamAnalysisAdapter()
        examRecyclerView.adapter = adapter

        //==========================监听事件===========================
        adapter.onItemClickListener = (object : ExamAnalysisAdapter.OnItemClickListener {//进入试卷详情
            override fun onClick(bean: ExamAnalysisBean?) {
                // A null bean throws here; a missing subjectId is sent as -1.
                ExamRouter.nextExamPaperDetail(this@ExamAnalysisActivity, bean!!.examId, bean.subjectId ?: -1)
            }
        })

        (presenter as ExamAnalysisPresenter).initParams(intent.extras)
    }

    // Requests exams on every resume, so the list and chart reload each time the screen returns to
    // the front.
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }

    // Inflated from the view stub on first use and kept, since a ViewStub can only be inflated
    // once.
    var emptyView: View? = null

    // Hides any empty view, puts the whole list in the adapter, and charts the classRank of at
    // most the first LINE_CHART_EXAM_MAX_COUNT entries.
    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        emptyView?.visibility = View.INVISIBLE
        examRecyclerView.visibility = View.VISIBLE
        (examRecyclerView.adapter as ExamAnalysisAdapter).run {
            this.dataList = dataList
            notifyDataSetChanged()
        }
        // For example, 3 exams give 3 chart points and 8 exams give 5.
        val recentCount = if (dataList.size < LINE_CHART_EXAM_MAX_COUNT) dataList.size
        else LINE_CHART_EXAM_MAX_COUNT
        val rankList = mutableListOf<Int>().apply {
            for (i in 0 until recentCount) {
                add(dataList[i].classRank)
            }
        }
        // Reversed so the first list entry becomes the last chart point: entries 0..4 are charted
        // in the order 4,3,2,1,0.
        rankList.reverse()
        lineChart.setRankList(rankList)
    }

    /**
     * 显示数据为空界面
     */
    override fun showEmptyView() {
        if (emptyView == null) {
            emptyView = view_stub_empty.inflate()
        }
        emptyView?.visibility = View.VISIBLE
        examRecyclerView.visibility = View.INVISIBLE
        // Clears the chart too, so ranks from an earlier load are not left drawn beside the empty
        // state.
        lineChart.clearData()
    }

    // Only iv_close and layout_subject use this listener, so any other id means the subject row
    // was tapped.
    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            finish()
        } else {
            showFilterDialog()
        }
    }

    var filterDialog: AlertDialog? = null

    private fun showFilterDialog() {
        // The first call builds the dialog through AlertDialogUtil.showFillDialog; later calls
        // only re-show it if hidden. The option count is read from subjectList once, when the
        // dialog is built.
        if (filterDialog == null) {
            val rootView = ViewUtils.inflate(this, R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(rootView)

            rootView.run {
                val checkBoxLayout = this.findViewById<View>(R.id.checkboxLayout) as CheckBoxLayout
                checkBoxLayout.run {
                    tag = filterDialog
                    setChildAdapterListener(this@ExamAnalysisActivity)
                    setCheckItemCount((presenter as ExamAnalysisPresenter).subjectList.size)
                }
            }
        } else if (!filterDialog!!.isShowing) {
            filterDialog!!.show()
        }
    }

    // Position indexes the presenter's subjectList, and an option shows as selected when its id
    // equals the current subject id. The child must be a DrawableStateTextView, or the cast
    // throws.
    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        val bean = (presenter as ExamAnalysisPresenter).subjectList[position]
        textView.run {
            text = bean.name
            (this as DrawableStateTextView).setOnSelect(bean.id == (presenter as ExamAnalysisPresenter).getCurrentSubjectId())
        }
    }

    // Shows the picked name in the label, passes the position to the presenter, then dismisses the
    // dialog if it is open.
    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout, child: TextView, position: Int) {
        val text = child.text
        tv_subject_filter.text = text
        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)

        if (null != filterDialog && filterDialog!!.isShowing) {
            filterDialog?.dismiss()
        }
    }

    override fun setSubjectName(subjectName: String) {
        tv_subject_filter.text = subjectName
    }

    // The subject row stops taking taps and loses its arrow, so the filter dialog cannot be
    // opened.
    override fun forbidSubjectFilter() {
        layout_subject.apply {
            isClickable = false
            isFocusable = false
        }
        iv_select_triangle.visibility = View.INVISIBLE
    }
}
