/*
 * Bookstore screen with a right-hand filter drawer and a list fragment. It works in one of two
 * modes, chosen by the presenter's isPersonalVersion flag. After the presenter is created,
 * initView builds the matching selector inside the drawer and then sets up the fragment. Complex
 * mode creates the fragment at once from the selector's current selections. Personal mode waits
 * for the selector's initFinish callback. In both modes, a finished selection closes the drawer,
 * updates the header texts and asks the fragment's list presenter to refresh.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R as ChineseR
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.chinese.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.chinese.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.chinese.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.chinese.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.chinese.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils
import com.xh.xhcore.common.base.XhBasePresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookStoreActivity : BaseActivity(), IBookStoreActivityView {
    /**
     * Stays null until a fragment is built and is replaced on each rebuild, so the selector
     * callbacks use safe calls and skip the refresh while it is null.
     */
    private var fragment: BookStoreListFragment? = null

    private var personalSelector: PersonalSelector? = null
    /**
     * Assigned only in complex mode; reading it in personal mode throws
     * UninitializedPropertyAccessException, so every read must be guarded by isPersonalVersion.
     */
    private lateinit var complexSelector: ComplexSelector

    init {
        AppMethodBeat.i(164)
        AppMethodBeat.o(164)
    }

    override fun initPresenter(): XhBasePresenter<IBookStoreActivityView> {
        AppMethodBeat.i(188)
        var createPresenter = createPresenter()
        AppMethodBeat.o(188)
        return createPresenter
    }

    /**
     * Returns a new instance on each call; initPresenter relies on it.
     */
    fun createPresenter(): BookStoreActivityPresenter {
        AppMethodBeat.i(165)
        var bookStoreActivityPresenter = BookStoreActivityPresenter()
        AppMethodBeat.o(165)
        return bookStoreActivityPresenter
    }

    override fun initView() {
        AppMethodBeat.i(167)
        // The cast holds because initPresenter always supplies a BookStoreActivityPresenter.
        var mPresenter = presenter as BookStoreActivityPresenter
        mPresenter.init(intent.extras)
        // initSelector must run before initFragments, because in complex mode initFragments reads
        // complexSelector, which is only assigned here.
        initSelector()
        initFragments()

        findViewById<TextView>(ChineseR.id.tv_filter_condition)
            .setOnClickListener { view ->
                AppMethodBeat.i(186)
                // Opens from the right edge, the same Gravity.RIGHT that every callback uses to
                // close the drawer.
                findViewById<DrawerLayout>(ChineseR.id.drawer_layout).openDrawer(Gravity.RIGHT)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                AppMethodBeat.o(186)
            }
        AppMethodBeat.o(167)
    }

    private fun initSelector() {//交给选择器单独管理，fun初始化
        AppMethodBeat.i(168)
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            personalSelector = PersonalSelector(
                this,
                findViewById(ChineseR.id.layout_drawer_content_filter),
                object : SelectionsCallback<PersonalBean> {
                    // Shows the activity's progress indicator while the personal selector reports
                    // that it is loading, and hides it when loading ends.
                    override fun onLoading(isLoading: Boolean) {
                        AppMethodBeat.i(152)
                        if (isLoading) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                        AppMethodBeat.o(152)
                    }

                    override fun onCancel() {
                        AppMethodBeat.i(149)
                        this@BookStoreActivity.findViewById<DrawerLayout>(ChineseR.id.drawer_layout)
                            .closeDrawer(Gravity.RIGHT)
                        AppMethodBeat.o(149)
                    }

                    override fun onSaveBeforeFinish(selectionsBean: PersonalBean) {
                        AppMethodBeat.i(150)
                        AppMethodBeat.o(150)
                    }

                    // Runs when a personal selection is confirmed: the header is rewritten and the
                    // list is reloaded with the new bean, provided a fragment already exists.
                    override fun onFinish(selectionsBean: PersonalBean) {
                        AppMethodBeat.i(151)
                        this@BookStoreActivity.findViewById<DrawerLayout>(ChineseR.id.drawer_layout)
                            .closeDrawer(Gravity.RIGHT)
                        this@BookStoreActivity.updatePersonTitle(selectionsBean)
                        (this@BookStoreActivity.fragment?.presenter as BookStoreListPresenter?)
                            ?.refreshData(selectionsBean)
                        AppMethodBeat.o(151)
                    }

                    // This is the only place the personal-mode fragment is created, since
                    // initFragments does nothing in that mode.
                    override fun initFinish(selectionsBean: PersonalBean) {
                        AppMethodBeat.i(153)
                        this@BookStoreActivity.initPersonalFragments(selectionsBean)
                        AppMethodBeat.o(153)
                    }
                }
            )
        } else {
            complexSelector = ComplexSelector(
                this,
                findViewById(ChineseR.id.layout_drawer_content_filter),
                object : SelectionsCallback<ComplexBean> {
                    override fun onLoading(isLoading: Boolean) {

                    }

                    override fun onCancel() {
                        AppMethodBeat.i(157)
                        this@BookStoreActivity.findViewById<DrawerLayout>(ChineseR.id.drawer_layout)
                            .closeDrawer(Gravity.RIGHT)
                        AppMethodBeat.o(157)
                    }

                    override fun onSaveBeforeFinish(selectionsBean: ComplexBean) {
                        AppMethodBeat.i(158)
                        AppMethodBeat.o(158)
                    }

                    override fun onFinish(selectionsBean: ComplexBean) {
                        AppMethodBeat.i(159)
                        this@BookStoreActivity.findViewById<DrawerLayout>(ChineseR.id.drawer_layout)
                            .closeDrawer(Gravity.RIGHT)
                        this@BookStoreActivity.updateTitle(selectionsBean)
                        (this@BookStoreActivity.fragment?.presenter as BookStoreListPresenter?)
                            ?.refreshData(selectionsBean)
                        AppMethodBeat.o(159)
                    }

                    override fun initFinish(selectionsBean: ComplexBean) {
                        AppMethodBeat.i(160)

                        AppMethodBeat.o(160)
                    }
                }

            )
        }
        AppMethodBeat.o(168)
    }

    /**
     * Updates each view independently: a null bean, or a null sub-bean, leaves that view's text
     * unchanged. For example, subject notes "Maths" give the title "书城（Maths）".
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        AppMethodBeat.i(169)
        val subjectBean = selectBean?.subjectBean
        val gradeBean = selectBean?.gradeBean
        if (subjectBean != null) {
            findViewById<TextView>(ChineseR.id.tv_title).text = "书城（${subjectBean.notes}）"
        }
        if (gradeBean != null) {
            findViewById<TextView>(ChineseR.id.tv_filter_condition).text = gradeBean.notes.toString()
        }
        AppMethodBeat.o(169)
    }

    /**
     * The title is set only when subjectName is non-empty. The filter text is set only when
     * gradeName is non-empty; it joins the grade and book-version names with a space, e.g. "Grade
     * 3 Edition A".
     */
    private fun updatePersonTitle(selectBean: PersonalBean?) {
        AppMethodBeat.i(170)
        if (!selectBean?.subjectName.isNullOrEmpty())
            findViewById<TextView>(ChineseR.id.tv_title).text = "书城（${selectBean?.subjectName}）"
        if (!selectBean?.gradeName.isNullOrEmpty()) {
            findViewById<TextView>(ChineseR.id.tv_filter_condition).text =
                "${selectBean?.gradeName} ${selectBean?.bookVersionName}"
        }

        AppMethodBeat.o(170)
    }

    /**
     * Handles complex mode only. It sets the header from the selector's current selections and
     * passes the subject and grade to the new fragment as arguments.
     */
    private fun initFragments() {
        AppMethodBeat.i(172)
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            val selectionsBean = complexSelector.selectionsBean
            updateTitle(selectionsBean)
            val subjectBean = selectionsBean.subjectBean
            val gradeBean = selectionsBean.gradeBean
            val manager = supportFragmentManager.beginTransaction()
            fragment = BookStoreListFragment()
            val bundle = Bundle()
            // Stored as a Long although the grade index is stored as an Int; for example, index 3
            // becomes subjectId 3L. The key is left out when the index is null.
            subjectBean?.index?.let { bundle.putLong("subjectId", it.toLong()) }
            // The subject and grade name strings are stored even when null, so the fragment
            // receives a null for that key.
            bundle.putString("subject", subjectBean?.notes)
            gradeBean?.index?.let { bundle.putInt("gradeId", it) }
            bundle.putString("grade", gradeBean?.notes)
            fragment?.arguments = bundle
            // replace swaps out any fragment already in fl_container. commitAllowingStateLoss lets
            // the commit go through even after the activity state is saved, at the cost of losing
            // the change if that state is restored.
            manager.replace(R.id.fl_container, fragment!!)
            manager.commitAllowingStateLoss()
        }
        AppMethodBeat.o(172)
    }

    /**
     * Unlike the complex path, gradeId and bookVersion fall back to 0 when null, so these keys are
     * always present. Only subjectId is left out when it is null.
     */
    private fun initPersonalFragments(selectBean: PersonalBean) {
        AppMethodBeat.i(175)
        updatePersonTitle(selectBean)
        val manager = supportFragmentManager.beginTransaction()
        fragment = BookStoreListFragment()
        val bundle = Bundle()
        selectBean.subjectId?.let { bundle.putLong("subjectId", it.toLong()) }
        bundle.putInt("gradeId", selectBean.gradeId ?: 0)
        bundle.putInt("bookVersion", selectBean.bookVersion ?: 0)
        // stageType is narrowed with toInt(), so the fragment reads it as an Int.
        bundle.putInt("stageType", selectBean.stageType.toInt())
        fragment?.arguments = bundle
        manager.replace(R.id.fl_container, fragment!!)
        manager.commitAllowingStateLoss()
        AppMethodBeat.o(175)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(177)
        // The system bar is tinted with a fixed colour before the base class's onCreate runs.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(177)
    }

    override fun getLayoutResId(): Int = R.layout.activity_book_store

    override fun isNeedHeadView(): Boolean = false

    /**
     * Opts in to EventBus registration, which onMsgEvent needs in order to receive messages.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Delivered on the main thread. The activity closes only on this exact action string, and the
     * isFinishing check stops a repeated event from calling finish again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        AppMethodBeat.i(181)
        if (eventMsg.action == "EVENT_JUMP_TO_REFEREE_AREA" && !isFinishing) {
            finish()
        }
        AppMethodBeat.o(181)
    }
}
