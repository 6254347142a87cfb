/*
 * Builds a high-school home page with four parts: the user's header and question counts, a paged
 * grid of books, a radar chart of knowledge-point mastery, and a dialog for filtering by subject,
 * grade and book version. The presenter is created in initPresenter and drives the data. It calls
 * back into this fragment's view methods to set the subject label, fill the book pager, bind the
 * radar chart and update the counts. In the filter dialog, each CheckBoxLayout asks onBindChild
 * for its items. Taps are stored in the presenter as temporary positions and cascade to dependent
 * rows, and only the confirm button turns them into the committed choice. The dialog's layouts are
 * kept in fields so the cascade can reach them while the dialog is open.
 */
package com.xh.abrustu.englishword.highschool.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.englishword.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.englishword.bookstore.ui.impl.BookDetailActivity
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookAdapter
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookViewPageAdapter
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.highschool.presenter.HighSchoolHomePagePresenter
import com.xh.abrustu.chinese.highschool.view.HighSchoolViewPager
import com.xh.abrustu.englishword.homepage.ui.impl.StudentBookDetailActivity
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
import java.util.ArrayList
import java.util.Locale
import com.xh.abrustu.math.R as MathR
import com.xh.abrutchrank.R as RankR
import com.xh.common.R as CommonR
import com.xh.view.R as ViewR

/**
 * Serves as the presenter's view, as the book adapter's click callback (onBook) and as the
 * listener that binds and reacts to the filter dialog's check items.
 */
class HighSchoolHomePageFragment: BaseFragment(),
    HighSchoolHomePageContract.View, HighSchoolBookAdapter.CallBack,
    CheckBoxLayout.ChildAdapterListener {
    companion object {
        /**
         * Number of books on each pager page; for example, 17 books become pages of 8, 8 and 1.
         */
        private const val BOOK_PAGE_COUNT = 8
        //筛选弹窗 item选择/下拉
        const val DIALOG_ITEM_SUBJECT = 1 //科目
        /**
         * These type codes are passed to the presenter's filter queries; onBindChild uses 0 for
         * any layout that is not one of the three.
         */
        const val DIALOG_ITEM_TERM = 2 // 选择册
        const val DIALOG_ITEM_BOOK_VERSION = 3 // 出版社
    }
    /**
     * This and the next two fields are null until the dialog first opens, and each opening
     * replaces them; refreshCheckBoxEnableStatus and the book-version visibility updates go
     * through them.
     */
    private var llBookVersion: LinearLayout? = null
    private var termCheckBoxLayout: CheckBoxLayout? = null
    private var bookCheckBoxLayout: CheckBoxLayout? = null
    /**
     * Used by onBook to read the stored download record of a tapped book.
     */
    private val fileDownloadStatusDaoHelper: FileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()

    override fun initPresenter(): HighSchoolHomePagePresenter {
        return HighSchoolHomePagePresenter()
    }

    /**
     * Views are configured before presenter.init so that data the presenter pushes back lands on a
     * chart and a pager that are already set up; the radar starts in its empty state.
     */
    override fun initView() {
        updateUserComInfo()
        initBookView()
        initKnowledgeGraphView()
        (presenter as HighSchoolHomePagePresenter?)?.init()
    }

    /**
     * Does nothing if the fragment is detached or the indicator is missing from the layout; the
     * selected slider is drawn wider than the others and uses the second colour.
     */
    private fun initIndicatorView() {
        val context = context ?: return
        val unselectedColor = ContextCompat.getColor(context, CommonR.color.color_eeeeee)
        val selectedColor = ContextCompat.getColor(context, RankR.color.color_6ca1ff)
        val indicator = mRootView?.findViewById<IndicatorView>(R.id.indicatorView) ?: return
        indicator.setOrientation(0)
        indicator.setSliderColor(unselectedColor, selectedColor)
        val sliderWidth = indicator.resources.getDimensionPixelOffset(ViewR.dimen.dp_10)
        val sliderGap = indicator.resources.getDimensionPixelOffset(ViewR.dimen.dp_12)
        val sliderWidthSelected = indicator.resources.getDimensionPixelOffset(ViewR.dimen.dp_24)
        indicator.setSliderWidth(sliderWidth.toFloat(), sliderWidthSelected)
        indicator.setSliderHeight(sliderWidth.toFloat())
        indicator.setSliderGap(sliderGap)
        indicator.setSlideMode(4)
        indicator.setIndicatorStyle(4)
    }

    override fun layoutId(): Int {
        return MathR.layout.fragment_high_school_home_page
    }

    /**
     * Refreshes the question counts each time the page resumes; the presenter answers through
     * updateUserInfo.
     */
    override fun onResume() {
        super.onResume()
        (presenter as HighSchoolHomePagePresenter?)?.updateUserInfo()
    }

    /**
     * The avatar loads only when a user is logged in, but the name and school texts are set either
     * way.
     */
    private fun updateUserComInfo() {
        if (UserManager.getInstance().getUser() != null) {
            mRootView?.findViewById<ImageView>(R.id.profile_image)?.let {
                KotlinUtils.setImageAvatar(
                    it,
                    UserManager.getInstance().getAvatarPath(),
                    UserManager.getInstance().getAvatarMd5(),
                    true
                )
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.text = UserManager.getInstance().getUserName()
        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.text = UserManager.getInstance().getSchoolName()
    }

    /**
     * A null bean or a null count shows "0" rather than an empty field.
     */
    override fun updateUserInfo(userInfoBean: UserInfoBean?) {
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)?.apply {
            text = userInfoBean?.getTodayQuestionCount()?.toString() ?: "0"
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)?.apply {
            text = userInfoBean?.getQuestionCount()?.toString() ?: "0"
        }
    }

    /**
     * Tapping the subject bar opens the filter dialog; shakeClickNoMsg wraps the click handler.
     */
    private fun initBookView() {
        initIndicatorView()
        mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.shakeClickNoMsg {
            showSelectSubjectDialog()
        }
    }

    /**
     * Rotation is off, and the maximum is 100 to match mastery given as a percentage; a tapped
     * vertex passes its index to the presenter, which needs a live activity.
     */
    private fun initKnowledgeGraphView() {
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
            setRotationEnable(false)
            setMaxValue(100f)
            setOnVerTextClickListener { position ->
                activity?.let { (presenter as HighSchoolHomePagePresenter).startKnowledgeGraphActivity(position, it) }
            }
        }

        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.shakeClickNoMsg {
            activity?.let { (presenter as HighSchoolHomePagePresenter).clickOnPlayKnowledgeGraph(it) }
        }
        showKnowledgeGraph(false)
    }

    /**
     * Returns if the fragment is detached; a null list from the presenter gives that row zero
     * items, and the book-version row is shown or hidden as the presenter decides.
     */
    private fun showSelectSubjectDialog() {
        val context = context ?: return
        val v = ViewUtils.inflate(context, MathR.layout.dialog_select_subject_hight_school)
        val dialog: Dialog = AlertDialogUtil.showWrapContentDialog(v)
        val checkLayout: CheckBoxLayout = v.findViewById(MathR.id.checkbox_subject_layout)
        checkLayout.setChildAdapterListener(this)
        val subjectList = (presenter as HighSchoolHomePagePresenter).getSubjectList()
        checkLayout.setCheckItemCount(subjectList?.size ?: 0)

        // The term and version layouts are kept in fields because onCheckLayoutChildSelected must
        // refresh one row when another changes.
        termCheckBoxLayout = v.findViewById(MathR.id.checkbox_term_layout)
        termCheckBoxLayout?.setChildAdapterListener(this)
        termCheckBoxLayout?.let {
            val gradeList = (presenter as HighSchoolHomePagePresenter).getGradeList()
            it.setCheckItemCount(gradeList?.size ?: 0)
        }

        llBookVersion = v.findViewById<LinearLayout>(MathR.id.llBookVersion)
        bookCheckBoxLayout = v.findViewById<CheckBoxLayout>(MathR.id.checkbox_book_version_layout)
        bookCheckBoxLayout?.setChildAdapterListener(this)
        bookCheckBoxLayout?.let {
            val bookVersionList = (presenter as HighSchoolHomePagePresenter).getBookVersionList()
            it.setCheckItemCount(bookVersionList?.size ?: 0)
        }
        llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())

        val confirm = v.findViewById<View>(RankR.id.tv_confirm)
        val cancel = v.findViewById<View>(RankR.id.tv_cancel)
        // The temporary picks are copied into the selection first and then validated; only if that
        // passes is the dialog closed, the grade and book version ids saved to UserManager and the
        // data reloaded, otherwise the dialog stays open.
        confirm.shakeClickNoMsg {
            (presenter as HighSchoolHomePagePresenter).setSelectedPositions()
            if ((presenter as HighSchoolHomePagePresenter).checkGradeAndSubject()) {
                dialog.dismiss()
                UserManager.getInstance().setHighSchoolGradeId((presenter as HighSchoolHomePagePresenter).getSelectedGrade().id)
                UserManager.getInstance().setHighSchoolBookVersion((presenter as HighSchoolHomePagePresenter).getSelectedBookVersion().id)
                (presenter as HighSchoolHomePagePresenter).onRefreshData()
            }
        }
        confirm.tag = dialog
        // Cancel only closes the dialog; the temporary picks are not committed here.
        cancel.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    /**
     * Called for each item as a layout is filled; the layout id decides which presenter list
     * supplies the name and which committed position counts as selected.
     */
    override fun onBindChild(checkBoxLayout: CheckBoxLayout?, textView: TextView?, position: Int) {
        // Only DrawableStateTextView items get selection, enabled and visibility state; any other
        // TextView just gets its text.
        val v = if (textView is DrawableStateTextView) textView else null

        val type: Int
        var name: String?
        val curPos: Int
        when (checkBoxLayout?.id) {
            MathR.id.checkbox_subject_layout -> {
                type = DIALOG_ITEM_SUBJECT
                name = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(position).name
                curPos = (presenter as HighSchoolHomePagePresenter).getSelectedSubjectPos()
            }

            MathR.id.checkbox_term_layout -> {
                type = DIALOG_ITEM_TERM
                name = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(position).name
                curPos = (presenter as HighSchoolHomePagePresenter).getSelectedGradePos()
            }

            MathR.id.checkbox_book_version_layout -> {
                type = DIALOG_ITEM_BOOK_VERSION
                name = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(position).name
                curPos = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersionPos()
            }

            else -> {
                type = 0
                name = null
                curPos = 0
            }
        }
        textView?.text = name ?: ""
        // Disabled items are hidden with GONE rather than greyed out; for example, with curPos 2,
        // an enabled item 2 is drawn selected, while a disabled item 2 makes the presenter clear
        // that type's selection.
        val isCanChoose = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable2(type, position)
        val isChoose = position == curPos
        if (isCanChoose) {
            if (isChoose) {
                v?.isOnSelect = true
                v?.isSelected = true
            } else {
                v?.isOnSelect = false
                v?.isSelected = false
            }
        } else {
            if (isChoose) {
                (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
            }
        }
        v?.isEnabled = isCanChoose
        v?.visibility = if (isCanChoose) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * Taps change only temporary positions in the presenter; subject refreshes both term and
     * version, term refreshes version, and version refreshes term.
     */
    override fun onCheckLayoutChildSelected(checkBoxLayout: CheckBoxLayout?, child: TextView?, position: Int) {
        when (checkBoxLayout?.id) {
            MathR.id.checkbox_subject_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempSubjectPos(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            MathR.id.checkbox_term_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempGradePos(position)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            MathR.id.checkbox_book_version_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
            }
        }
    }

    /**
     *@description
     * 当前选择的出版社或册次发送变化，重排下级选项是否可以点击
     */
    private fun refreshCheckBoxEnableStatus(checkBoxLayout: CheckBoxLayout?, type: Int) {
        // Child index i is taken as the same index in the presenter's list for that type, so the
        // layout's children must stay in list order.
        if (checkBoxLayout == null) return
        val count = checkBoxLayout.childCount
        for (i in 0 until count) {
            val child = checkBoxLayout.getChildAt(i)
            if (child is DrawableStateTextView) {
                val isCurSelect = child.isOnSelect
                val isCanChoose = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                child.isEnabled = isCanChoose
                child.visibility = if (isCanChoose) View.VISIBLE else View.GONE //是否可选择

                if (isCurSelect && !isCanChoose) {//当前已选中的，修改类型不可选，需要清除相关选项
                    child.isSelected = false
                    child.isOnSelect = false
                    (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
                }
            }
        }

        // Only the book-version row is auto-filled. If the presenter's temporary version is -1
        // after the pass above, the first enabled, unselected child is picked; with items 0 and 1
        // disabled and item 2 enabled, item 2 is selected and setTmpBookVersion(2) is called. The
        // break stops after one pick.
        when (type) {
            DIALOG_ITEM_BOOK_VERSION -> {
                for (i in 0 until count) { // 亮出 可以选择项, 尚未自动选择，将之自动选择
                    val child = checkBoxLayout.getChildAt(i)
                    if (child is DrawableStateTextView) {
                        val isCurSelect = child.isOnSelect
                        val isCanChoose = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                        if (!isCurSelect && isCanChoose) {
                            val tmpPos = (presenter as HighSchoolHomePagePresenter).getTempBookVersionPos()
                            if (tmpPos == -1) {
                                child.isSelected = true
                                child.isOnSelect = true
                                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(i)
                                break
                            }
                        }
                    }
                }

                llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion()) //选择项刷新完毕再刷新
            }
        }
    }

    /**
     * Shows the grade-and-subject text the presenter built for the current load.
     */
    override fun onStartLoadBook(chooseGradeAndSubject: String) {
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)?.text = chooseGradeAndSubject
    }

    override fun onLoadBookSuccess(data: List<BookResBean>) {
        updateBookView(data)
    }

    /**
     * Splits the books into pages of BOOK_PAGE_COUNT. An empty list still gives one empty page, so
     * the pager and indicator always have a page to show.
     */
    private fun updateBookView(data: List<BookResBean>) {
        val datas = ArrayList<MutableList<BookResBean>>()
        var list: ArrayList<BookResBean>? = null
        data.forEachIndexed { i, item ->
            if (i % BOOK_PAGE_COUNT == 0) {
                list = ArrayList<BookResBean>()
                datas.add(list as MutableList<BookResBean>)
            }
            list?.add(item)
        }
        if (datas.isEmpty()) {
            datas.add(mutableListOf<BookResBean>())
        }
        // A new adapter is built on each load, and the indicator is bound to the pager again so
        // its dot count matches the new page count.
        val pagerAdapter = HighSchoolBookViewPageAdapter(this).apply {
            setNewData(datas)
        }
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.apply {
            adapter = pagerAdapter
        }
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.requestLayout()
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let {
            mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.setupWithViewPager(it)
        }
    }

    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)?.text = subject.name ?: ""
    }

    /**
     * Switches between the chart state and the empty-data state; any exception while updating the
     * views is caught and printed, so a missing or broken view does not crash the page.
     */
    override fun showKnowledgeGraph(enable: Boolean) {
        try {
            if (enable) {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)
                    ?.visibility = View.VISIBLE //开启数据后重新显示雷达图
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.INVISIBLE //清空无数据状态提示
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text =
                    "( 点击各知识点可查看详情 )"//显示知识图内容描述
                // The hint text is set, but in the data state it is hidden, and only the action
                // button is shown.
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.GONE //清空无数据状态提示
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.VISIBLE
            } else {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
                    clearRadarData()//数据为空时，清空雷达图
                    visibility = View.INVISIBLE //数据为空时，关闭雷达图显示
                }

                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.VISIBLE //显示无数据状态提示
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text =
                    "( 抱歉，暂无详细学情分析 )" //显示知识图内容描述
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.VISIBLE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the message in a centred dialog with only an acknowledge button; nothing is shown if
     * the fragment is detached.
     */
    override fun showKnowledgeGraphResponseMsg(message: String?) {
        activity?.let {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
                it,
                null,
                message,
                it.getString(RankR.string.use_limit_ok_I_know),
                null
            )
        }
    }

    /**
     * An empty list switches to the empty state. Otherwise each node's mastery is turned into a
     * percentage through DepthStudyUtil, and its label is its name plus that value to one decimal
     * place.
     */
    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {
        if (nodeBeanList.isEmpty()) {
            showKnowledgeGraph(false)
            return
        }
        val vertexTexts = ArrayList<String>()
        val masteryList = ArrayList<Float>()
        nodeBeanList.forEach {
            val mastery = DepthStudyUtil.getMasteryProgress(it.mastery).toFloat()
            masteryList.add(mastery)
            var title = it.name
            // Names of 9 characters or fewer are kept whole; a 12-character name becomes its first
            // 8 characters plus "...", and with mastery 75 the label is that text, a line break
            // and "75.0%".
            if (title.length > 9) {
                title = String.format(Locale.getDefault(), "%s...", title.substring(0, 8))
            }
            val vertexText = String.format(Locale.getDefault(), "%s\n%.1f%%", title, mastery)
            vertexTexts.add(vertexText)
        }
        val data = RadarData(masteryList)
        // Resources.getColor without a theme is deprecated on newer Android versions but still
        // returns the colour.
        data.color = resources.getColor(CommonR.color.color_1890FF)

        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
            // The chart is cleared before the new data set is added, so a repeat bind does not
            // stack the old data on the new.
            clearRadarData()
            addData(data)
            setHighIconResid(MathR.mipmap.bg_right)
            setVertexText(vertexTexts)
        }
        showKnowledgeGraph(true)
    }

    /**
     * If no download record exists, a fresh FileDownloadStatus is checked instead. The first two
     * flags from getBookDownloadStatus are read as downloaded and has-update, and only the first
     * decides the path.
     */
    override fun onBook(bookResBean: BookResBean) {
            val bookStatusEntity = fileDownloadStatusDaoHelper.load(bookResBean.bookId)
            val status: BooleanArray =
                FileDownloadStatusDaoHelper.getBookDownloadStatus(bookStatusEntity ?: FileDownloadStatus())
            val downloadSuccess = status[0]
            val downloadUpdate = status[1]

            activity?.let {
                val bookId = bookResBean.bookId ?: ""
                // A downloaded book opens StudentBookDetailActivity with the subject, name, id,
                // user name and question count.
                if (downloadSuccess) {
                    val detailIntent = Intent(
                        it,
                        StudentBookDetailActivity::class.java
                    )
                    detailIntent.putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                    detailIntent.putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                    detailIntent.putExtra("KEY_BOOK_ID", bookResBean.bookId)
                    detailIntent.putExtra("KEY_USER_NAME", UserManager.getInstance().userName)
                    detailIntent.putExtra("KEY_QUESTION_COUNT", bookResBean.getCount())

                    it.startActivity(detailIntent)
                } else {
                    // A book that is not downloaded is registered with BookProxyManager before
                    // BookDetailActivity opens with only its id; a null id becomes "".
                    BookProxyManager.getInstance().putBookType(bookResBean)
                    val detailIntent =
                        Intent(it, BookDetailActivity::class.java) //不带题目数量
                    detailIntent.putExtra("bookId", bookId)
                    it.startActivity(detailIntent)
                }
            }
    }

    /**
     * Clears HighSchoolBookManager's state together with the view, so a recreated view starts from
     * a fresh load.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HighSchoolBookManager.get().clear()
    }
}
