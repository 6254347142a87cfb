/*
 * Drives the high school Chinese home page: a profile header with question counts, a paged grid of
 * textbooks with a page indicator, and a knowledge-graph radar chart. The fragment acts as the
 * contract View, so the presenter pushes data in through callbacks such as onLoadBookSuccess,
 * bindKnowledgeGraph and updateUserInfo. The grade and subject dialog fills three CheckBoxLayouts
 * through onBindChild. Taps there store temporary positions in the presenter and re-filter the
 * other groups, and only the confirm button commits them. The dialog's term and version layouts
 * are kept in fields so that the selection callbacks can update them.
 */
package com.xh.abrustu.chinesebasic.highschool.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.chinesebasic.bookstore.manager.HighSchoolBookManager
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookDetailActivity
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
import com.zhpan.indicator.IndicatorView

import java.util.Locale

/**
 * 高中语文的主页
 */
class HighSchoolHomePageFragment : BaseFragment(), HighSchoolHomePageContract.View,
    HighSchoolBookAdapter.CallBack,
    CheckBoxLayout.ChildAdapterListener {

    /**
     * The DIALOG_ITEM values tell the presenter which filter group (subject, term or version) a
     * check or a selection change refers to.
     */
    companion object {

        /**
         * Number of books on each ViewPager page; updateBookView splits the list into chunks of
         * this size, so 20 books give pages of 8, 8 and 4.
         */
        private const val BOOK_PAGE_COUNT = 8

        //选择科目
        const val DIALOG_ITEM_SUBJECT = 1

        //选择学期
        const val DIALOG_ITEM_TERM = 2

        //选择版本
        const val DIALOG_ITEM_BOOK_VERSION = 3

    }

    /**
     * Every later use casts presenter to HighSchoolHomePagePresenter, so those casts rely on this
     * factory returning that type.
     */
    override fun initPresenter(): HighSchoolHomePagePresenter {
        return HighSchoolHomePagePresenter()
    }

    /**
     * Used only by onBook to read the stored download record of the tapped book.
     */
    private val fileDownloadStatusDaoHelper: FileDownloadStatusDaoHelper =
        FileDownloadStatusDaoHelper()


    /**
     * showKnowledgeGraph(false) runs inside initKnowledgeGraphView before presenter.init, so any
     * graph the presenter binds during init is not overwritten by the empty state.
     */
    override fun initView() {
        updateUserComInfo()
        initBookView()
        initKnowledgeGraphView()
        (presenter as HighSchoolHomePagePresenter?)?.init()
    }


    private fun initIndicatorView() {

        // Returns without styling the indicator when the fragment is detached and has no context.
        val context = context ?: return

        val normalColor = ContextCompat.getColor(context, R.color.color_eeeeee)
        val colorAccent = ContextCompat.getColor(context, R.color.color_6ca1ff)

        // Only the indicator's look is set here; updateBookView attaches it to the pager each time
        // a book list loads.
        mRootView?.findViewById<IndicatorView>(R.id.indicatorView)?.let {
            // 水平方向
            it.setOrientation(0)
            it.setSliderColor(normalColor, colorAccent)
            val sliderNormalRadius = it.resources
                .getDimensionPixelOffset(R.dimen.dp_10)
            val sliderGap = it.resources
                .getDimensionPixelOffset(R.dimen.dp_12)
            val sliderLength =
                it.resources.getDimensionPixelOffset(R.dimen.dp_24)
            // The dp_10 value serves as both the slider height and the first width argument; dp_24
            // is passed as the second width.
            val sliderNormalRadiusF = sliderNormalRadius.toFloat()

            it.setSliderWidth(sliderNormalRadiusF, sliderLength)
            it.setSliderHeight(sliderNormalRadiusF)
            it.setSliderGap(sliderGap)
            it.setSlideMode(4)
            it.setIndicatorStyle(4)
        }

    }


    /**
     * Refreshes the question counts each time the fragment comes back to the foreground, not only
     * on first creation.
     */
    override fun onResume() {
        super.onResume()
        (presenter as HighSchoolHomePagePresenter?)?.updateUserInfo()
    }


    /**
     * The avatar is loaded only when a user is present; name and school are written
     * unconditionally from UserManager.
     */
    private fun updateUserComInfo() {

        if (UserManager.getInstance().getUser() != null) {
            mRootView?.findViewById<ImageView>(R.id.profile_image)?.run {

                KotlinUtils.setImageAvatar(
                    this,
                    UserManager.getInstance().getAvatarPath(),
                    UserManager.getInstance().getAvatarMd5(),
                    true
                )

            }
        }

        mRootView?.findViewById<FontTextView>(R.id.txt_name)?.text =
            UserManager.getInstance().getUserName()

        mRootView?.findViewById<FontTextView>(R.id.txt_school)?.text =
            UserManager.getInstance().getSchoolName()
    }


    /**
     * A null bean or a missing count shows "0" instead of leaving the previous value.
     */
    override fun updateUserInfo(userInfoBean: UserInfoBean?) {

        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num_today)?.run {
            val sequence: CharSequence = userInfoBean?.todayQuestionCount?.toString() ?: "0"
            text = sequence
        }

        mRootView?.findViewById<FontTextView>(R.id.txt_topic_num)?.run {
            val sequence: CharSequence = userInfoBean?.questionCount?.toString() ?: "0"
            text = sequence
        }
    }


    /**
     * 教材部分
     */
    private fun initBookView() {

        initIndicatorView()

        // Tapping the subject bar opens the grade, subject and version dialog.
        mRootView?.findViewById<LinearLayout>(R.id.v_book_subject)?.let { mSelectSubjectView ->

            mSelectSubjectView.shakeClickNoMsg {
                showSelectSubjectDialog()
            }
        }
    }


    /**
     * 知识图谱
     */
    private fun initKnowledgeGraphView() {

        // Rotation is off, and the maximum is 100 to match the 0–100 mastery percentages that
        // bindKnowledgeGraph plots.
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {
            it.setRotationEnable(false)
            it.setMaxValue(100f)
            // The clicked text is the vertex label built in bindKnowledgeGraph, so the presenter
            // receives the possibly truncated name plus a percentage line. Nothing happens while
            // the fragment has no activity.
            it.setOnVerTextClickListener { vertextText ->

                activity?.let{fragmentActivity ->
                    (presenter as HighSchoolHomePagePresenter).startKnowledgeGraphActivity(vertextText,fragmentActivity)
                }
            }
        }


        // Opens the knowledge-graph practice through the presenter; this button is visible only
        // while a graph is bound.
        mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.shakeClickNoMsg {

            activity?.let {
                (presenter as HighSchoolHomePagePresenter).clickOnPlayKnowledgeGraph(it)
            }

        }

        // Starts in the empty state until the presenter binds graph data.
        showKnowledgeGraph(false)
    }


    /**
     * These hold the term layout, version layout and version row of the most recently opened
     * dialog. They are replaced each time the dialog opens and are not cleared on dismiss.
     */
    private var termCheckBoxLayout: CheckBoxLayout? = null
    private var bookCheckBoxLayout: CheckBoxLayout? = null
    private var llBookVersion: LinearLayout? = null


    /**
     * Each group gets this fragment as its child adapter and an item count equal to the presenter
     * list size, or 0 when the list is null. Its children are then filled through onBindChild.
     */
    private fun showSelectSubjectDialog() {

        val context = context ?: return
        val view = ViewUtils.inflate(context, R.layout.dialog_select_subject_hight_school)

        val dialog: Dialog = AlertDialogUtil.showWrapContentDialog(view)

        val subjectCheckBoxLayout: CheckBoxLayout = view.findViewById(R.id.checkbox_subject_layout)
        subjectCheckBoxLayout.setChildAdapterListener(this)
        subjectCheckBoxLayout.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getSubjectList()?.size ?: 0)

        this.termCheckBoxLayout =
            view.findViewById(R.id.checkbox_term_layout) as CheckBoxLayout?

        termCheckBoxLayout?.setChildAdapterListener(this)
        termCheckBoxLayout?.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getGradeList()?.size ?: 0)

        this.llBookVersion = view.findViewById(R.id.llBookVersion) as LinearLayout?
        this.bookCheckBoxLayout =
            view.findViewById(R.id.checkbox_book_version_layout) as CheckBoxLayout?

        bookCheckBoxLayout?.setChildAdapterListener(this)
        bookCheckBoxLayout?.setCheckItemCount((presenter as HighSchoolHomePagePresenter).getBookVersionList()?.size ?: 0)

        // Shows or hides the whole version row according to presenter.showBookVersion().
        llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())

        val tvConfirm = view.findViewById<View>(R.id.tv_confirm)
        val tvCancel = view.findViewById<View>(R.id.tv_cancel)
        //确定
        tvConfirm.shakeClickNoMsg {
            (presenter as HighSchoolHomePagePresenter).setSelectedPositions()
            // setSelectedPositions commits the temporary positions first, then
            // checkGradeAndSubject validates them. On failure the dialog stays open and nothing is
            // saved.
            val checkOk = (presenter as HighSchoolHomePagePresenter).checkGradeAndSubject()
            if (checkOk) {
                dialog.dismiss()

                // The chosen grade and version ids are stored in UserManager before onRefreshData
                // reloads the page.
                UserManager.getInstance().setHighSchoolGradeId((presenter as HighSchoolHomePagePresenter).selectedGrade.id)
                UserManager.getInstance().setHighSchoolBookVersion((presenter as HighSchoolHomePagePresenter).selectedBookVersion.id)

                (presenter as HighSchoolHomePagePresenter).onRefreshData()

            }

        }

        tvConfirm.tag = dialog
        //取消
        tvCancel.shakeClickNoMsg {
            // Cancel only dismisses; temporary positions set while the dialog was open stay in the
            // presenter uncommitted.
            dialog.dismiss()
        }
    }


    /**
     * Called for each child of a group. The layout id selects that group's item name and its
     * currently selected position. An unknown id leaves dialogItemId 0, empty text and
     * selectedIndex 0.
     */
    override fun onBindChild(checkBoxLayout: CheckBoxLayout?, child: TextView?, position: Int) {

        // Children that are not DrawableStateTextView get only their text; selection, enabling and
        // visibility are skipped for them.
        val drawableStateTextView = child as? DrawableStateTextView

        var dialogItemId = 0
        var text: String? = null
        var selectedIndex = 0

        val layoutId = checkBoxLayout?.id

        when (layoutId) {
            R.id.checkbox_subject_layout -> {
                text = (presenter as HighSchoolHomePagePresenter).getSelectedSubject(position).name
                dialogItemId = DIALOG_ITEM_SUBJECT
                selectedIndex = (presenter as HighSchoolHomePagePresenter).getSelectedSubjectPos()
            }

            R.id.checkbox_term_layout -> {
                text = (presenter as HighSchoolHomePagePresenter).getSelectedGrade(position).name
                dialogItemId = DIALOG_ITEM_TERM
                selectedIndex = (presenter as HighSchoolHomePagePresenter).getSelectedGradePos()
            }

            R.id.checkbox_book_version_layout -> {
                text = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersion(position).name
                dialogItemId = DIALOG_ITEM_BOOK_VERSION
                selectedIndex = (presenter as HighSchoolHomePagePresenter).getSelectedBookVersionPos()
            }
        }

        child?.text = text ?: ""

        // This uses getFilterDialogItemEnable2, whereas refreshCheckBoxEnableStatus later uses
        // getFilterDialogItemEnable for the same groups.
        val filterDialogItemEnable2 = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable2(
            dialogItemId,
            position
        )
        val equals = position == selectedIndex
        // An enabled item is marked selected when it sits at the selected position. If the
        // selected item is filtered out, the presenter is told through setFilterDialogItemUnEnable
        // instead, for example a grade that is not offered for the current subject.
        if (filterDialogItemEnable2) {
            drawableStateTextView?.let {
                it.setOnSelect(equals)
                it.setSelected(equals)
            }
        } else if (equals) {
            (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(dialogItemId)
        }

        // Filtered-out items are both disabled and removed from layout with GONE, so the remaining
        // items close up.
        drawableStateTextView?.let {
            it.isEnabled = filterDialogItemEnable2
            it.visibility = if (!filterDialogItemEnable2) View.GONE else View.VISIBLE
        }
    }


    /**
     * Only temporary positions change here. A subject change re-filters terms and versions, a term
     * change re-filters versions, and a version change re-filters terms.
     */
    override fun onCheckLayoutChildSelected(
        checkBoxLayout: CheckBoxLayout?,
        child: TextView?,
        position: Int
    ) {

        val layoutId = checkBoxLayout?.id

        when (layoutId) {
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
     * The child index is passed as the item position, so this depends on the layout's children
     * being in the same order as the presenter's list. The first pass enables or hides each child.
     * A selected child that becomes unavailable is deselected and reported to the presenter.
     */
    private fun refreshCheckBoxEnableStatus(
        checkBoxLayout: CheckBoxLayout?,
        dialogId: Int
    ) {

        if (checkBoxLayout != null) {
            val count = checkBoxLayout.childCount

            for (i in 0 until count) {
                val child = checkBoxLayout.getChildAt(i)
                if (child is DrawableStateTextView) {

                    val onSelect = child.isOnSelect()

                    val filterDialogItemEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(
                        dialogId, i
                    )

                    child.isEnabled = filterDialogItemEnable
                    child.visibility = if (filterDialogItemEnable) View.VISIBLE else View.GONE

                    if (onSelect && (!filterDialogItemEnable)) {
                        child.isSelected = false
                        child.setOnSelect(false)
                        (presenter as HighSchoolHomePagePresenter).setFilterDialogItemUnEnable(dialogId)
                    }
                }
            }

            // The auto-pick pass runs only for the version group and only when
            // getTempBookVersionPos() is -1. It selects the first enabled, unselected child, so if
            // versions A, B and C are listed and A is filtered out, B is selected and
            // setTmpBookVersion(1) is stored.
            if (dialogId == DIALOG_ITEM_BOOK_VERSION) {

                // 未选版本时默认选中第一个可用的版本
                loop@ for (i in 0 until count) {
                    val child = checkBoxLayout.getChildAt(i)

                    if (child is DrawableStateTextView) {

                        val onSelect = child.isOnSelect()

                        val filterDialogItemEnable = (presenter as HighSchoolHomePagePresenter).getFilterDialogItemEnable(
                            dialogId,
                            i
                        )
                        if ((!onSelect) && filterDialogItemEnable && (presenter as HighSchoolHomePagePresenter).getTempBookVersionPos() == -1) {
                            child.isSelected = true
                            child.setOnSelect(true)
                            (presenter as HighSchoolHomePagePresenter).setTmpBookVersion(i)
                            break@loop
                        }
                    }
                }

                // The version row may appear or disappear after the re-filtering above.
                llBookVersion?.show((presenter as HighSchoolHomePagePresenter).showBookVersion())
            }
        }
    }


    override fun onStartLoadBook(chooseGradeAndSubject: String) {
        // Shows the grade and subject text the presenter built for the load.
        mRootView?.findViewById<FontTextView>(R.id.txt_book_subject)?.text = chooseGradeAndSubject
    }


    override fun onLoadBookSuccess(data: List<BookResBean>) {
        updateBookView(data)
    }


    /**
     * resList is replaced at every multiple of BOOK_PAGE_COUNT. Index 0 always creates the first
     * chunk, so every book is added to a list.
     */
    private fun updateBookView(data: List<BookResBean>) {

            val resultList: MutableList<MutableList<BookResBean>> = ArrayList()
            var resList: MutableList<BookResBean>? = null

            data.forEachIndexed { index, bookResBean ->

                if (index % BOOK_PAGE_COUNT == 0) {
                    resList = ArrayList()
                    resultList.add(resList as MutableList<BookResBean>)
                }

                resList?.add(bookResBean)
            }



            //如果没有数据,做一页无数据的数据处理
            if (resultList.isEmpty()) {
                // An empty book list still gets one empty page, so the pager has content to show
                // instead of no pages at all.
                resultList.add(ArrayList())
            }


            // A new adapter is built on every load, and the indicator is attached again below so
            // that its page count follows the new page list.
            val highSchoolBookViewPageAdapter = HighSchoolBookViewPageAdapter(this)

            highSchoolBookViewPageAdapter.setNewData(resultList)

            mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.run {
                adapter = highSchoolBookViewPageAdapter
            }

            mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.run {
                requestLayout()
            }

            mRootView?.findViewById<HighSchoolViewPager>(R.id.vp_book)?.let { viewPager ->
                val indicatorView = mRootView?.findViewById<IndicatorView>(R.id.indicatorView)
                indicatorView?.setupWithViewPager(viewPager)
            }

    }


    override fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean) {
        // A null subject name clears the label to an empty string.
        val text = subject.name ?: ""
        mRootView?.findViewById<FontTextView>(R.id.txt_knowledge_graph_subject)?.text = text
    }


    /**
     * Switches between the radar chart and the empty-data image. Any exception is only printed,
     * which can leave the views partly switched.
     */
    override fun showKnowledgeGraph(enable: Boolean) {

        try {

            // In the shown state the info text is set and then hidden, so only the chart and the
            // practice button remain visible.
            if (enable) {
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.run {
                    visibility = View.VISIBLE
                }

                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.run {
                    visibility = View.INVISIBLE
                }

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.run {
                    text ="( 点击各知识点可查看详情 )"
                }

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.run {
                    visibility = View.GONE
                }


                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.run {
                    visibility = View.VISIBLE
                }


            } else {
                // The chart data is cleared as well as hidden, so stale values cannot reappear
                // when the chart is later shown without new data.
                mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.run {
                    this.clearRadarData()
                    visibility = View.INVISIBLE
                }

                mRootView?.findViewById<ImageView>(R.id.iv_empty_data)?.run {
                    visibility = View.VISIBLE
                }

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.run {
                    text =  "( 抱歉，暂无详细学情分析 )"
                }

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_info)?.run {
                    visibility = View.VISIBLE
                }

                mRootView?.findViewById<FontTextView>(R.id.tv_knowledge_graph_do)?.run {
                    visibility = View.INVISIBLE
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    override fun showKnowledgeGraphResponseMsg(message: String?) {
        // Shows the message in a single-button dialog; nothing is shown if the fragment is
        // detached.
        activity?.run {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
                this,
                null,
                message,
                getString(R.string.use_limit_ok_I_know),
                null
            )
        }

    }


    /**
     * 绑定知识图谱
     */
    override fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>) {


        // An empty node list shows the empty state and leaves the chart untouched.
        if (nodeBeanList.isEmpty()) {
            showKnowledgeGraph(false)
            return
        }

        val textList: MutableList<String> = ArrayList()
        val percentageList: MutableList<Float> = ArrayList()

        // percentageList and textList are filled in the same order, so the i-th label names the
        // i-th plotted value.
        nodeBeanList.forEach { bean ->
            val percentage =
                DepthStudyUtil.getMasteryProgress(bean.mastery).toFloat()
            percentageList.add(percentage)

            var name = bean.name

            // Names longer than 9 characters are cut to their first 8 plus "...", so a
            // 10-character name becomes 8 characters and "...", while a 9-character name is kept
            // whole.
            if (name.length > 9) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, 8))
            }

            // Label is the name, a line break, and the percentage to one decimal with a literal
            // percent sign, for example a mastery of 62.5 gives "name", then "62.5%" on the next
            // line.
            val text = String.format(Locale.getDefault(), "%s\n%.1f%%", name, percentage)
            textList.add(text)
        }

        val data = RadarData(percentageList)
        data.color = resources.getColor(R.color.color_1890FF)

        // Old data is cleared before the new set is added, so the chart always holds exactly one
        // dataset.
        mRootView?.findViewById<RadarView>(R.id.radar_chart_study_ability)?.let {

            it.clearRadarData()
            it.addData(data)
            it.setHighIconResid(R.mipmap.bg_right)
            it.setVertexText(textList)
        }

        showKnowledgeGraph(true)

    }


    override fun onBook(bookResBean: BookResBean) {

        // A book with no stored record falls back to a fresh FileDownloadStatus before its status
        // is computed.
        val fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookResBean.bookId)

        var fileDownloadStatus1 = FileDownloadStatus()
        if (fileDownloadStatus != null) {
            fileDownloadStatus1 = fileDownloadStatus

        }

        val list = FileDownloadStatusDaoHelper.getBookDownloadStatus(
            fileDownloadStatus1
        )
        // The list is read by position: index 0 as fully downloaded, index 1 as partly downloaded.
        val isDownloaded: Boolean = list.get(0)
        val isPartDownloaded: Boolean = list.get(1)


        activity?.run {

            val bookId : String = bookResBean.bookId?:""

            // Only a full download opens StudentBookDetailActivity; a partial download or none
            // registers the book with BookProxyManager and opens BookDetailActivity with the book
            // id, or "" when it is null.
            if (isDownloaded) {
                val intent = Intent(this, StudentBookDetailActivity::class.java)
                intent.putExtra("KEY_SUBJECT_ID", bookResBean.subjectId)
                intent.putExtra("KEY_BOOK_NAME", bookResBean.bookName)
                intent.putExtra("KEY_BOOK_ID", bookResBean.bookId)
                intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName())
                intent.putExtra("KEY_QUESTION_COUNT", bookResBean.count)
                this.startActivity(intent)

            } else {

                BookProxyManager.getInstance().putBookType(bookResBean)

                val intent = Intent(this, BookDetailActivity::class.java)

                intent.putExtra("bookId", bookId)

                startActivity(intent)

            }
        }

    }


    /**
     * Clears HighSchoolBookManager whenever the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HighSchoolBookManager.get().clear()
    }

    /**
     * Layout that contains every view id looked up in this fragment.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_high_school_home_page
    }

}
