/*
 * Shows the exam analysis screen: a list of exams, a line chart of class ranks for at most five of
 * them, and a subject filter dialog. ExamAnalysisPresenter gets the intent extras in initView and
 * is asked for exams on every onResume. It answers through refreshExams or showEmptyView, and can
 * also set the subject label or lock the filter. The dialog's CheckBoxLayout draws its choices
 * from the presenter's subjectList through onBindChild, and a pick goes back through
 * setCurrentSubject. Views are looked up by id each time they are used, not kept in fields.
 */
package com.xh.abrustu.chemistry.exam.ui.impl

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.chemistry.exam.adapter.ExamAnalysisAdapter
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

    companion object {
        /**
         * Upper bound on how many leading entries of the exam list feed the rank chart in
         * refreshExams.
         */
        const val LINE_CHART_EXAM_MAX_COUNT = 5
    }

    /**
     * Inflated from the ViewStub on the first showEmptyView call and reused after that; until then
     * it is null, so refreshExams hides it only if it exists.
     */
    var emptyView: View? = null

    /**
     * Built on the first filter tap and kept, so later taps show the same dialog again instead of
     * inflating the subject list anew.
     */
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
        findViewById<TextView>(R.id.tv_head_center_title).setText(com.xh.common.R.string.epa)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_subject).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.examRecyclerView).layoutManager = LinearLayoutManager(this)
        val adapter = ExamAnalysisAdapter()
        findViewById<RecyclerView>(R.id.examRecyclerView).adapter = adapter
        // Tapping a row opens the paper detail for that exam and subject; a missing subject id is
        // passed on as -1.
        adapter.onItemClickListener = (object : ExamAnalysisAdapter.OnItemClickListener {
            override fun onClick(bean: ExamAnalysisBean?) {
                val examId = bean!!.examId
                val subjectId = bean.subjectId
                ExamRouter.nextExamPaperDetail(this@ExamAnalysisActivity, examId, subjectId ?: -1)
            }
        })
        (presenter as ExamAnalysisPresenter).initParams(intent.extras)
    }

    /**
     * Exams are requested on every resume, not only on creation, so the list and chart reload each
     * time the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        (presenter as ExamAnalysisPresenter).requestExams()
    }

    /**
     * Shows the list, hides any empty view and gives the adapter the whole list before the chart
     * is drawn from its leading entries.
     */
    override fun refreshExams(dataList: List<ExamAnalysisBean>) {
        emptyView?.visibility = View.INVISIBLE

        findViewById<RecyclerView>(R.id.examRecyclerView).visibility = View.VISIBLE
        ((findViewById<RecyclerView>(R.id.examRecyclerView).adapter) as ExamAnalysisAdapter).let {
            it.dataList = dataList
            it.notifyDataSetChanged()
        }

        let {
            // At most the first five entries are used: 8 exams give 5 chart points, 3 exams give
            // 3.
            val size = if (dataList.size < LINE_CHART_EXAM_MAX_COUNT) dataList.size else LINE_CHART_EXAM_MAX_COUNT
            // Ranks are collected in list order and then reversed, so with five entries the chart
            // gets the rank of entry 4 first and entry 0 last.
            val classRankList = ArrayList<Int>(size)
            (0 until size).forEach {
                classRankList.add(dataList[it].classRank)
            }
            // 集合逆序
            classRankList.reverse()
            (findViewById<LineChart>(R.id.lineChart)).setRankList(classRankList)
        }
    }

    /**
     * The stub is inflated only once, because a ViewStub leaves the layout once it has been
     * inflated; later calls only make the kept view visible. The chart is cleared so ranks from an
     * earlier list do not stay on screen.
     */
    override fun showEmptyView() {
        if (emptyView == null) {
            emptyView = findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }
        emptyView?.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.examRecyclerView).visibility = View.INVISIBLE
        (findViewById<LineChart>(R.id.lineChart)).clearData()
    }

    /**
     * Only the close button is matched by id; any other view with this listener, here the subject
     * row, opens the filter dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.xh.abrutchrank.R.id.iv_close -> {
                finish()
            }
            else -> {
                showFilterDialog()
            }
        }
    }

    /**
     * The first call inflates the dialog layout, creates the dialog through
     * AlertDialogUtil.showFillDialog, stores it in the layout's tag and sets the checkbox count to
     * the presenter's subject count. Later calls only show it again if it is hidden.
     */
    private fun showFilterDialog() {
        if (null == filterDialog) {
            val view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter)
            filterDialog = AlertDialogUtil.showFillDialog(view)

            val layout = view.findViewById<View>(com.xh.abrustu.math.R.id.checkboxLayout) as CheckBoxLayout
            layout.tag = filterDialog
            layout.setChildAdapterListener(this)
            layout.setCheckItemCount((presenter as ExamAnalysisPresenter).subjectList.size)
        } else if (!filterDialog!!.isShowing) {
            filterDialog?.show()
        }
    }

    /**
     * Positions index straight into the presenter's subjectList; a child is marked selected when
     * its subject id equals the current one, and the cast requires each child to be a
     * DrawableStateTextView.
     */
    override fun onBindChild(checkBoxLayout: CheckBoxLayout, textView: TextView, position: Int) {
        val model = (presenter as ExamAnalysisPresenter).subjectList[position]
        textView.text = model.name
        (textView as DrawableStateTextView).setOnSelect(model.id == (presenter as ExamAnalysisPresenter).getCurrentSubjectId())
    }

    /**
     * Copies the chosen label to the header, passes the position to the presenter, then closes the
     * dialog if it is showing.
     */
    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout, child: TextView, position: Int) {
        val text = child.text
        findViewById<TextView>(R.id.tv_subject_filter).text = text

        (presenter as ExamAnalysisPresenter).setCurrentSubject(position)

        filterDialog?.let {
            if (it.isShowing) {
                filterDialog?.dismiss()
            }
        }
    }

    override fun setSubjectName(subjectName: String) {
        findViewById<TextView>(R.id.tv_subject_filter).text = subjectName
    }

    /**
     * Stops taps and focus on the subject row and hides its arrow, so the subject name shown now
     * cannot be changed.
     */
    override fun forbidSubjectFilter() {
        findViewById<LinearLayout>(R.id.layout_subject).isClickable = false
        findViewById<LinearLayout>(R.id.layout_subject).isFocusable = false
        findViewById<ImageView>(R.id.iv_select_triangle).visibility = View.INVISIBLE
    }

}
