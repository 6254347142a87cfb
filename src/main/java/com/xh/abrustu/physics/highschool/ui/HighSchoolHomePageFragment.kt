/*
 * Builds the high-school home screen: a user header with avatar, name, school and question counts,
 * a paged grid of books with a dot indicator, a radar chart of knowledge-point mastery, and a
 * dialog for choosing subject, grade and book version. The presenter loads the data and pushes it
 * back through the contract callbacks: updateUserInfo, onStartLoadBook, onLoadBookSuccess,
 * onStartLoadKnowledgeGraph, bindKnowledgeGraph and showKnowledgeGraph. While the dialog is open,
 * picks are kept as temporary positions in the presenter. Confirm commits them, saves the grade
 * and version ids to UserManager and triggers a reload. Views are looked up from mRootView on each
 * use; only the dialog's term and version layouts are kept in fields.
 */
package com.xh.abrustu.physics.highschool.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.abrustu.physics.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.physics.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.physics.bookstore.ui.impl.BookDetailActivity
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookAdapter
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookViewPageAdapter
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.highschool.presenter.HighSchoolHomePagePresenter
import com.xh.abrustu.chinese.highschool.view.HighSchoolViewPager
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity
import com.xh.common.base.BaseFragment
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN
import com.xh.common.db.tableBean.QuestionUserTypeBean
import com.xh.common.db.tableBean.UserInfoBean
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.BookProxyManager
import com.xh.common.user.UserManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.DepthStudyUtil
import com.xh.common.util.KotlinUtils
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CheckBoxLayout
import com.xh.common.widget.DrawableStateTextView
import com.xh.common.widget.FontTextView
import com.xh.common.widget.SelectQuestionJudgeDialog
import com.xh.common.widget.radarview.RadarData
import com.xh.common.widget.radarview.RadarView
import com.xh.response.libcommon.extension.show
import com.zhpan.indicator.IndicatorView

import java.util.Locale

/**
 * Acts as the presenter's view, as the book adapter's callback (onBook) and as the binder and
 * selection listener for every CheckBoxLayout in the subject dialog.
 */
class HighSchoolHomePageFragment : BaseFragment(), HighSchoolHomePageContract.View, HighSchoolBookAdapter.CallBack, CheckBoxLayout.ChildAdapterListener {

    /**
     * Term and version layouts from the most recently shown dialog, set in
     * showSelectSubjectDialog. They let a selection in one layout re-filter the others, and they
     * still point at the old dialog's views after it is dismissed.
     */
    private var termCheckBoxLayout: CheckBoxLayout? = null
    private var bookCheckBoxLayout: CheckBoxLayout? = null
    private var llBookVersion: LinearLayout? = null
    /**
     * Reads a book's local download record in onBook to decide which detail screen to open.
     */
    private val fileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()

    override fun layoutId() = R.layout.fragment_high_school_home_page

    /**
     * Order matters: user header, book pager and knowledge chart are set up (the chart in its
     * empty state) before presenter init, so the views are ready when data arrives.
     */
    override fun initView() {
        updateUserComInfo()
        initBookView()
        initKnowledgeGraphView()
        (presenter as HighSchoolHomePagePresenter?)?.init()
    }

    /**
     * 显示底部点
     */
    private fun initIndicatorView() {
        // Returns early when the fragment is not attached, because colors need a Context.
        val context = context ?: return
        // 未选中时点的背景
        val unselectedColor = ContextCompat.getColor(context, R.color.color_eeeeee)
        // 选中时点的背景
        val selectedColor = ContextCompat.getColor(context, R.color.color_6ca1ff)
        mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.apply {
            // 设置显示模式
            setOrientation(0)
            // 滑块颜色
            setSliderColor(unselectedColor, selectedColor)
            // Unselected dots are as wide as they are tall (dp_10), and the selected dot is dp_24
            // wide.
            val sliderHeight = resources.getDimensionPixelOffset(R.dimen.dp_10)
            // Gap between dots, and the width of the selected dot.
            val sliderGap = resources.getDimensionPixelOffset(R.dimen.dp_12)
            val checkedLength = resources.getDimensionPixelOffset(R.dimen.dp_24)
            // 滑块宽度
            setSliderWidth(sliderHeight.toFloat(), checkedLength)
            // 设置滑块高度
            setSliderHeight(sliderHeight.toFloat())
            // 滑块间隔
            setSliderGap(sliderGap)
            // 滑动模式
            setSlideMode(4)
            // 指示器样式
            setIndicatorStyle(4)
        }
    }

    /**
     * Every presenter cast in this fragment depends on this returning a
     * HighSchoolHomePagePresenter.
     */
    override fun initPresenter(): HighSchoolHomePagePresenter = HighSchoolHomePagePresenter()

    /**
     * Asks for fresh user statistics each time the screen comes back to the foreground; the result
     * arrives through updateUserInfo.
     */
    override fun onResume() {
        super.onResume()
        (presenter as HighSchoolHomePagePresenter?)?.updateUserInfo()
    }

    /**
     * The avatar is loaded only when a user is present, but name and school are assigned either
     * way.
     */
    private fun updateUserComInfo() {
        if (UserManager.getInstance().user != null) {
            mRootView?.findViewById<ImageView>(R.id.profile_image)?.let {
                KotlinUtils.setImageAvatar(it, UserManager.getInstance().avatarPath, UserManager.getInstance().avatarMd5, true)
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.text = UserManager.getInstance().userName
        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.text = UserManager.getInstance().schoolName
    }

    /**
     * A null bean or a null count shows "0", so a failed load still leaves both counters filled.
     */
    override fun updateUserInfo(userInfoBean: UserInfoBean?) {
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)?.text = (userInfoBean?.todayQuestionCount?.toString() ?: "0")
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)?.text = (userInfoBean?.questionCount?.toString() ?: "0")
    }

    /**
     * The indicator is styled once here; it is attached to the pager later, in updateBookView.
     */
    private fun initBookView() {
        initIndicatorView()
        mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.shakeClickNoMsg {
            showSelectSubjectDialog()
        }
    }

    /**
     * The maximum of 100 matches the 0–100 mastery percentages from bindKnowledgeGraph. A tap on a
     * vertex label passes that vertex index and the host activity to the presenter.
     */
    private fun initKnowledgeGraphView() {
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
            setRotationEnable(false)
            setMaxValue(100f)
            setOnVerTextClickListener { index ->
                this@HighSchoolHomePageFragment.activity?.let { (presenter as HighSchoolHomePagePresenter).startKnowledgeGraphActivity(index, it) }
            }
        }

        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.shakeClickNoMsg { this.activity?.let { (presenter as HighSchoolHomePagePresenter).clickOnPlayKnowledgeGraph(it) } }
        // Starts in the empty state until bindKnowledgeGraph supplies nodes.
        showKnowledgeGraph(false)
    }

    /**
     * Each CheckBoxLayout is sized from its presenter list (0 when the list is null), and its
     * children are then filled through onBindChild. The book-version row is shown or hidden as the
     * presenter decides.
     */
    private fun showSelectSubjectDialog() {
        val context = context ?: return
        val contentView = ViewUtils.inflate(context, R.layout.dialog_select_subject_hight_school)
        val dialog = AlertDialogUtil.showWrapContentDialog(contentView)
        contentView.findViewById<CheckBoxLayout>(R.id.checkbox_subject_layout).apply {
            setChildAdapterListener(this@HighSchoolHomePageFragment)
            setCheckItemCount((presenter as HighSchoolHomePagePresenter).getSubjectList()?.size ?: 0)
        }
        termCheckBoxLayout = contentView.findViewById<CheckBoxLayout>(R.id.checkbox_term_layout)?.apply {
            setChildAdapterListener(this@HighSchoolHomePageFragment)
            setCheckItemCount((presenter as HighSchoolHomePagePresenter).getGradeList()?.size ?: 0)
        }
        llBookVersion = contentView.findViewById<LinearLayout>(R.id.llBookVersion)
        bookCheckBoxLayout = contentView.findViewById<CheckBoxLayout>(R.id.checkbox_book_version_layout)?.apply {
            setChildAdapterListener(this@HighSchoolHomePageFragment)
            setCheckItemCount((presenter as HighSchoolHomePagePresenter).getBookVersionList()?.size ?: 0)
        }
        llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
        val tvConfirm = contentView.findViewById<View>(R.id.tv_confirm)
        val tvCancel = contentView.findViewById<View>(R.id.tv_cancel)
        // Commits the temporary picks, then validates them. If the check fails the dialog stays
        // open, and nothing is saved to UserManager or reloaded.
        tvConfirm.shakeClickNoMsg {
            (presenter as HighSchoolHomePagePresenter).setSelectedPositions()
            if ((presenter as HighSchoolHomePagePresenter).checkGradeAndSubject()) {
                dialog.dismiss()
                UserManager.getInstance().setHighSchoolGradeId((presenter as HighSchoolHomePagePresenter).getSelectedGrade().id)
                UserManager.getInstance().setHighSchoolBookVersion((presenter as HighSchoolHomePagePresenter).getSelectedBookVersion().id)
                (presenter as HighSchoolHomePagePresenter).onRefreshData()
            }
        }
        tvConfirm.setTag(dialog)
        tvCancel.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    /**
     * Binds one option button. The layout id picks the dialog type, the label and the current
     * selection. For example, position 2 of the term layout with selected grade position 2 is
     * drawn as selected. Disabled options are hidden with GONE. If the selected option is the one
     * disabled, the presenter is told to drop that type's selection.
     */
    override fun onBindChild(checkBoxLayout: CheckBoxLayout?, textView: TextView?, position: Int) {
        var name = ""
        val btn = textView as? DrawableStateTextView
        var selectPos = 0
        var type = 0

        when (checkBoxLayout?.id) {
            R.id.checkbox_subject_layout -> {
                type = DIALOG_ITEM_SUBJECT
                name = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(position).name ?: ""
                selectPos = (presenter as HighSchoolHomePagePresenter).getSelectedSubjectPos()
            }
            R.id.checkbox_term_layout -> {
                type = DIALOG_ITEM_TERM
                name = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(position).name ?: ""
                selectPos = (presenter as HighSchoolHomePagePresenter).getSelectedGradePos()
            }
            R.id.checkbox_book_version_layout -> {
                type = DIALOG_ITEM_BOOK_VERSION
                name = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(position).name ?: ""
                selectPos = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersionPos()
            }
        }

        textView?.text = name

        // Binding uses getFilterDialogItemEnable2, while refreshCheckBoxEnableStatus uses
        // getFilterDialogItemEnable.
        val isEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable2(type, position)

        val isSelect = position == selectPos
        if (isEnable) {
            btn?.setOnSelect(isSelect)
            btn?.isSelected = isSelect
        } else {
            if (isSelect) {
                (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
            }
        }

        btn?.isEnabled = isEnable
        btn?.visibility = if (isEnable) View.VISIBLE else View.GONE
    }

    /**
     * Cascades the filter. A subject pick re-filters terms and versions, a term pick re-filters
     * versions, and a version pick re-filters terms. The subject list is never re-filtered.
     */
    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout?, child: TextView?, position: Int) {
        when (checkBoxLayout?.id) {
            R.id.checkbox_subject_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempSubjectPos(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_term_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempGradePos(position)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_book_version_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
            }
        }
    }

    /**
     * The first pass treats child index i as item position i. It enables and shows the options
     * still allowed and hides the rest. A selected option that becomes disabled is unselected, and
     * the presenter clears that type's selection.
     */
    private fun refreshCheckBoxEnableStatus(checkBoxLayout: CheckBoxLayout?, type: Int) {
        if (checkBoxLayout == null) return
        val chScl = checkBoxLayout.childCount
        for (i in 0 until chScl) {
            checkBoxLayout.getChildAt(i)?.let { v ->
                if (v is DrawableStateTextView) {
                    val isOnSelect = v.isOnSelect
                    val isEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                    v.isEnabled = isEnable
                    v.visibility = if (isEnable) View.VISIBLE else View.GONE
                    if (isOnSelect && !isEnable) {
                        v.isSelected = false
                        v.setOnSelect(false)
                        (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
                    }
                }
            }
        }
        // 取几个版本中 第一个
        if (type == DIALOG_ITEM_BOOK_VERSION) {
            // The second pass runs only for versions. When no temporary version is set (-1), it
            // auto-selects the first enabled child. Example: child 0 disabled, child 1 enabled,
            // position -1 → child 1 is selected, setTmpBookVersion(1) is called, and the loop
            // stops.
            for (i in 0 until chScl) {
                val v = checkBoxLayout.getChildAt(i)
                if (v is DrawableStateTextView) {
                    val isOnSelect = v.isOnSelect
                    val isEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                    if (!isOnSelect && isEnable && (presenter as HighSchoolHomePagePresenter).getTempBookVersionPos() == -1) {
                        v.isSelected = true
                        v.setOnSelect(true)
                        (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(i)
                        break
                    }
                }
            }
            // After a version has possibly been auto-selected, the version row's visibility is
            // re-evaluated.
            llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
        }
    }

    /**
     * Shows the chosen grade and subject label as soon as loading starts, before the books arrive.
     */
    override fun onStartLoadBook(chooseGradeAndSubject: String) {
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)?.text = chooseGradeAndSubject
    }

    override fun onLoadBookSuccess(data: List<BookResBean>) {
        updateBookView(data)
    }

    companion object {
        /** 一个Page 书籍个数 */
        private const val BOOK_PAGE_COUNT = 8
        /** 筛选dialog 类型 */
        const val DIALOG_ITEM_SUBJECT = 1
        const val DIALOG_ITEM_TERM = 2
        const val DIALOG_ITEM_BOOK_VERSION = 3
    }

    /**
     * Chunks the books into pages of BOOK_PAGE_COUNT. For example, 19 books → pages of 8, 8 and 3.
     * An empty list still gets one empty page. A new adapter is made on every load, and the
     * indicator is re-attached so its dot count matches.
     */
    private fun updateBookView(data: List<BookResBean>) {
        val pageBookList = arrayListOf<MutableList<BookResBean>>()
        var tmpPageBookList: MutableList<BookResBean>? = null
        data.forEachIndexed { i, bookResBean ->
            if (i % BOOK_PAGE_COUNT == 0) {
                tmpPageBookList = arrayListOf()
                // The new page is created when i is a multiple of 8, so tmpPageBookList is
                // non-null from the first book on.
                pageBookList.add(tmpPageBookList!!)
            }
            tmpPageBookList?.add(bookResBean)
        }
        if (pageBookList.isEmpty()) {
            pageBookList.add(arrayListOf())
        }

        val adapter = HighSchoolBookViewPageAdapter(this).apply {
            setNewData(pageBookList)
        }
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.adapter = adapter
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.requestLayout()

        //关联上indicatorview
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let {
            mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.setupWithViewPager(it)
        }
    }

    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)?.text = subject.name ?: ""
    }

    /**
     * true shows the chart and the action button and hides the empty image; the hint text is set
     * but stays GONE. false clears the chart data and makes it INVISIBLE, which keeps its layout
     * space. Any exception is printed and the view is left as far as it got.
     */
    override fun showKnowledgeGraph(enable: Boolean) {
        try {
            if (enable) {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.visibility = View.VISIBLE
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.INVISIBLE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text = "( 点击各知识点可查看详情 )"
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.GONE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.VISIBLE
            } else {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
                    clearRadarData()
                    visibility = View.INVISIBLE
                }
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.VISIBLE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text = "( 抱歉，暂无详细学情分析 )"
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.VISIBLE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the message in a centered dialog with one acknowledge button and no cancel.
     */
    override fun showKnowledgeGraphResponseMsg(message: String?) {
        this.activity?.let {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(it, null, message, it.getString(R.string.use_limit_ok_I_know), null)
        }
    }

    /**
     * Turns each node into a mastery value and a vertex label, in list order. An empty list
     * switches to the empty state instead of drawing a chart.
     */
    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {
        if (nodeBeanList.isEmpty()) {
            showKnowledgeGraph(false)
            return
        }
        val vertexTexts = arrayListOf<String>()
        val masteryList = arrayListOf<Float>()
        nodeBeanList.forEachIndexed { _, nodeBean ->
            val masteryProgress = DepthStudyUtil.getMasteryProgress(nodeBean.mastery).toFloat()
            masteryList.add(masteryProgress)
            var name = nodeBean.name
            // Names longer than 9 characters keep their first 8 plus "...". For example, a
            // 10-character name "abcdefghij" becomes "abcdefgh...".
            if (name.length > 9) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, 8))
            }
            // Label is the name, a newline, then mastery to one decimal with a percent sign, such
            // as "abcdefgh...\n45.0%".
            val vertexTextStr = String.format(Locale.getDefault(), "%s\n%.1f%%", name, masteryProgress)
            vertexTexts.add(vertexTextStr)
        }
        val data = RadarData(masteryList)
        data.color = resources.getColor(R.color.color_1890FF)
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.run {
            // Clearing first stops a new load from stacking on the previous data set.
            clearRadarData()
            addData(data)
            setHighIconResid(R.mipmap.bg_right)
            setVertexText(vertexTexts)
        }
        showKnowledgeGraph(true)
    }

    /**
     * Index 0 of the status array decides the route. Index 1 is read, but neither route uses it.
     */
    override fun onBook(bookResBean: BookResBean) {
        val downloadBook = fileDownloadStatusDaoHelper.load(bookResBean.bookId)
        // A book with no stored record is checked against a default FileDownloadStatus.
        val downStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(downloadBook ?: FileDownloadStatus())
        val isDownload = downStatus[0]
        val isDownloadSuccess = downStatus[1]
        activity?.run {
            val bookId = bookResBean.bookId ?: ""
            // A downloaded book opens StudentBookDetailActivity with subject, name, id, user name
            // and question count. Any other book is first registered with BookProxyManager, then
            // BookDetailActivity is opened with its id ("" when null).
            if (isDownload) {
                Intent(this, StudentBookDetailActivity::class.java).apply {
                    putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                    putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                    putExtra("KEY_BOOK_ID", bookResBean.bookId)
                    putExtra("KEY_USER_NAME", UserManager.getInstance().userName)
                    putExtra("KEY_QUESTION_COUNT", bookResBean.count)
                    startActivity(this)
                }
            } else {
                BookProxyManager.getInstance().putBookType(bookResBean)
                Intent(this, BookDetailActivity::class.java).apply {
                    putExtra("bookId", bookId)
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Clears HighSchoolBookManager's state when this view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HighSchoolBookManager.get().clear()
    }

}
