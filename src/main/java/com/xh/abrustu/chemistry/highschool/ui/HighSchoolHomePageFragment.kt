/*
 * Runs the high school home page: the user's profile and answer counts, a paged pager of books,
 * and a radar chart of knowledge mastery. The presenter drives it through the contract's View
 * callbacks: onStartLoadBook, onLoadBookSuccess, bindKnowledgeGraph and updateUserInfo. The
 * subject, term and book-version dialog is built from CheckBoxLayouts that call back into
 * onBindChild and onCheckLayoutChildSelected. Picks are kept as temporary positions in the
 * presenter and are committed only on confirm. Whether each option is enabled is asked of the
 * presenter, and every change of subject, term or version re-filters the other layouts.
 */
package com.xh.abrustu.chemistry.highschool.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.chemistry.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.chemistry.bookstore.ui.impl.BookDetailActivity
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
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the presenter's view, the book adapter's click callback and the child adapter for every
 * CheckBoxLayout in the selection dialog.
 */
class HighSchoolHomePageFragment : BaseFragment() ,HighSchoolHomePageContract.View, HighSchoolBookAdapter.CallBack, CheckBoxLayout.ChildAdapterListener {

    companion object {
        /**
         * These ids tell the presenter which dialog group a position belongs to when asking
         * whether it is enabled or reporting that the selected item became disabled.
         */
        const val DIALOG_ITEM_SUBJECT = 1
        const val DIALOG_ITEM_TERM = 2
        const val DIALOG_ITEM_BOOK_VERSION = 3
        /**
         * Number of books per pager page; updateBookView cuts the book list into chunks of this
         * size.
         */
        private const val BOOK_PAGE_COUNT = 8
    }

    /**
     * These three view references point at the most recently built dialog, so later clicks in one
     * group can re-filter the other groups.
     */
    private var bookCheckBoxLayout: CheckBoxLayout? = null
    private var llBookVersion: LinearLayout? = null
    private var termCheckBoxLayout: CheckBoxLayout? = null
    /**
     * Reads each book's local download record when a book is tapped.
     */
    private val fileDownloadStatusDaoHelper: FileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()


    /**
     * The presenter is initialised last, after the profile, book header, indicator, radar
     * listeners and empty graph state have been set up.
     */
    override fun initView() {
        this.updateUserComInfo()
        this.initBookView()
        this.initKnowledgeGraphView()
        (presenter as HighSchoolHomePagePresenter?)?.init()
    }

    private fun initIndicatorView() {
        // Returns without styling when the fragment has no context, for example when it is not
        // attached.
        val context = this.context ?: return
        val colorGray = ContextCompat.getColor(context,R.color.color_eeeeee)
        val colorBlue = ContextCompat.getColor(context,R.color.color_6ca1ff)
        mRootView?.let {
            it.findViewById<IndicatorView>(R.id.indicatorView)?.apply {
                // horizontal orientation
                setOrientation(0)
                // Unselected items use the gray colour and the current item uses the blue one.
                setSliderColor(colorGray, colorBlue)
                val itemWidth = resources.getDimensionPixelOffset(R.dimen.dp_10)
                val itemGap = resources.getDimensionPixelOffset(R.dimen.dp_12)
                val itemActiveWidth = resources.getDimensionPixelOffset(R.dimen.dp_24)
                // The current item is drawn wider (dp_24) than the others (dp_10), while all share
                // the dp_10 height.
                setSliderWidth(itemWidth.toFloat(), itemActiveWidth.toFloat())
                setSliderHeight(itemWidth.toFloat())
                setSliderGap(itemGap.toFloat())
                setSlideMode(4)
                setIndicatorStyle(4)
            }
        }
    }

    /**
     * Every other method casts presenter to this class, so they rely on the presenter created
     * here.
     */
    override fun initPresenter(): HighSchoolHomePagePresenter {
        return HighSchoolHomePagePresenter()
    }

    override fun onResume() {
        super.onResume()
        (presenter as HighSchoolHomePagePresenter?)?.updateUserInfo()
    }

    private fun updateUserComInfo() {
        // The avatar is loaded only for a logged-in user, while name and school are bound from
        // UserManager either way.
        if (UserManager.getInstance().user != null) {
            mRootView?.findViewById<ImageView>(R.id.profile_image)?.let {
                KotlinUtils.setImageAvatar(it, UserManager.getInstance().avatarPath, UserManager.getInstance().avatarMd5, true)
            }
        }
        //绑定名字
        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.let {
            it.text = UserManager.getInstance().userName
        }
        //绑定学校
        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.let {
            it.text = UserManager.getInstance().schoolName
        }
    }

    override fun updateUserInfo(userInfoBean: UserInfoBean?) {
        //绑定今天答题数
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)?.let {
            // A null bean or a null count shows "0"; a count of 12 shows "12".
            it.text = userInfoBean?.todayQuestionCount?.toString() ?: "0"
        }
        //绑定总答题数
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)?.let {
            it.text = userInfoBean?.questionCount?.toString() ?: "0"
        }
    }

    private fun initBookView() {
        initIndicatorView()
        mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.let {
            // The header row opens the subject, term and version picker.
            it.shakeClickNoMsg {
                showSelectSubjectDialog()
            }
        }
    }

    private fun initKnowledgeGraphView() {
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
            setRotationEnable(false)
            // A ceiling of 100 matches the mastery values plotted in bindKnowledgeGraph, which are
            // labelled as percentages.
            setMaxValue(100F)
            // The tapped vertex index is passed on as is, so it lines up with the node order used
            // in bindKnowledgeGraph.
            setOnVerTextClickListener {position->
                activity?.let {
                    (presenter as HighSchoolHomePagePresenter).startKnowledgeGraphActivity(position,it)
                }
            }
        }

        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.let {
            it.shakeClickNoMsg {
                activity?.let { activity->
                    (presenter as HighSchoolHomePagePresenter).clickOnPlayKnowledgeGraph(activity)
                }
            }
        }
        // The chart starts in its empty state until bindKnowledgeGraph supplies nodes.
        this.showKnowledgeGraph(false)
    }

    private fun showSelectSubjectDialog() {
        val context = context ?: return
        // A fresh dialog view is inflated on each call, and the term, version and row fields below
        // are re-pointed at it.
        val v = ViewUtils.inflate(context, R.layout.dialog_select_subject_hight_school)
        val dialog = AlertDialogUtil.showWrapContentDialog(v)
        v.findViewById<CheckBoxLayout>(R.id.checkbox_subject_layout).let {
            it.setChildAdapterListener(this)
            // The item count comes from the presenter's list, and a null list gives zero items.
            it.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getSubjectList()?.size ?: 0)
        }
        // Kept in a field so a subject pick can re-filter terms in onCheckLayoutChildSelected.
        termCheckBoxLayout = v.findViewById<CheckBoxLayout>(R.id.checkbox_term_layout)?.apply {
            this.setChildAdapterListener(this@HighSchoolHomePageFragment)
        }
        termCheckBoxLayout?.let {
            it.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getGradeList()?.size ?: 0)
        }

        llBookVersion = v.findViewById(R.id.llBookVersion)
        // Kept in a field so subject or term picks can re-filter versions.
        bookCheckBoxLayout = v.findViewById<CheckBoxLayout?>(R.id.checkbox_book_version_layout)?.apply {
            this.setChildAdapterListener(this@HighSchoolHomePageFragment)
        }
        bookCheckBoxLayout?.let {
            it.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getBookVersionList()?.size ?: 0)
        }
        llBookVersion?.let {
            // The presenter decides whether the book version row is shown at all.
            it.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
        }
        v.findViewById<View>(R.id.tv_confirm).let { confirmView->
            v.findViewById<View>(R.id.tv_cancel).let { cancelView->
                confirmView.shakeClickNoMsg {
                    (presenter as HighSchoolHomePagePresenter).setSelectedPositions()
                    // Temporary positions are committed first, and the check decides whether the
                    // dialog may close; if it fails, the dialog stays open and nothing is saved.
                    if ((presenter as HighSchoolHomePagePresenter).checkGradeAndSubject()) {
                        dialog.dismiss()
                        // The chosen grade id and book version id are stored on UserManager before
                        // the presenter reloads the data.
                        UserManager.getInstance().highSchoolGradeId = (presenter as HighSchoolHomePagePresenter).getSelectedGrade().id
                        UserManager.getInstance().highSchoolBookVersion = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion().id
                        (presenter as HighSchoolHomePagePresenter).onRefreshData()
                    }
                }
                confirmView.tag = dialog
                // Cancel only dismisses the dialog and does not call setSelectedPositions.
                cancelView.shakeClickNoMsg {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Called for each item position of a layout, and sets the item's label, selected state,
     * enabled state and visibility.
     */
    override fun onBindChild(checkBoxLayout: CheckBoxLayout?, child: TextView?, position: Int) {
        // Items that are not DrawableStateTextView still get their text but no selection or enable
        // state.
        val view = child as? DrawableStateTextView
        var name: String? = null
        var selectedPosition: Int = 0
        var dialogItem: Int = 0
        // An unknown layout id leaves dialogItem at 0, selectedPosition at 0 and an empty label.
        when (checkBoxLayout?.id) {
            R.id.checkbox_subject_layout -> {
                selectedPosition = (presenter as HighSchoolHomePagePresenter).getSelectedSubjectPos()
                name = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(position).name
                dialogItem = DIALOG_ITEM_SUBJECT
            }
            R.id.checkbox_term_layout -> {
                selectedPosition = (presenter as HighSchoolHomePagePresenter).getSelectedGradePos()
                name = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(position).name
                dialogItem = DIALOG_ITEM_TERM
            }
            R.id.checkbox_book_version_layout -> {
                selectedPosition = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersionPos()
                dialogItem = DIALOG_ITEM_BOOK_VERSION
                name = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(position).name
            }
        }
        child?.text = name?:""
        // This path uses getFilterDialogItemEnable2, while refreshCheckBoxEnableStatus uses
        // getFilterDialogItemEnable.
        val filterDialogItemEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable2(dialogItem, position)
        // An item counts as checked when its position equals the presenter's stored selection; for
        // example, a stored grade position of 2 checks item 2 only.
        val checked  = position == selectedPosition
        // Only enabled items get their selection drawn; a disabled item keeps whatever select
        // state it had.
        if (filterDialogItemEnable) {
            view?.apply {
                setOnSelect(checked)
                isSelected = checked
            }
        } else {
            //如果option不可选的时候 原来是选择状态则需要重新选 并且需要保存UnEnable状态的选项
            if (checked) {
                (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(dialogItem)
            }
        }
        view?.let {
            // Disabled items are also removed from the layout with GONE, not just greyed out.
            it.isEnabled = filterDialogItemEnable
            it.visibility = if (filterDialogItemEnable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Updates the presenter's temporary position, then re-filters the groups that depend on it: a
     * subject pick re-filters term and version, a term pick re-filters version, and a version pick
     * re-filters term.
     */
    override fun onCheckLayoutChildSelected(checkBoxLayout:CheckBoxLayout?, child: TextView?, position: Int) {
        when (checkBoxLayout?.id) {
            R.id.checkbox_subject_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempSubjectPos(position)
                //学期可能会被置灰
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
                //教材版本可能会被置灰
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_term_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTempGradePos(position)
                //教材可能会被置灰
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            R.id.checkbox_book_version_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
            }
        }
    }

    /**
     * Does nothing for a null layout; otherwise the child index i is passed to the presenter as
     * the item position.
     */
    private fun refreshCheckBoxEnableStatus(checkBoxLayout: CheckBoxLayout?, dialogItem: Int) {
        checkBoxLayout?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childView = checkBoxLayout.getChildAt(i)
                if (childView is DrawableStateTextView) { //DrawableStateTextView才是真正的选择item
                    // The select state is read before the enabled state is changed, so a selected
                    // item that becomes disabled is caught.
                    val selected = childView.isOnSelect
                    val filterDialogItemEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(dialogItem, i)
                    childView.isEnabled = filterDialogItemEnable
                    childView.visibility = if (filterDialogItemEnable) View.VISIBLE else View.GONE
                    if (selected && !filterDialogItemEnable) { //如果原本选中的变成不可选 取消选中，并且需要保存UnEnable状态的选项
                        childView.isSelected = false
                        childView.setOnSelect(false)
                        (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(dialogItem)
                    }
                }
            }
            // Only the book version group gets the second pass, which picks a default when no
            // version is selected.
            when(dialogItem) {
                DIALOG_ITEM_BOOK_VERSION -> {
                    for (i in 0 until childCount) {
                        val childView = checkBoxLayout.getChildAt(i)
                        if (childView is DrawableStateTextView) { //DrawableStateTextView才是真正的选择item
                            val selected = childView.isOnSelect
                            val filterDialogItemEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(dialogItem, i)
                            // The second pass looks for the first enabled child that is not
                            // selected.
                            if (!selected && filterDialogItemEnable) {
                                // It selects that child only when the presenter reports -1 for the
                                // temporary version. For example, if children 0 and 1 are disabled
                                // and child 2 is enabled, child 2 is selected and stored as
                                // position 2, and the break stops the search there.
                                if ((presenter as HighSchoolHomePagePresenter).getTempBookVersionPos() == -1) { //如果原本选中的变成非选中状态 默认选中第一项
                                    childView.isSelected = true
                                    childView.setOnSelect(true)
                                    (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(i)
                                    break
                                }
                            }
                        }
                    }
                    // The version row's visibility is re-evaluated after the version options
                    // change.
                    llBookVersion?.let {
                        it.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onStartLoadBook(chooseGradeAndSubject: String) {
        // Shows the chosen grade and subject text in the book header before the books arrive.
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)?.let {
            it.text = chooseGradeAndSubject
        }
    }

    override fun onLoadBookSuccess(data: List<BookResBean>) {
        updateBookView(data)
    }

    /**
     * Cuts the list into pages of BOOK_PAGE_COUNT; for example, 19 books become pages of 8, 8 and
     * 3.
     */
    private fun updateBookView(data: List<BookResBean>) {
        val vpData = ArrayList<ArrayList<BookResBean?>>()
        var vpPageData: ArrayList<BookResBean?>? = null
        var index = 0
        for (item in data) {
            // A new page starts whenever index is a multiple of 8, so every page except the last
            // is full.
            if (index % BOOK_PAGE_COUNT == 0) {
                vpPageData = ArrayList()
                vpData.add(vpPageData)
            }
            vpPageData?.add(item)
            index++
        }
        // An empty list still gives the pager one empty page.
        if (vpData.isEmpty()) {
            vpData.add(ArrayList())
        }
        // A new adapter is built on every load, replacing the pager's previous pages.
        val adapter = HighSchoolBookViewPageAdapter(this)
        adapter.setNewData(vpData.map { page -> page.filterNotNull() })
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let {
            it.adapter = adapter
        }
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let {
            it.requestLayout()
        }

        // The indicator is bound to the pager after the new adapter is set, so it reflects the new
        // page count.
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let { vp->
            mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.let {  indicator->
                indicator.setupWithViewPager(vp)
            }
        }
    }

    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)?.let {
            // A subject with a null name shows empty text.
            it.text = subject.name?:""
        }
    }

    /**
     * Switches between the radar chart and the empty-data state. Any exception thrown while
     * updating the views is printed and swallowed.
     */
    override fun showKnowledgeGraph(show: Boolean) {
        try {
            if (show) {
                //显示雷达view
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.visibility = View.VISIBLE
                //隐藏空数据提示
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.INVISIBLE
                //提示语
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text = "( 点击各知识点可查看详情 )"
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.GONE
                //延续学习按钮
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.VISIBLE
            } else {
                //隐藏雷达view
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
                    // Old data is cleared so a later show starts from a blank chart.
                    it.clearRadarData()
                    it.visibility = View.INVISIBLE
                }
                //显示空数据提示
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.VISIBLE
                //提示语
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text = "( 抱歉，暂无详细学情分析 )"
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.VISIBLE
                //延续学习按钮
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showKnowledgeGraphResponseMsg(message: String?) {
        // Nothing is shown when the fragment has no activity.
        activity?.let {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(it, null, message,
                it.getString(R.string.use_limit_ok_I_know), null)
        }
    }

    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {
        // An empty node list falls back to the empty state without touching the radar data.
        if (nodeBeanList.isEmpty()) {
            showKnowledgeGraph(false)
            return
        }
        //绘制图层view
        val vTitles = ArrayList<String>()
        val dValues = ArrayList<Float>()
        for (knowledge in nodeBeanList) {
            // DepthStudyUtil turns each node's mastery into the value plotted and printed.
            val mastery = DepthStudyUtil.getMasteryProgress(knowledge.mastery)
            dValues.add(mastery.toFloat())
            var title =  knowledge.name
            // Names longer than 9 characters are cut to their first 8 plus "..."; a 12-character
            // name becomes 8 characters followed by "...", and a 9-character name is kept whole.
            if (title.length > 9) {
                title = String.format(Locale.getDefault(), "%s...", title.substring(0, 8))
            }
            // Each label has two lines: the title, then the mastery with one decimal and a percent
            // sign, so a mastery of 85 reads "85.0%".
            val mastString = String.format(Locale.getDefault(), "%s\n%.1f%%", title, mastery.toFloat())
            vTitles.add(mastString)
        }
        // Values and labels are built in node order, so vertex i, label i and the tap position all
        // refer to node i.
        val radarData = RadarData(dValues)
        radarData.color = resources.getColor(R.color.color_1890FF)

        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
            it.apply {
                // Existing data is cleared first so only one dataset is drawn.
                clearRadarData()
                addData(radarData)
                setHighIconResid(R.mipmap.bg_right)
                setVertexText(vTitles)
            }
        }


        showKnowledgeGraph(true)

    }

    override fun onBook(bookResBean: BookResBean) {
        // A book without a stored record is treated as a default FileDownloadStatus.
        val fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookResBean.bookId)
        val bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus
                ?: FileDownloadStatus())
        // Element 0 of the result is read as downloaded and element 1 as downloading.
        val downloaded = bookDownloadStatus[0]
        val downloading = bookDownloadStatus[1]
        // Nothing happens when the fragment has no activity.
        activity?.let {
            val bookId = bookResBean.bookId ?: ""
            // A downloaded book opens StudentBookDetailActivity with its subject, name, id,
            // question count and the user name as extras.
            if (downloaded) {
                val intent = Intent(it, StudentBookDetailActivity::class.java)
                intent.putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                intent.putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                intent.putExtra("KEY_BOOK_ID", bookResBean.bookId)
                intent.putExtra("KEY_USER_NAME", UserManager.getInstance().userName)
                intent.putExtra("KEY_QUESTION_COUNT", bookResBean.count)
                it.startActivity(intent)
            } else {
                // Otherwise the book is registered with BookProxyManager before BookDetailActivity
                // opens, and a null bookId is sent as an empty string.
                BookProxyManager.getInstance().putBookType(bookResBean)
                val intent = Intent(it, BookDetailActivity::class.java)
                intent.putExtra("bookId", bookId)
                it.startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // HighSchoolBookManager's shared state is cleared each time this view is destroyed.
        HighSchoolBookManager.get().clear()
    }

    override fun layoutId(): Int {
        // Layout that holds every view id looked up in this fragment.
        return R.layout.fragment_high_school_home_page
    }
}
