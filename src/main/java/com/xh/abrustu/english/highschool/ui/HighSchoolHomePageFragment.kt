/*
 * Runs the high-school home page: a user header with question counts, a paged shelf of books, a
 * radar chart of knowledge-graph mastery, and a dialog for choosing subject, grade and textbook
 * version. The presenter loads the data and reports back through the contract callbacks here, such
 * as onStartLoadBook, onLoadBookSuccess, bindKnowledgeGraph and updateUserInfo. The fragment draws
 * those results and sends clicks back to the presenter. While the dialog is open, the presenter
 * holds the temporary positions for each row, and the fields termCheckBoxLayout,
 * bookCheckBoxLayout and llBookVersion hold that dialog's views so a choice in one row can refresh
 * the rows that depend on it. Confirming stores the choice in UserManager and asks the presenter
 * to reload.
 */
package com.xh.abrustu.english.highschool.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.abrustu.english.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.english.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.english.bookstore.ui.impl.BookDetailActivity
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookAdapter
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookViewPageAdapter
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.highschool.presenter.HighSchoolHomePagePresenter
import com.xh.abrustu.chinese.highschool.view.HighSchoolViewPager
import com.xh.abrustu.english.homepage.ui.impl.StudentBookDetailActivity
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
 * 中学首页
 */
class HighSchoolHomePageFragment : BaseFragment(), HighSchoolHomePageContract.View,
    HighSchoolBookAdapter.CallBack, CheckBoxLayout.ChildAdapterListener {

    /**
     * 每页 8 张书籍
     */
    companion object {
        /**
         * updateBookView splits the book list into pages of this size, so 20 books give pages of
         * 8, 8 and 4.
         */
        private const val BOOK_PAGE_COUNT = 8
        /**
         * These three codes name the dialog rows when the fragment asks the presenter which items
         * are enabled or tells it to clear a row's selection. Only DIALOG_ITEM_BOOK_VERSION gets
         * the default-first-item step in refreshCheckBoxEnableStatus.
         */
        const val DIALOG_ITEM_SUBJECT = 1
        const val DIALOG_ITEM_TERM = 2
        const val DIALOG_ITEM_BOOK_VERSION = 3
    }

    /**
     * These are set each time showSelectSubjectDialog runs and are read by
     * onCheckLayoutChildSelected. Before the first dialog they are null, so
     * refreshCheckBoxEnableStatus returns at once. After a dialog is dismissed they still point at
     * its views.
     */
    private var termCheckBoxLayout: CheckBoxLayout? = null
    private var bookCheckBoxLayout: CheckBoxLayout? = null
    private var llBookVersion: LinearLayout? = null

    /**
     * 文件下载DB辅助类
     */
    private val fileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()

    /**
     * Many methods below cast presenter with a hard `as HighSchoolHomePagePresenter`, so they
     * depend on this factory returning that type.
     */
    override fun initPresenter(): HighSchoolHomePagePresenter {
        return HighSchoolHomePagePresenter()
    }

    /**
     * Header, book shelf and knowledge-graph listeners are set up, and the graph is put in its
     * empty state, before presenter.init() runs. Results the presenter delivers later replace that
     * empty state.
     */
    override fun initView() {
        updateUserComInfo()
        initBookView()
        initKnowledgeGraphView()
        (this.presenter as? HighSchoolHomePagePresenter)?.init()
    }

    /**
     * 初始化指示器的颜色及形式
     */
    private fun initIndicatorView() {
        // Returns without styling the indicator when the fragment has no context.
        val context = this.context ?: return
        val normalColor = ContextCompat.getColor(context, R.color.color_eeeeee)
        val selectedColor = ContextCompat.getColor(context, R.color.color_6ca1ff)
        val indicatorView = mRootView?.findViewById<IndicatorView>(R.id.indicatorView)
        indicatorView?.apply {
            // The unselected slider is the dp_10 dimension wide and tall and the selected one is
            // dp_24 wide, with dp_12 between sliders.
            setOrientation(0)
            setSliderColor(normalColor, selectedColor)
            val sliderWidth = resources.getDimensionPixelOffset(R.dimen.dp_10)
            val sliderGap = resources.getDimensionPixelOffset(R.dimen.dp_12)
            val sliderWidthSelected = resources.getDimensionPixelOffset(R.dimen.dp_24)
            setSliderWidth(sliderWidth.toFloat(), sliderWidthSelected) //圆点直径dp
            setSliderHeight(sliderWidth.toFloat()) //圆点高度dp
            setSliderGap(sliderGap) //两个圆点间隔
            setSlideMode(4) //滑动模式
            setIndicatorStyle(4) //圆点样式
        }
    }

    /**
     * Asks the presenter for fresh user info on every resume, so the counts are not only loaded
     * when the view is created.
     */
    override fun onResume() {
        super.onResume()
        (presenter as? HighSchoolHomePagePresenter)?.updateUserInfo()
    }

    /**
     * The avatar is loaded only when UserManager has a user, but name and school text are set
     * either way.
     */
    private fun updateUserComInfo() {
        UserManager.getInstance().user?.also {
            val avatar = mRootView?.findViewById<ImageView>(R.id.profile_image)
            avatar?.also {
                KotlinUtils.setImageAvatar(
                    it,
                    UserManager.getInstance().avatarPath,
                    UserManager.getInstance().avatarMd5,
                    true
                )
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.text =
            UserManager.getInstance().userName
        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.text =
            UserManager.getInstance().schoolName
    }

    /**
     * A null bean or a null count shows "0" rather than blank text.
     */
    override fun updateUserInfo(userInfoBean: UserInfoBean?) {
        //今日做题数
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)
            ?.setText(userInfoBean?.todayQuestionCount?.toString() ?: "0")

        //做题数
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)
            ?.setText(userInfoBean?.questionCount?.toString() ?: "0")
    }

    private fun initBookView() {
        initIndicatorView()

        //书本选择
        mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.shakeClickNoMsg {
            showSelectSubjectDialog()
        }
    }

    /**
     * A tap on a vertex label passes that vertex index to the presenter. It does nothing when the
     * fragment has no activity.
     */
    private fun initKnowledgeGraphView() {
        // 雷达图
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.also {
            // 不可滑动旋转
            it.setRotationEnable(false)
            // 设置最大值
            it.setMaxValue(100f)
            // 设置点击事件
            it.setOnVerTextClickListener { index ->
                activity?.also { activity ->
                    (presenter as HighSchoolHomePagePresenter)
                        .startKnowledgeGraphActivity(index, activity)
                }
            }
        }

        //去做知识图谱
        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.also {
            it.shakeClickNoMsg {
                activity?.also { activity ->
                    (presenter as HighSchoolHomePagePresenter)
                        .clickOnPlayKnowledgeGraph(activity)
                }
            }
        }

        // The graph starts empty with the "no analysis" text until bindKnowledgeGraph gets a
        // non-empty list.
        showKnowledgeGraph(false)
    }

    /**
     * 选择科目
     */
    private fun showSelectSubjectDialog() {
        // Returns without a dialog when detached. Otherwise the dialog is shown first and its
        // three rows are filled afterwards.
        val context = this.context ?: return
        val contentView =
            ViewUtils.inflate(context, R.layout.dialog_select_subject_hight_school)
        val dialog = AlertDialogUtil.showWrapContentDialog(contentView)

        val subjectCheckBoxLayout =
            contentView.findViewById<CheckBoxLayout>(R.id.checkbox_subject_layout)
        // This fragment is the listener for all three rows, so onBindChild and
        // onCheckLayoutChildSelected tell the rows apart by view id. Each row's item count is the
        // size of the presenter's list, and a null list gives zero items.
        subjectCheckBoxLayout.setChildAdapterListener(this)
        subjectCheckBoxLayout.setCheckItemCount(
            (presenter as HighSchoolHomePagePresenter).getSubjectList()?.size ?: 0
        )

        //初始化年级
        termCheckBoxLayout = contentView.findViewById(R.id.checkbox_term_layout)
        termCheckBoxLayout?.setChildAdapterListener(this)
        termCheckBoxLayout?.setCheckItemCount(
            (presenter as HighSchoolHomePagePresenter).getGradeList()?.size ?: 0
        )

        //初始化教材版本
        llBookVersion = contentView.findViewById(R.id.llBookVersion)
        bookCheckBoxLayout = contentView.findViewById(R.id.checkbox_book_version_layout)
        bookCheckBoxLayout?.setChildAdapterListener(this)
        bookCheckBoxLayout?.setCheckItemCount(
            (presenter as HighSchoolHomePagePresenter).getBookVersionList()?.size ?: 0
        )
        // Whether the whole textbook-version section shows is decided by the presenter, and
        // refreshCheckBoxEnableStatus re-evaluates it after later changes.
        llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())

        val confirm = contentView.findViewById<View>(R.id.tv_confirm)
        val cancel = contentView.findViewById<View>(R.id.tv_cancel)
        // The presenter first applies the selected positions, then checkGradeAndSubject decides.
        // Only when it returns true does the dialog close, the selected grade id and book version
        // id go into UserManager, and onRefreshData reload the page. On false the dialog stays
        // open with its choices.
        confirm.shakeClickNoMsg {
            (presenter as HighSchoolHomePagePresenter).also { presenter ->
                presenter.setSelectedPositions()
                val enable = presenter.checkGradeAndSubject()
                if (enable) {
                    dialog.dismiss()
                    UserManager.getInstance().highSchoolGradeId = presenter.getSelectedGrade().id
                    UserManager.getInstance().highSchoolBookVersion =
                        presenter.getSelectedBookVersion().id
                    presenter.onRefreshData()
                }
            }
        }
        confirm.tag = dialog
        cancel.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    /**
     * Binds one item of a dialog row. The row's view id chooses which presenter list supplies the
     * name and which selected position to compare with; an unknown id gives empty text and row
     * code 0. For example, in the grade row with childPos 2 and selected grade position 2, an
     * enabled item is drawn checked. A disabled item is hidden, and if it was the selected one the
     * presenter is told to clear that row's selection.
     */
    override fun onBindChild(dialog: CheckBoxLayout?, child: TextView?, childPos: Int) {
        val checkboxTextView = child as? DrawableStateTextView

        val item: String?
        val curPos: Int
        val selectedPos: Int
        when (dialog?.id) {
            R.id.checkbox_subject_layout -> {
                item = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(childPos)
                    .name
                curPos = DIALOG_ITEM_SUBJECT
                selectedPos = (presenter as HighSchoolHomePagePresenter).getSelectedSubjectPos()
            }
            R.id.checkbox_term_layout -> {
                item = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(childPos)
                    .name
                curPos = DIALOG_ITEM_TERM
                selectedPos = (presenter as HighSchoolHomePagePresenter).getSelectedGradePos()
            }
            R.id.checkbox_book_version_layout -> {
                item =
                    (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(childPos).name
                curPos = DIALOG_ITEM_BOOK_VERSION
                selectedPos = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersionPos()
            }
            else -> {
                item = null
                curPos = 0
                selectedPos = 0
            }
        }

        //选项名称
        child?.text = item ?: ""

        //是否可选
        val enable = (presenter as HighSchoolHomePagePresenter)
            .getFilterDialogItemEnable2(curPos, childPos)
        // Enablement here uses getFilterDialogItemEnable2, while the later refresh after a
        // selection uses getFilterDialogItemEnable.
        val selected = childPos == selectedPos
        if (enable) {
            checkboxTextView?.isOnSelect = selected
            checkboxTextView?.isSelected = selected
        } else {
            if (selected) {
                (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(curPos)
            }
        }
        checkboxTextView?.isEnabled = enable
        // Disabled items are removed from layout with GONE, not just greyed out.
        checkboxTextView?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Stores the tapped position in the presenter, then refreshes dependent rows. A subject change
     * refreshes grade and version, a grade change refreshes version, and a version change
     * refreshes grade. The subject row is never refreshed by the others.
     */
    override fun onCheckLayoutChildSelected(dialog: CheckBoxLayout?, child: TextView?, pos: Int) {
        when (dialog?.id) {
            R.id.checkbox_subject_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempSubjectPos(pos)
                refreshCheckBoxEnableStatus(termCheckBoxLayout,  DIALOG_ITEM_TERM)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_term_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempGradePos(pos)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_book_version_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(pos)
                refreshCheckBoxEnableStatus(termCheckBoxLayout,  DIALOG_ITEM_TERM)
            }
        }
    }

    /**
     * The first pass treats each child's index as its item position, sets it enabled and visible
     * or disabled and gone, and clears a checked child that has become disabled, telling the
     * presenter. The second pass runs only for the version row: when the presenter's temporary
     * version position is -1, the first enabled unchecked child becomes checked and is stored. For
     * versions A, B and C where checked B turns disabled, B is cleared, and if the presenter then
     * reports -1, A is checked if it is enabled.
     */
    private fun refreshCheckBoxEnableStatus(checkBoxLayout: CheckBoxLayout?, position: Int) {
        if(checkBoxLayout == null) return

        val count = checkBoxLayout.childCount
        for (i in 0 until count) {
            val child = checkBoxLayout.getChildAt(i)
            if (child is DrawableStateTextView) {
                val onSelect: Boolean = child.isOnSelect
                val enable: Boolean = (presenter as HighSchoolHomePagePresenter)
                    .getFilterDialogItemEnable(position, i)
                child.isEnabled = enable
                child.visibility = if (enable) View.VISIBLE else View.GONE
                if (onSelect && !enable) {
                    child.isSelected = false
                    child.isOnSelect = false
                    (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(position)
                }
            }
        }

        // Grade-row refreshes stop here, so they neither pick a default nor change the version
        // section's visibility.
        if (position != DIALOG_ITEM_BOOK_VERSION) return
        // 没有已选的教材版本时，默认选中第一个可选项
        for (pos in 0 until count) {
            val child = checkBoxLayout.getChildAt(pos)
            if (child is DrawableStateTextView) {
                val onSelect = child.isOnSelect
                val enabled = (presenter as HighSchoolHomePagePresenter)
                    .getFilterDialogItemEnable(DIALOG_ITEM_BOOK_VERSION,pos)
                // The -1 check is made for each child, and the loop breaks after the first pick,
                // so at most one version gets selected.
                if (!onSelect && enabled &&
                    (presenter as HighSchoolHomePagePresenter).getTempBookVersionPos() == -1
                ) {
                    child.isSelected = true
                    child.isOnSelect = true
                    (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(pos)
                    break
                }
            }
        }

        // Version-section visibility is re-read after every version-row refresh, since the choices
        // above may change what the presenter reports.
        llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
    }

    /**
     * Shows the presenter's grade-and-subject label in the shelf header.
     */
    override fun onStartLoadBook(chooseGradeAndSubject: String) {
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)
            ?.text = chooseGradeAndSubject
    }

    override fun onLoadBookSuccess(data: List<BookResBean>) {
        updateBookView(data)
    }

    /**
     * Groups books into pages of BOOK_PAGE_COUNT, so 17 books give pages of 8, 8 and 1. An empty
     * list still gives one empty page. A new adapter is built on every load, and the indicator is
     * re-bound to the pager so its slider count follows the new page count.
     */
    private fun updateBookView(data: List<BookResBean>) {
        val list = mutableListOf<MutableList<BookResBean>>()
        var childList: MutableList<BookResBean>? = null
        data.forEachIndexed { index, bookResBean ->
            if (index % BOOK_PAGE_COUNT == 0) {
                // A new page starts at indices 0, 8, 16 and so on. Index 0 always starts one, so
                // childList is set before the first add and the `!!` cannot meet null.
                childList = mutableListOf()
                list.add(childList!!)
            }
            childList?.add(bookResBean)
        }
        if (list.isEmpty()) {
            list.add(mutableListOf())
        }
        val adapter = HighSchoolBookViewPageAdapter(this)
        adapter.setNewData(list)
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.adapter = adapter
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.requestLayout()
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)
            ?.let { mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.setupWithViewPager(it) }
    }

    /**
     * A null subject name shows empty text.
     */
    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)
            ?.text = subject.name ?: ""
    }

    /**
     * Switches the graph section between the chart and the empty-data image. Any exception thrown
     * while updating the views is printed and not rethrown.
     */
    override fun showKnowledgeGraph(enable: Boolean) {
        try {
            if (enable) {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)
                    ?.visibility = View.VISIBLE

                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)
                    ?.visibility = View.INVISIBLE

                // When data is shown, the hint text is set and then hidden, and the "do" button
                // becomes visible.
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)
                    ?.text = "( 点击各知识点可查看详情 )"

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)
                    ?.visibility = View.GONE

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)
                    ?.visibility = View.VISIBLE
            } else {
                // Hiding the chart also clears its data, so an old series does not reappear when
                // the chart is shown again.
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)
                    ?.also {
                        it.clearRadarData()
                        it.visibility = View.INVISIBLE
                    }

                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)
                    ?.visibility = View.VISIBLE

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)
                    ?.text = "( 抱歉，暂无详细学情分析 )"

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)
                    ?.visibility = View.VISIBLE

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)
                    ?.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showKnowledgeGraphResponseMsg(msg: String?) {
        activity?.also {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
                it, null, msg,
                it.getString(R.string.use_limit_ok_I_know), null
            )
        }
    }

    /**
     * Converts each node's mastery to a percentage through DepthStudyUtil and builds a label from
     * the name and that value. Names longer than 9 characters are cut to their first 8 plus "...",
     * while a 9-character name is kept whole. A value of 75 gives the label "name\n75.0%". An
     * empty list switches to the empty state instead.
     */
    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {
        if (nodeBeanList.isEmpty()) {
            showKnowledgeGraph(false)
            return
        }

        val vertexList = mutableListOf<String>()
        val valueList = mutableListOf<Float>()
        nodeBeanList.forEach {
            val value =
                DepthStudyUtil.getMasteryProgress(it.mastery).toFloat()
            valueList.add(value)

            var tempName = it.name
            if (tempName.length > 9) {
                tempName = String.format(Locale.getDefault(), "%s...", tempName.substring(0,8))
            }
            val vertex = String.format(Locale.getDefault(), "%s\n%.1f%%", tempName, value)
            vertexList.add(vertex)
        }

        // All nodes form one data series drawn in a single colour.
        val radarData = RadarData(valueList).apply {
            color = resources.getColor(R.color.color_1890FF)
        }

        // Existing data is cleared before the new series is added, so repeated binds do not stack
        // series on the chart.
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.also {
            it.clearRadarData()
            it.addData(radarData)
            it.highIconResid = R.mipmap.bg_right
            it.setVertexText(vertexList)
        }

        showKnowledgeGraph(true)
    }

    /**
     * Looks up the stored download status by book id, and a missing record falls back to a default
     * FileDownloadStatus. The first element of the result counts as unlocked. Unlocked books open
     * StudentBookDetailActivity with subject, name, id, user name and question count. Other books
     * are handed to BookProxyManager and open BookDetailActivity with the id, or "" when it is
     * null.
     */
    override fun onBook(bookResBean: BookResBean) {
        val status = fileDownloadStatusDaoHelper.load(bookResBean.bookId)
        val bookType =
            FileDownloadStatusDaoHelper.getBookDownloadStatus(status ?: FileDownloadStatus())
        val isUnlocked = bookType[0]
        activity?.also {
            val bookId = bookResBean.bookId ?: ""
            if(isUnlocked) {
                val intent = Intent(it, StudentBookDetailActivity::class.java).apply {
                    putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                    putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                    putExtra("KEY_BOOK_ID", bookResBean.bookId)
                    putExtra("KEY_USER_NAME", UserManager.getInstance().userName)
                    putExtra("KEY_QUESTION_COUNT", bookResBean.count)
                }
                it.startActivity(intent)
            } else {
                BookProxyManager.getInstance().putBookType(bookResBean)
                val intent = Intent(it, BookDetailActivity::class.java)
                intent.putExtra("bookId", bookId)
                it.startActivity(intent)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_high_school_home_page
    }

    /**
     * Clears HighSchoolBookManager whenever this fragment's view is destroyed, after the base
     * class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        HighSchoolBookManager.get().clear()
    }
}
