/*
 * Runs the high school home page: the user's avatar, name, school and question counts, a paged
 * grid of books for the chosen grade, subject and book version, and a radar chart of
 * knowledge-point mastery. The fragment is the View of a HighSchoolHomePagePresenter, and every
 * `presenter` cast assumes that type. initView fills the static user info, wires the book area and
 * the radar, and then calls presenter.init(). The presenter answers through onStartLoadBook,
 * onLoadBookSuccess, onStartLoadKnowledgeGraph, bindKnowledgeGraph, showKnowledgeGraph and
 * updateUserInfo. The selection dialog binds three CheckBoxLayouts through this fragment and keeps
 * the pending choices in the presenter until Confirm saves them to UserManager and triggers a
 * refresh.
 */
package com.xh.abrustu.biology.highschool.ui

import android.content.Intent
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.abrustu.biology.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.biology.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.biology.bookstore.ui.impl.BookDetailActivity
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookAdapter
import com.xh.abrustu.chinese.highschool.adapter.HighSchoolBookViewPageAdapter
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.highschool.presenter.HighSchoolHomePagePresenter
import com.xh.abrustu.chinese.highschool.view.HighSchoolViewPager
import com.xh.abrustu.biology.homepage.ui.impl.StudentBookDetailActivity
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

class HighSchoolHomePageFragment : BaseFragment(), HighSchoolHomePageContract.View, HighSchoolBookAdapter.CallBack,
        CheckBoxLayout.ChildAdapterListener {

    companion object {
        /**
         * Number of books on each pager page; updateBookView cuts the list into chunks of this
         * size, so 19 books become pages of 8, 8 and 3.
         */
        private const val BOOK_PAGE_COUNT = 8

        /**
         * Item type codes passed to the presenter's enable checks and to
         * setFilterDialogItemUnEnable, telling it which dialog layout an item belongs to;
         * onBindChild leaves type at 0 for an unknown layout.
         */
        const val DIALOG_ITEM_SUBJECT = 1
        const val DIALOG_ITEM_TERM = 2
        const val DIALOG_ITEM_BOOK_VERSION = 3
    }

    /**
     * Set each time showSelectSubjectDialog runs and read by refreshCheckBoxEnableStatus when
     * another layout's selection changes; while it is null that refresh does nothing.
     */
    private var termCheckBoxLayout: CheckBoxLayout? = null

    private var bookCheckBoxLayout: CheckBoxLayout? = null
    private var llBookVersion: LinearLayout? = null
    /**
     * Read by onBook to look up a book's saved download status by bookId.
     */
    private val fileDownloadStatusDaoHelper: FileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()
    /**
     * 加载布局文件第一步
     *
     * @return 根布局
     */
    override fun layoutId(): Int {
        // The layout is taken from the math module's R class, while the view ids used below come
        // from this module's R.
        return com.xh.abrustu.math.R.layout.fragment_high_school_home_page
    }

    /**
     * 初始化视图第一步
     */
    override fun initView() {
        //数据
        updateUserComInfo()
        //控件
        initBookView()
        //图谱
        initKnowledgeGraphView()

        (presenter as HighSchoolHomePagePresenter?)?.init()

    }

    /**
     * Configures the page indicator under the book pager, and returns early if the fragment has no
     * context. Sliders are 10dp wide and high with a 12dp gap, and the selected slider widens to
     * 24dp.
     */
    private fun initIndicatorView() {
        val context = context ?: return
        val normalColor = ContextCompat.getColor(context, com.xh.common.R.color.color_eeeeee)
        val sliderColor = ContextCompat.getColor(context, com.xh.abrutchrank.R.color.color_6ca1ff)
        val indicatorView = mRootView?.findViewById<IndicatorView>(R.id.indicatorView)
        indicatorView?.apply {
            setOrientation(0)
            setSliderColor(normalColor, sliderColor)
            val sliderWidth = resources.getDimensionPixelOffset(com.xh.view.R.dimen.dp_10)
            val sliderGap = resources.getDimensionPixelOffset(com.xh.view.R.dimen.dp_12)
            val sliderWidthSelected = resources.getDimensionPixelOffset(com.xh.view.R.dimen.dp_24)
            setSliderWidth(sliderWidth.toFloat(), sliderWidthSelected)
            setSliderHeight(sliderWidth.toFloat())
            setSliderGap(sliderGap)
            setSlideMode(4)
            setIndicatorStyle(4)
        }
    }

    /**
     * Every `presenter as HighSchoolHomePagePresenter` cast in this class relies on the object
     * returned here.
     */
    override fun initPresenter(): HighSchoolHomePagePresenter? {
        return HighSchoolHomePagePresenter()
    }

    /**
     * Asks for fresh user info on every resume; the counts come back through updateUserInfo.
     */
    override fun onResume() {
        super.onResume()
        (presenter as HighSchoolHomePagePresenter?)?.updateUserInfo()
    }

    /**
     * 初始化用户信息
     */
    private fun updateUserComInfo() {
        // The avatar is loaded only when a user object exists, while the name and school texts are
        // set in every case.
        if (UserManager.getInstance().getUser() != null) {
            mRootView?.findViewById<ImageView>(R.id.profile_image)?.apply {
                KotlinUtils.setImageAvatar(this, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true)
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.apply {
            text = UserManager.getInstance().getUserName()
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.apply {
            text = UserManager.getInstance().getSchoolName()
        }
    }

    override fun updateUserInfo(userInfoBean: UserInfoBean?) {
        // A null bean or a null count shows "0" instead of leaving the old text.
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)?.apply {
            text = userInfoBean?.getTodayQuestionCount()?.toString() ?: "0"
        }
        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)?.apply {
            text = userInfoBean?.getQuestionCount()?.toString() ?: "0"
        }
    }

    /**
     * 初始化题库
     */
    private fun initBookView() {
        // Only styles the indicator here; it is bound to the pager later, in updateBookView, once
        // an adapter exists.
        initIndicatorView()

        this.mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.shakeClickNoMsg {
            showSelectSubjectDialog()
        }
    }

    /**
     * 初始化知识图谱
     */
    private fun initKnowledgeGraphView() {
        // Rotation is off and the radar scale is fixed at 100. Tapping a vertex passes its index
        // to the presenter.
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
            setRotationEnable(false)
            setMaxValue(100f)
            // The index of the tapped vertex goes to the presenter only while the fragment is
            // attached to an activity.
            setOnVerTextClickListener { index ->
                activity?.let {
                    (presenter as HighSchoolHomePagePresenter).startKnowledgeGraphActivity(index, it)
                }
            }
        }
        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.shakeClickNoMsg {
            activity?.let {
                (presenter as HighSchoolHomePagePresenter).clickOnPlayKnowledgeGraph(it)
            }
        }

        // Starts in the empty state; bindKnowledgeGraph switches to the chart once it gets
        // non-empty data.
        showKnowledgeGraph(false)
    }

    /**
     * Builds the grade, subject and version picker. Each CheckBoxLayout gets this fragment as its
     * child adapter and an item count from the matching presenter list, with a null list giving 0
     * items. The term layout, version layout and version row are kept in fields so that later
     * selections can refresh them.
     */
    private fun showSelectSubjectDialog() {
        val context = context ?: return

        val view = ViewUtils.inflate(context, com.xh.abrustu.math.R.layout.dialog_select_subject_hight_school)
        val dialog: Dialog = AlertDialogUtil.showWrapContentDialog(view)
        view.findViewById<CheckBoxLayout>(com.xh.abrustu.math.R.id.checkbox_subject_layout).apply {
            setChildAdapterListener(this@HighSchoolHomePageFragment)
            setCheckItemCount((presenter as HighSchoolHomePagePresenter).getSubjectList()?.size ?: 0)
        }
        view.findViewById<CheckBoxLayout?>(com.xh.abrustu.math.R.id.checkbox_term_layout).apply {
            termCheckBoxLayout = this
            this?.setChildAdapterListener(this@HighSchoolHomePageFragment)
            this?.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getGradeList()?.size ?: 0)
        }
        view.findViewById<LinearLayout>(com.xh.abrustu.math.R.id.llBookVersion).apply {
            llBookVersion = this
        }
        view.findViewById<CheckBoxLayout?>(com.xh.abrustu.math.R.id.checkbox_book_version_layout).apply {
            bookCheckBoxLayout = this
            this?.setChildAdapterListener(this@HighSchoolHomePageFragment)
            this?.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getBookVersionList()?.size ?: 0)
        }
        // Whether the version row is shown is up to the presenter; it is checked again after each
        // version refresh.
        llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
        val mTvConfirm = view.findViewById<View>(com.xh.abrutchrank.R.id.tv_confirm)
        val mTvCancel = view.findViewById<View>(com.xh.abrutchrank.R.id.tv_cancel)

        // Asks the presenter to set the selected positions, and only if checkGradeAndSubject()
        // passes does it close the dialog, save the grade id and version id to UserManager and
        // reload the data; otherwise the dialog stays open.
        mTvConfirm.shakeClickNoMsg {
            (presenter as HighSchoolHomePagePresenter).setSelectedPositions()
            if ((presenter as HighSchoolHomePagePresenter).checkGradeAndSubject()) {
                dialog.dismiss()
                UserManager.getInstance().setHighSchoolGradeId((presenter as HighSchoolHomePagePresenter).getSelectedGrade().id)
                UserManager.getInstance().setHighSchoolBookVersion((presenter as HighSchoolHomePagePresenter).getSelectedBookVersion().id)
                //根据学期、科目重新填充书籍列表
                (presenter as HighSchoolHomePagePresenter).onRefreshData()
            }
        }
        mTvConfirm.tag = dialog
        mTvCancel.shakeClickNoMsg {
            dialog.dismiss()
        }
    }

    /**
     * Called by a CheckBoxLayout for each item. The layout id decides the item type, the label and
     * the currently selected position; an unknown id leaves the label empty and the type at 0.
     * Enablement here comes from getFilterDialogItemEnable2, while refreshCheckBoxEnableStatus
     * uses getFilterDialogItemEnable.
     */
    override fun onBindChild(layout: CheckBoxLayout?, holder: TextView?, position: Int) {
        var name: String? = null
        var type = 0
        val autoTextView = holder as? DrawableStateTextView
        var filterPosition = 0
        when (layout?.id) {
            com.xh.abrustu.math.R.id.checkbox_term_layout -> {
                type = DIALOG_ITEM_TERM
                name = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(position).name
                filterPosition = (presenter as HighSchoolHomePagePresenter).getSelectedGradePos()
            }
            com.xh.abrustu.math.R.id.checkbox_subject_layout -> {
                type = DIALOG_ITEM_SUBJECT
                name = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(position).name
                filterPosition = (presenter as HighSchoolHomePagePresenter).getSelectedSubjectPos()
            }
            com.xh.abrustu.math.R.id.checkbox_book_version_layout -> {
                type = DIALOG_ITEM_BOOK_VERSION
                name = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(position).name
                filterPosition = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersionPos()
            }
        }
        holder?.text = name ?: ""
        val enable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable2(type, position)
        // Only the item whose position equals the presenter's selected position is marked, e.g.
        // filterPosition 2 marks position 2 and unmarks all the others.
        val selected = position == filterPosition
        if (enable) {
            autoTextView?.setOnSelect(selected)
            autoTextView?.isSelected = selected
        } else {
            // A disabled item that is the current selection does not change its view state; the
            // presenter is told to drop that type's selection instead.
            if (selected) {
                (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
            }
        }
        autoTextView?.isEnabled = enable
        // Disabled items are GONE, so they take no space in the layout.
        autoTextView?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Stores the tapped position as a pending choice and refreshes the layouts that depend on it:
     * a grade refreshes versions, a subject refreshes grades and versions, and a version refreshes
     * grades. The subject layout itself is never refreshed.
     */
    override fun onCheckLayoutChildSelected(layout: CheckBoxLayout?, holder: TextView?, position: Int) {
        when (layout?.id) {
            com.xh.abrustu.math.R.id.checkbox_term_layout -> {//选择年级
                (presenter as HighSchoolHomePagePresenter).setTempGradePos(position)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            com.xh.abrustu.math.R.id.checkbox_subject_layout -> {//选择科目
                (presenter as HighSchoolHomePagePresenter).setTempSubjectPos(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION)
            }
            com.xh.abrustu.math.R.id.checkbox_book_version_layout -> {
                (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(position)
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM)
            }
        }
    }

    /**
     * Treats each child index as the item position and only handles DrawableStateTextView
     * children. The first pass sets enablement and visibility again, and clears the selection of
     * any selected child that has just become disabled. For book versions only, a second pass then
     * fills an empty version choice.
     */
    private fun refreshCheckBoxEnableStatus(layout: CheckBoxLayout?, type: Int) {
        if (layout != null) {
            val totalCount = layout.childCount
            for (i in 0 until totalCount) {
                val view = layout.getChildAt(i)
                if (view is DrawableStateTextView) {
                    val mAutoTextView = view
                    // The selection is read before the new enable state is applied, so the check
                    // below sees whether the child was selected before this refresh.
                    var selected = mAutoTextView.isOnSelect()
                    val enable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                    view.isEnabled = enable
                    view.visibility = if (enable) View.VISIBLE else View.GONE

                    if (selected && !enable) {
                        //should unselect
                        view.isSelected = false
                        mAutoTextView.setOnSelect(false)
                        (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(type)
                    }
                }
            }
            if (type == DIALOG_ITEM_BOOK_VERSION) {
                for (i in 0 until totalCount) {
                    val view = layout.getChildAt(i)
                    if (view is DrawableStateTextView) {
                        val mAutoTextView = view
                        val selected = mAutoTextView.isOnSelect()
                        val enable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(type, i)
                        // Only when the presenter has no pending version (-1): with child 0
                        // disabled and child 1 enabled, child 1 is selected, the pending version
                        // becomes 1 and the loop stops. If a version is already pending, nothing
                        // changes.
                        if (!selected && enable && (presenter as HighSchoolHomePagePresenter).getTempBookVersionPos() == -1) {
                            // no version chosen yet: select the first available one
                            view.isSelected = true
                            mAutoTextView.setOnSelect(true)
                            (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(i)
                            break
                        }
                    }
                }
                // Evaluated after the automatic selection, since that selection may change the
                // presenter's answer.
                llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
            }
        }
    }

    /**
     * 加载用户所选的科目
     */
    override fun onStartLoadBook(chooseGradeAndSubject: String) {
        // Shows the grade and subject text that the presenter built for the current choice.
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)?.apply {
            text = chooseGradeAndSubject
        }
    }

    /**
     * 加载用户所选的科目成功
     */
    override fun onLoadBookSuccess(data: List<BookResBean>) {
        updateBookView(data)
    }

    /**
     * Groups the books into pages of BOOK_PAGE_COUNT and installs a new pager adapter on each
     * call; an empty list still yields one empty page.
     */
    private fun updateBookView(data: List<BookResBean>) {
        var pageList: ArrayList<BookResBean>? = null
        val pages = ArrayList<ArrayList<BookResBean>>()
        data.forEachIndexed { index, study ->
            if (index % BOOK_PAGE_COUNT == 0) {
                pageList = ArrayList<BookResBean>()
                pages.add(pageList!!)
            }
            pageList?.add(study)
        }
        if (pages.isEmpty()) {
            pages.add(ArrayList<BookResBean>())
        }
        // This fragment is passed as the adapter's callback; its onBook handles the book taps.
        val bookAdapter = HighSchoolBookViewPageAdapter(this)
        bookAdapter.setNewData(pages)
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.apply {
            adapter = bookAdapter
        }
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.apply {
            // Requests a new layout pass after the adapter has been replaced.
            requestLayout()
        }
        mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.apply {
            // Bound only after the new adapter is set, so the indicator follows the current set of
            // pages.
            mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.setupWithViewPager(this)
        }
    }

    /**
     * 加载用户所选的知识图谱科目
     *
     * @param subject 科目
     */
    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)?.apply {
            // A null subject name shows as an empty string.
            text = subject.name ?: ""
        }
    }

    /**
     * 展示知识图谱
     */
    override fun showKnowledgeGraph(enable: Boolean) {
        // Any exception thrown while switching views is caught and printed, so a failed toggle
        // leaves the views as they were at that point.
        try {
            if (enable) {
                // 显示
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.visibility = View.VISIBLE
                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.visibility = View.INVISIBLE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.text = "( 点击各知识点可查看详情 )"
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.visibility = View.GONE
                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.visibility = View.VISIBLE
            } else {
                // 隐藏
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
                    // Empty mode: the old radar data is cleared before hiding it, the sorry text
                    // is shown and the action button goes INVISIBLE.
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

    override fun showKnowledgeGraphResponseMsg(msg: String?) {
        // Shows the message with a single acknowledge button; nothing is shown when the fragment
        // has no activity.
        activity?.let { SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(it, null, msg, it.getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know), null) }
    }

    /**
     * 加载用户所选的知识点详细信息成功
     * @param nodeBeanList 节点信息
     */
    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {
        // An empty node list falls back to the empty state instead of drawing a chart with no
        // vertices.
        if (nodeBeanList.isEmpty()) {
            showKnowledgeGraph(false)
            return
        }

        val dataTitleList = ArrayList<String>()
        val radarData = ArrayList<Float>()
        for (entity in nodeBeanList) {
            // The same value is used for the radar point and for the percentage in the label, on
            // the scale of 100 set in initKnowledgeGraphView.
            val value = DepthStudyUtil.getMasteryProgress(entity.mastery).toFloat()
            radarData.add(value)

            // Names longer than 9 characters keep their first 8 and gain "...", so a 12-character
            // name becomes 11 characters; a name of exactly 9 is kept whole.
            val maxLength = 9
            var name = entity.name
            if (name.length > maxLength) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, maxLength - 1))
            }
            // Two-line vertex label: the name, then the value to one decimal with a percent sign,
            // e.g. 66 gives "66.0%". The decimal separator follows the device locale.
            val title = String.format(Locale.getDefault(), "%s\n%.1f%%", name, value)
            dataTitleList.add(title)
        }

        // All nodes go into a single dataset, with one point per node in list order, matching
        // dataTitleList.
        val radarData1 = RadarData(radarData)
        // 设置颜色
        radarData1.color = resources.getColor(com.xh.common.R.color.color_1890FF)

        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.apply {
            // Existing data is cleared before the new dataset is added, so each bind shows only
            // the current nodes.
            clearRadarData()
            addData(radarData1)
            setHighIconResid(com.xh.abrustu.math.R.mipmap.bg_right)
            // 设置顶点文字
            setVertexText(dataTitleList)
        }
        // The chart is made visible only after its data and labels are set.
        showKnowledgeGraph(true)
    }

    override fun onBook(bookResBean: BookResBean) {
        // A book with no saved status is checked against a default FileDownloadStatus instead of
        // null.
        val status: FileDownloadStatus? = fileDownloadStatusDaoHelper.load(bookResBean.bookId)
        val bookDownloadStatuses: BooleanArray = FileDownloadStatusDaoHelper.getBookDownloadStatus(status
                ?: FileDownloadStatus())
        // Element 0 of the status array decides the screen: true opens StudentBookDetailActivity
        // with the subject, name, id, user name and question count. False first registers the book
        // with BookProxyManager and then opens BookDetailActivity with the id, or "" when the id
        // is null.
        val isNeedDown = bookDownloadStatuses[0]
        val isUpdate = bookDownloadStatuses[1]
        activity?.let { mActivity ->
            val bookId = bookResBean.bookId ?: ""

            // 学生正常走
            if (isNeedDown) {
                val intent = Intent(mActivity, StudentBookDetailActivity::class.java)
                intent.putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                intent.putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                intent.putExtra("KEY_BOOK_ID", bookResBean.bookId)
                intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName())
                intent.putExtra("KEY_QUESTION_COUNT", bookResBean.count)
                mActivity.startActivity(intent)
            } else {
                BookProxyManager.getInstance().putBookType(bookResBean)
                val intent = Intent(mActivity, BookDetailActivity::class.java)
                intent.putExtra("bookId", bookId)
                mActivity.startActivity(intent)
            }
        }
    }

    /**
     * Clears the shared HighSchoolBookManager state when this fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HighSchoolBookManager.get().clear()
    }
}
