/*
 * Shows a high-school home page with the user's avatar and question counts, a paged grid of books,
 * and a radar chart of knowledge mastery, plus a filter dialog for subject, grade and textbook
 * version. The fragment is the view side of a presenter. initView wires the widgets and then calls
 * the presenter's init, and the presenter drives loading through onStartLoadBook,
 * onLoadBookSuccess, onStartLoadKnowledgeGraph, bindKnowledgeGraph and showKnowledgeGraph. While
 * the dialog is open, its working choices live in the presenter as temporary positions, and each
 * tap re-filters the other option groups. Only a confirmed choice that passes the presenter's
 * check is saved to UserManager and triggers a refresh. Tapping a book opens one of two detail
 * screens depending on its stored download status.
 */
package com.xh.abrustu.chinese.highschool.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.chinese.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.chinese.bookstore.ui.impl.BookDetailActivity
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookAdapter
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookViewPageAdapter
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.highschool.presenter.HighSchoolHomePagePresenter
import com.xh.abrustu.chinese.highschool.view.HighSchoolViewPager
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailActivity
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
import com.xh.xhcore.common.base.XhBasePresenter
import com.zhpan.indicator.IndicatorView
import java.util.Locale

/**
 * Acts as the presenter's view, receives book taps through HighSchoolBookAdapter.CallBack, and
 * binds and handles taps on the dialog's option groups through
 * CheckBoxLayout.ChildAdapterListener.
 */
class HighSchoolHomePageFragment : BaseFragment(), HighSchoolHomePageContract.View,
    HighSchoolBookAdapter.CallBack, CheckBoxLayout.ChildAdapterListener{

    // 筛选弹窗
    private var llBookVersion: LinearLayout? = null     // 版本容器
    /**
     * These dialog views are reassigned each time the filter dialog opens, so they point at the
     * latest dialog and stay null until it is first shown; llBookVersion is shown or hidden
     * according to the presenter's showBookVersion.
     */
    private var termCheckBoxLayout: CheckBoxLayout? = null //学段
    private var bookCheckBoxLayout: CheckBoxLayout? = null // 版本

    /**
     * Reads a book's stored download record in onBook to choose which detail screen to open.
     */
    private val fileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()


    /**
     * Called by the base class to obtain the presenter; every later presenter access in this
     * fragment casts it back to HighSchoolHomePagePresenter.
     */
    override fun initPresenter(): XhBasePresenter<HighSchoolHomePageContract.View>? {
        return createPresenter()
    }

    /**
     * Order matters here: widgets are wired and the knowledge graph starts in its empty state
     * before the presenter's init begins loading, so presenter callbacks find listeners and views
     * ready.
     */
    override fun initView() {
        updateUserComInfo()
        initBookView()
        initKnowledgeGraphView()
        (presenter as HighSchoolHomePagePresenter?)?.init()
    }

    /**
     * indicator
     */
    private fun initIndicatorView() {
        val context = context
        // Returns when the fragment has no context, since the color lookups below need one.
        if (context == null) {
            return
        }
        val NORMAL_COLOR =
            ContextCompat.getColor(context, com.xh.common.R.color.color_eeeeee)
        val SELECT_COLOR =
            ContextCompat.getColor(context, com.xh.abrutchrank.R.color.color_6ca1ff)
        mRootView?.let {
            it.findViewById<IndicatorView>(R.id.indicatorView)?.let { indicatorView ->
                indicatorView.setOrientation(0)
                // Unselected dots use NORMAL_COLOR and the current page uses SELECT_COLOR.
                indicatorView.setSliderColor(NORMAL_COLOR, SELECT_COLOR)
                val dp_10 =
                    indicatorView.resources.getDimensionPixelOffset(com.xh.view.R.dimen.dp_10)
                val dp_12 =
                    indicatorView.resources.getDimensionPixelOffset(com.xh.view.R.dimen.dp_12)
                val dp_24 =
                    indicatorView.resources.getDimensionPixelOffset(com.xh.view.R.dimen.dp_24)
                // Unselected sliders are 10dp wide and the checked one stretches to 24dp, all 10dp
                // tall with 12dp gaps between them.
                indicatorView.setSliderWidth(dp_10.toFloat(), dp_24)
                indicatorView.setSliderHeight(dp_10.toFloat())
                indicatorView.setSliderGap(dp_12)
                indicatorView.setSlideMode(4)
                indicatorView.setIndicatorStyle(4)
            }
        }
    }

    fun createPresenter(): HighSchoolHomePagePresenter {
        return HighSchoolHomePagePresenter()
    }

    /**
     * Asks the presenter to refresh the user's counts every time the page returns to the
     * foreground, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        (presenter as HighSchoolHomePagePresenter?)?.updateUserInfo()
    }

    /**
     * The avatar is loaded only when a user is logged in, while name and school are written
     * regardless, from whatever UserManager returns.
     */
    private fun updateUserComInfo() {
        if (UserManager.getInstance().getUser() != null) {
            mRootView?.findViewById<ImageView>(R.id.profile_image)?.let {
                KotlinUtils.setImageAvatar(
                    it,
                    UserManager.getInstance().getAvatarPath(),
                    UserManager.getInstance().getAvatarMd5(), true
                )
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.let {
            it.text = UserManager.getInstance().userName
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.let {
            it.text = UserManager.getInstance().schoolName
        }
    }

    /**
     * A missing bean or a missing count shows "0" instead of "null"; for example, a
     * todayQuestionCount of 5 shows "5".
     */
    override fun updateUserInfo(useInfo: UserInfoBean?) {
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)?.let {
            it.text = if (useInfo?.todayQuestionCount != null)
                "${useInfo?.todayQuestionCount}"
            else "0"
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)?.let {
            it.text = if (useInfo?.questionCount != null)
                "${useInfo.questionCount}"
            else "0"
        }
    }

    /**
     * 绑定盒子学科
     */
    private fun initBookView() {
        // Styles the page indicator before any book data arrives; it is bound to the pager later
        // in updateBookView.
        initIndicatorView()
        mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.let {
            // Tapping the subject area opens the filter dialog.
            it.shakeClickNoMsg {
                showSelectSubjectDialog()
            }
        }
    }

    /**
     * 知识图谱
     */
    private fun initKnowledgeGraphView() {
        // The chart's values are mastery percentages, so the scale is fixed at 100 and rotation is
        // turned off.
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
            //不开启滑动
            it.setRotationEnable(false)
            //刻度最大值
            it.setMaxValue(100f)
            // Passes the tapped label's index, which follows the order in which bindKnowledgeGraph
            // set the labels, to the presenter together with the host activity.
            it.setOnVerTextClickListener { index ->
                activity?.let { fragmentActivity ->
                    (presenter as HighSchoolHomePagePresenter).startKnowledgeGraphActivity(
                        index,
                        fragmentActivity
                    )
                }
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.let {
            it.shakeClickNoMsg {
                // Does nothing if the fragment is detached from its activity.
                activity?.let { fragmentActivity ->
                    (presenter as HighSchoolHomePagePresenter).clickOnPlayKnowledgeGraph(fragmentActivity)
                }
            }
        }
        // Starts in the empty state until bindKnowledgeGraph supplies nodes.
        showKnowledgeGraph(false)
    }

    /**
     * The DIALOG_ITEM codes tell the presenter's enable checks which option group is meant;
     * onBindChild falls back to 0 for an unknown layout.
     */
    companion object {
        /**
         * Books per pager page; for example, 17 books make pages of 8, 8 and 1.
         */
        private const val BOOK_PAGE_COUNT = 8

        /**
         * 选科
         */
        const val DIALOG_ITEM_SUBJECT = 1

        /**
         * 学段，年级
         */
        const val DIALOG_ITEM_TERM = 2

        /* 书本版本 */
        const val DIALOG_ITEM_BOOK_VERSION = 3
    }

    /**
     * 选择学段对话框
     */
    private fun showSelectSubjectDialog() {
        // Each call inflates a fresh dialog and binds the three option groups to the presenter's
        // current lists; a null list yields zero items.
        val context = context ?: return
        val rootView = ViewUtils.inflate(context, R.layout.dialog_select_subject_hight_school)
        val dialog = AlertDialogUtil.showWrapContentDialog(rootView)
        // 学科筛选
        (rootView.findViewById<View>(R.id.checkbox_subject_layout) as CheckBoxLayout).let {
            it.setChildAdapterListener(this)
            it.checkItemCount = (presenter as HighSchoolHomePagePresenter).subjectList?.size ?: 0
        }
        // 学段筛选
        termCheckBoxLayout = rootView.findViewById(R.id.checkbox_term_layout)
        termCheckBoxLayout?.let {
            it.setChildAdapterListener(this)
            it.checkItemCount = (presenter as HighSchoolHomePagePresenter).gradeList?.size ?: 0
        }
        //版本
        llBookVersion = rootView.findViewById(R.id.llBookVersion)
        bookCheckBoxLayout = rootView.findViewById(R.id.checkbox_book_version_layout)
        bookCheckBoxLayout?.let {
            it.setChildAdapterListener(this)
            it.checkItemCount = (presenter as HighSchoolHomePagePresenter).bookVersionList?.size ?: 0
        }
        //是否展示版本筛选
        llBookVersion?.let {
            // The version row appears only when the presenter's showBookVersion returns true.
            it.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
        }

        val confirmTv = rootView.findViewById<View>(R.id.tv_confirm)
        val cancelTV = rootView.findViewById<View>(R.id.tv_cancel)
        // Confirm first lets the presenter settle the temporary positions and then checks them; if
        // the check fails, the dialog stays open so the user can change the choice.
        confirmTv.shakeClickNoMsg {
            //选择好学科、学段、版本进行矫正
            (presenter as HighSchoolHomePagePresenter).setSelectedPositions()
            //校验学段和学科
            if ((presenter as HighSchoolHomePagePresenter).checkGradeAndSubject()) {
                dialog.dismiss()
                //保存选择的学段和版本
                UserManager.getInstance().highSchoolGradeId = (presenter as HighSchoolHomePagePresenter).selectedGrade.id
                UserManager.getInstance().highSchoolBookVersion = (presenter as HighSchoolHomePagePresenter).selectedBookVersion.id
                //刷新数据
                (presenter as HighSchoolHomePagePresenter).onRefreshData()
            }
        }
        // Keeps a reference to the dialog on the confirm view.
        confirmTv.tag = dialog

        // Cancel only closes the dialog, and nothing held by the presenter is written to
        // UserManager.
        cancelTV.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    override fun onLoadBookSuccess(bookInfoList: List<BookResBean>) {
        updateBookView(bookInfoList)
    }

    /**
     * 更新盒子布局
     */
    private fun updateBookView(bookInfoList: List<BookResBean>) {
        //分页，每页最多展示BOOK_PAGE_COUNT个
        val pageLists: MutableList<MutableList<BookResBean>> = mutableListOf()
        // Starts a new page every BOOK_PAGE_COUNT books; itemList always points at the page
        // currently being filled.
        var itemList: MutableList<BookResBean>? = null

        var e = 0
        for (bookResBean in bookInfoList) {
            if (e % BOOK_PAGE_COUNT == 0) {
                itemList = mutableListOf()
                pageLists.add(itemList)
            }
            itemList?.add(bookResBean)
            e++
        }
        // With no books, an empty page is still added, so the pager and indicator have one page
        // instead of none.
        if (pageLists.isEmpty()) {
            pageLists.add(mutableListOf())
        }
        // The page adapter gets this fragment as its callback, so book taps reach onBook.
        val viewPageAdapter = HighSchoolBookViewPageAdapter(this).apply {
            setNewData(pageLists)
        }

        // A new adapter replaces the old one on every load, and the indicator is then rebound to
        // the pager so its dot count matches the new page count.
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.adapter = viewPageAdapter

        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.requestLayout()
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let {
            mRootView?.findViewById<IndicatorView>(R.id.indicatorView)
                ?.setupWithViewPager(it)
        }

    }

    /***************************隔离绘制盒子******************************/
    override fun onBindChild(
        convertView: CheckBoxLayout?,
        viewTemp: TextView?,
        position: Int
    ) {
        // Called for each option as the dialog lays it out. It picks the presenter list and
        // current selection by which layout is binding, then sets the label, the selected state
        // and the visibility.
        val dialogType: Int
        var name: String? = null
        var selectedPos: Int = 0

        // Selection flags are only set on DrawableStateTextView children; other TextViews just get
        // their label.
        val tv = if (viewTemp is DrawableStateTextView) {
            viewTemp
        } else {
            null
        }

        when (convertView?.id) {
            R.id.checkbox_term_layout -> {
                dialogType = DIALOG_ITEM_TERM
                name = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(position).name
                selectedPos = (presenter as HighSchoolHomePagePresenter).selectedGradePos
            }
            R.id.checkbox_subject_layout -> {
                dialogType = DIALOG_ITEM_SUBJECT
                name = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(position).name
                selectedPos = (presenter as HighSchoolHomePagePresenter).selectedSubjectPos
            }
            R.id.checkbox_book_version_layout -> {
                dialogType = DIALOG_ITEM_BOOK_VERSION
                name = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(position).name
                selectedPos = (presenter as HighSchoolHomePagePresenter).selectedBookVersionPos
            }
            else -> dialogType = 0
        }

        // An unknown layout leaves name null and dialogType 0, so the label is blank.
        viewTemp?.text = name ?: ""
        // Binding uses getFilterDialogItemEnable2, while the tap-driven refreshes below use
        // getFilterDialogItemEnable.
        val enable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable2(dialogType, position)
        val isSelect = position == selectedPos
        if (enable) {
            tv?.isOnSelect = isSelect
            tv?.isSelected = isSelect
        } else {
            // If the selected option turns out to be disabled, the presenter is told to drop that
            // selection rather than show it as selected.
            if (isSelect) {
                (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(dialogType)
            }
        }
        tv?.isEnabled = enable
        // Disabled options are removed from the layout with GONE, not just greyed out.
        tv?.visibility = if (enable) View.VISIBLE else View.GONE


    }

    /**
     * A tap records the temporary position and then re-filters the dependent groups: grade affects
     * versions, subject affects grades and versions, and version affects grades.
     */
    override fun onCheckLayoutChildSelected(parent: CheckBoxLayout?, view: TextView?, pos: Int) {

        // 更新点击操作
        when (parent?.id) {
            R.id.checkbox_term_layout -> { // 年级
                (presenter as HighSchoolHomePagePresenter).setTempGradePos(pos)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_subject_layout -> { // 学科
                (presenter as HighSchoolHomePagePresenter).setTempSubjectPos(pos)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_book_version_layout -> { // 书本版本
                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(pos)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
            }
        }

    }

    /**
     * Does nothing when the dialog has not been shown yet, so the layout is still null.
     */
    private fun refreshCheckBoxEnableStatus(box: CheckBoxLayout?, type: Int) {
        if (box == null) {
            return
        }
        val childCount = box.childCount

        // First pass: hides each option the presenter now rejects and, if that option was
        // selected, clears it both on the view and in the presenter. A layout with no children
        // skips the loop, since 0..-1 is empty.
        for (i in 0..(childCount - 1)) {
            val child: View? = box.getChildAt(i)
            if (child is DrawableStateTextView) {
                val nowIsSelected = child.isOnSelect
                val enable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                child.isEnabled = enable
                child.visibility = if (enable) View.VISIBLE else View.GONE
                if (nowIsSelected && !enable) {
                    child.setSelected(false)
                    child.isOnSelect = false
                    (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
                }
            }
        }
        //不能缺省自动选择版本
        if (type == DIALOG_ITEM_BOOK_VERSION) {
            // Second pass, versions only: when the presenter holds no temporary version
            // (tempBookVersionPos is -1), the first enabled option is selected and recorded, so a
            // version is never left unchosen while one is available. For example, if options 0 and
            // 1 are hidden and 2 is enabled, option 2 becomes the version. The version row's
            // visibility is then refreshed.
            for (i in 0..(childCount - 1)) {
                val child: View? = box.getChildAt(i)
                if (child is DrawableStateTextView) {
                    val nowIsSelected = child.isOnSelect
                    val enable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                    if (!nowIsSelected && enable && (presenter as HighSchoolHomePagePresenter).tempBookVersionPos == -1) {
                        child.isSelected = true
                        child.isOnSelect = true
                        (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(i)
                        break
                    }
                }
            }
            //刷新版本
            llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
        }

    }

    /***************************隔离绘制盒子******************************/


    override fun onStartLoadBook(currentTip: String) {

        // Shows the presenter's label for the book list about to load.
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)?.let {
            it.text = currentTip
        }
    }

    /**
     * 开始加载知识图谱
     */
    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)?.let {
            // A null subject name shows as blank.
            it.text = subject.name ?: ""
        }
    }

    /**
     * 设置知识图谱实时业务界面
     */
    override fun showKnowledgeGraph(show: Boolean) {
        // Switches between two states: the chart with its action button, or the empty image with a
        // hint text. Any exception while touching the views is only printed.
        try {
            if (show) {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
                    it.visibility = View.VISIBLE
                }
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.let {
                    it.visibility = View.INVISIBLE
                }
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.let {
                    it.text = "( 点击各知识点可查看详情 )"
                }
                // In the shown state the hint text is set but then hidden, so it is visible only
                // in the empty state.
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)
                    ?.visibility = View.GONE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.let {
                    it.visibility = View.VISIBLE
                }
            } else {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
                    // Old data is cleared and the chart made INVISIBLE, which keeps its space in
                    // the layout.
                    it.clearRadarData()
                    it.visibility = View.INVISIBLE
                }
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.let {
                    it.visibility = View.VISIBLE
                }
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.let {
                    it.text = "( 抱歉，暂无详细学情分析 )"
                }
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)
                    ?.visibility = View.VISIBLE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.let {
                    it.visibility = View.INVISIBLE
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 显示知识图谱提示信息
     */
    override fun showKnowledgeGraphResponseMsg(msg: String?) {
        // Shows the message in a single-button dialog; skipped when the fragment is detached from
        // an activity.
        val it = activity ?: return
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
            it,
            null,
            msg,
            it.getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
            null
        )
    }

    /**
     * 绑定知识图谱
     */
    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {

        // A null or empty node list falls back to the empty state and leaves the chart data
        // untouched here.
        if (nodeBeanList.isNullOrEmpty()) {
            showKnowledgeGraph(false)
            return
        }

        //刻度数据
        val valuesText: MutableList<String> = ArrayList()
        //要绘制的数据
        val values: MutableList<Float> = ArrayList()
        for (bean in nodeBeanList) {
            // Each node contributes one radar value and one two-line label of name and percentage,
            // in list order.
            val value = DepthStudyUtil.getMasteryProgress(bean.mastery)
            values.add(value.toFloat())

            var name: String = bean.name
            // Names longer than 9 characters are cut to their first 8 plus "...", so a
            // 12-character name keeps its first 8, while a 9-character name is kept whole.
            if (name.length > 9) {
                name =
                    String.format(Locale.getDefault(), "%s...", name.substring(0, 8))
            }
            // For example, a node with progress 85 gets a label of its name, a line break, then
            // "85.0%".
            valuesText.add(
                String.format(
                    Locale.getDefault(),
                    "%s\n%.1f%%",
                    name,
                    value.toFloat()
                )
            )
        }
        val radarData = RadarData(values)
        radarData.setColor(resources.getColor(R.color.color_1890FF))

        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
            // Previous data is cleared first, so repeated binds replace the dataset instead of
            // stacking another one.
            it.clearRadarData()
            it.addData(radarData)
            it.setHighIconResid(R.mipmap.bg_right)
            it.setVertexText(valuesText)
        }

        // 显示详细学情分析
        showKnowledgeGraph(true)
    }

    /**
     * 点击盒子
     */
    override fun onBook(bookResBean: BookResBean) {
        //根据点击课本的状态跳转进入不同的页面
        val fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookResBean.bookId)
        // A book with no stored record is judged from a default FileDownloadStatus; index 0 of the
        // result decides which screen opens.
        val downloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(
            fileDownloadStatus ?: FileDownloadStatus()
        )
        val mIsBookDownload = downloadStatus[0]
        val mIsBookCached = downloadStatus[1]
        activity?.let {
            val bookId = bookResBean.bookId ?: ""
            // Downloaded books open StudentBookDetailActivity with subject, name, id, user name
            // and question count. Other books are registered with BookProxyManager and open
            // BookDetailActivity with only the id, blank if missing.
            if (mIsBookDownload) {
                val intent = Intent(it, StudentBookDetailActivity::class.java)
                intent.putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                intent.putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                intent.putExtra("KEY_BOOK_ID", bookResBean.bookId)
                intent.putExtra("KEY_USER_NAME", UserManager.getInstance().userName)
                intent.putExtra("KEY_QUESTION_COUNT", bookResBean.count)
                it.startActivity(intent)
            } else {
                BookProxyManager.getInstance()
                    .putBookType(bookResBean)
                val intent = Intent(it, BookDetailActivity::class.java)
                intent.putExtra("bookId", bookId)
                it.startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears HighSchoolBookManager each time the view is destroyed, not only when the fragment
        // itself ends.
        HighSchoolBookManager.get().clear()
    }

    /**
     * Layout for this page; every findViewById lookup here runs on mRootView.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_high_school_home_page
    }
}
