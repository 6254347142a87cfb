/*
 * Shows the bookstore screen: a list fragment in fl_container and a right-side drawer of filter
 * selectors. The presenter's isPersonalVersion flag picks one of two flows. In the complex flow,
 * initFragments builds the fragment at once from ComplexSelector's current selection. In the
 * personal flow, the fragment is built only when PersonalSelector calls initFinish. In both flows
 * a finished selection closes the drawer, rewrites the title and filter text, and asks the current
 * fragment's presenter to refresh with the chosen bean.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.xh.abrustu.math.R.id
import com.xh.abrustu.chinesebasic.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.chinesebasic.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 * 书城界面
 */
class BookStoreActivity : BaseActivity(),
    IBookStoreActivityView {

    /**
     * Last list fragment committed; while it is null, the refresh in onFinish is skipped through
     * the safe calls.
     */
    private var fragment: BookStoreListFragment? = null
    /**
     * Only the selector matching isPersonalVersion is ever assigned; reading the other lateinit
     * field throws UninitializedPropertyAccessException.
     */
    private lateinit var complexSelector: ComplexSelector
    private lateinit var personalSelector: PersonalSelector

    override fun initPresenter(): BookStoreActivityPresenter {
        return BookStoreActivityPresenter()
    }
    override fun getLayoutResId() = R.layout.activity_book_store
    override fun isNeedHeadView() = false
    override fun isRegisterEventBus() = true

    override fun initView() {
        (presenter as BookStoreActivityPresenter).init(intent.extras)
        // Must run before initFragments, which reads complexSelector in the complex flow.
        initSelector()
        initFragments()
        // Tapping the filter text opens the right-side drawer that holds the selector views.
        findViewById<TextView>(id.tv_filter_condition).setOnClickListener {
            findViewById<DrawerLayout>(id.drawer_layout).openDrawer(Gravity.RIGHT)
        }
    }

    /**
     * 初始化 selector
     */
    private fun initSelector() {
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            // In this branch initFragments does nothing, so the list fragment appears only after
            // the selector reports initFinish.
            personalSelector = PersonalSelector(this, findViewById(id.layout_drawer_content_filter),
                object : SelectionsCallback<PersonalBean> {
                    override fun onCancel() {
                        findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    }

                    override fun onSaveBeforeFinish(selectionsBean: PersonalBean) {
                    }

                    override fun onFinish(selectionsBean: PersonalBean) {
                        findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                        // The drawer closes before the title and filter text change, and the
                        // refresh goes to whichever fragment was last committed.
                        updatePersonTitle(selectionsBean)
                        (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    }

                    override fun onLoading(isLoading: Boolean) {
                        // Mirrors the selector's loading state with the activity's progress
                        // indicator.
                        if (isLoading) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }

                    override fun initFinish(selectionsBean: PersonalBean) {
                        initPersonalFragments(selectionsBean)
                    }
                })
        } else {
            // The complex selector must expose a usable selectionsBean right away, because
            // initFragments reads it straight after construction.
            complexSelector = ComplexSelector(this, findViewById(id.layout_drawer_content_filter),
                object : SelectionsCallback<ComplexBean> {
                    override fun onCancel() {
                        findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    }

                    override fun onSaveBeforeFinish(selectionsBean: ComplexBean) {
                    }

                    override fun onFinish(selectionsBean: ComplexBean) {
                        findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                        updateTitle(selectionsBean)
                        (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    }

                    override fun initFinish(selectionsBean: ComplexBean) {

                    }

                    override fun onLoading(isLoading: Boolean) {
                    }
                })
        }
    }

    /**
     * 更新页面标题
     */
    private fun updateTitle(selectBean: ComplexBean?) {

        // With a null bean both values are null, so neither view is changed.
        val subjectBean = selectBean?.subjectBean
        val gradeBean = selectBean?.gradeBean

        if (subjectBean != null) {
            findViewById<TextView>(id.tv_title).text = "书城（" + subjectBean.notes + "）"
        }

        if (gradeBean != null) {
            findViewById<TextView>(id.tv_filter_condition).text = gradeBean.notes.toString()
        }

    }

    private fun updatePersonTitle(selectBean: PersonalBean?) {
        // With subjectName "X" the title becomes 书城（X）; a null or empty name leaves the title as
        // it was.
        if (!selectBean?.subjectName.isNullOrEmpty()) {
            findViewById<TextView>(id.tv_title).text = "书城（" + selectBean?.subjectName + "）"
        }
        if (!selectBean?.gradeName.isNullOrEmpty()) {
            // Kotlin string concatenation writes a null bookVersionName as the text "null" after
            // the grade name.
            findViewById<TextView>(id.tv_filter_condition).text = selectBean?.gradeName + " " + selectBean?.bookVersionName
        }
    }

    private fun initFragments() {
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            // Reads the selection synchronously, so the first fragment reflects the selector's
            // initial defaults.
            val selectBean = complexSelector.selectionsBean
            updateTitle(selectBean)
            //初始化fragment
            val subjectBean = selectBean.subjectBean
            val gradeBean = selectBean.gradeBean
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = BookStoreListFragment()
            val bundle = Bundle()
            // The subject index is widened to Long and stored only when present; the subject name
            // is stored even when null.
            subjectBean?.index?.toLong()?.let {
                bundle.putLong("subjectId", it)
            }
            bundle.putString("subject", subjectBean?.notes)
            gradeBean?.index?.let {
                bundle.putInt("gradeId", it)
            }
            bundle.putString("grade", gradeBean?.notes)
            fragment.arguments = bundle
            transaction.replace(R.id.fl_container, fragment)
            // Allowing state loss lets the commit go through even after the activity state has
            // been saved, instead of throwing.
            transaction.commitAllowingStateLoss()
            // Kept so later onFinish calls can refresh this fragment's presenter.
            this.fragment = fragment
        }
    }

    private fun initPersonalFragments(selectBean: PersonalBean) {
        updatePersonTitle(selectBean)
        //初始化fragment
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = BookStoreListFragment()
        val bundle = Bundle()
        selectBean.subjectId?.let { bundle.putLong("subjectId", it.toLong()) }
        // Unlike the complex flow, gradeId and bookVersion are always written, with 0 when absent.
        bundle.putInt("gradeId", selectBean.gradeId ?: 0)
        bundle.putInt("bookVersion", selectBean.bookVersion ?: 0)
        bundle.putInt("stageType", selectBean.stageType)
        fragment.arguments = bundle
        transaction.replace(R.id.fl_container, fragment)
        transaction.commitAllowingStateLoss()
        this.fragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system bar colour is set before super.onCreate runs the base activity setup.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
    }

    /**
     * Delivered on the main thread; the activity receives events because isRegisterEventBus
     * returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "EVENT_JUMP_TO_REFEREE_AREA" -> {
                // The isFinishing check keeps repeated jump events from calling finish again.
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }
}
