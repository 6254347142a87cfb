/*
 * Hosts the book store screen, with a right-side drawer holding a filter selector and a container
 * showing BookStoreListFragment. The presenter's isPersonalVersion flag decides which selector is
 * built and how the list fragment is created. In complex mode initFragments builds the fragment
 * right away from complexSelector's current selections. In personal mode the fragment is built
 * only when PersonalSelector reports initFinish. In both modes, confirming a selection closes the
 * drawer, rewrites the titles and passes the selection to the fragment's presenter through
 * refreshData.
 */
package com.xh.abrustu.physics.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.xh.abrustu.math.R
import com.xh.abrustu.math.R as PhysicsR
import com.xh.abrustu.physics.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.physics.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.physics.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.physics.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.physics.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.physics.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.physics.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.physics.bookstore.ui.selector.bean.PersonalBean
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookStoreActivity : BaseActivity(), IBookStoreActivityView {
    /**
     * Assigned only in complex mode, so reading it in personal mode would throw; initFragments
     * checks the flag before touching it.
     */
    private lateinit var complexSelector: ComplexSelector
    private var personalSelector: PersonalSelector?=null
    /**
     * Stays null until a fragment is created, and the refreshData calls are skipped through safe
     * calls while it is null.
     */
    private var fragment: BookStoreListFragment?=null

    override fun initPresenter(): BookStoreActivityPresenter {
        return BookStoreActivityPresenter()
    }

    override fun getLayoutResId(): Int = R.layout.activity_book_store

    override fun initView() {
        (presenter as BookStoreActivityPresenter).init(intent.extras)
        // Must run before initFragments, which reads complexSelector's selections in complex mode.
        initSelector()
        initFragments()
        // Tapping the filter label opens the drawer from the right, where the selector lives.
        findViewById<TextView>(PhysicsR.id.tv_filter_condition)
            .setOnClickListener { findViewById<DrawerLayout>(PhysicsR.id.drawer_layout).openDrawer(Gravity.RIGHT) }
    }

    private fun initSelector() {
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            personalSelector = PersonalSelector(
                this, findViewById(PhysicsR.id.layout_drawer_content_filter),
                object : SelectionsCallback<PersonalBean> {
                    override fun onCancel() {
                        findViewById<DrawerLayout>(PhysicsR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    }

                    override fun onSaveBeforeFinish(selectionsBean: PersonalBean) {

                    }

                    // The personal list fragment is created here, so the container stays empty
                    // until the selector finishes its first load.
                    override fun initFinish(selectionsBean: PersonalBean) {
                        initPersonalFragments(selectionsBean)
                    }

                    // If this fires before initFinish, the fragment is still null and only the
                    // titles change.
                    override fun onFinish(selectionsBean: PersonalBean) {
                        findViewById<DrawerLayout>(PhysicsR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                        updatePersonTitle(selectionsBean)
                        (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    }

                    // Only the personal selector drives the progress indicator; the complex
                    // callback ignores loading.
                    override fun onLoading(isLoading: Boolean) {
                        if (isLoading) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }

                }
            )
            // Returning here leaves complexSelector uninitialized for the rest of the activity's
            // life.
            return
        }

        complexSelector =
            ComplexSelector(this,
                findViewById(PhysicsR.id.layout_drawer_content_filter),
                object : SelectionsCallback<ComplexBean> {
                    override fun onCancel() {
                        findViewById<DrawerLayout>(PhysicsR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    }
                    override fun onSaveBeforeFinish(selectionsBean: ComplexBean) {
                    }

                    override fun initFinish(selectionsBean: ComplexBean) {
                    }

                    // Closes the drawer first, then refreshes titles and list with the confirmed
                    // ComplexBean.
                    override fun onFinish(selectionsBean: ComplexBean) {
                        findViewById<DrawerLayout>(PhysicsR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                        updateTitle(selectionsBean)
                        (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    }

                    override fun onLoading(isLoading: Boolean) {}
                })
    }

    /**
     * 根据选中的内容更新头顶标题
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        // Each label changes only when its bean is present, so a null subject keeps the old title;
        // a subject with notes "X" gives "书城（X）".
        var subject = selectBean?.subjectBean
        var grade = selectBean?.gradeBean
        if (subject != null) {
            findViewById<TextView>(PhysicsR.id.tv_title).text = "书城（" + subject.notes + "）"
        }
        if (grade != null) {
            findViewById<TextView>(PhysicsR.id.tv_filter_condition).text = "${grade.notes}"
        }
    }
    private fun updatePersonTitle(selectBean: PersonalBean?) {
        // A null or empty subjectName leaves the current title untouched.
        if (!selectBean?.subjectName.isNullOrEmpty()) {
            findViewById<TextView>(PhysicsR.id.tv_title).text = "书城（" + selectBean?.subjectName + "）"
        }
        if (!selectBean?.gradeName.isNullOrEmpty()) {
            // Grade and version names are joined with a space, e.g. gradeName "G" and
            // bookVersionName "V" give "G V".
            findViewById<TextView>(PhysicsR.id.tv_filter_condition).text = "${selectBean?.gradeName} ${selectBean?.bookVersionName}"
        }
    }

    /**
     * Does nothing in personal mode, where initPersonalFragments builds the fragment instead.
     */
    private fun initFragments() {
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            val selectionsBean: ComplexBean = complexSelector.selectionsBean
            updateTitle(selectionsBean)
            val subjectBean = selectionsBean.subjectBean
            val gradeBean = selectionsBean.gradeBean

            val beginTransaction = supportFragmentManager.beginTransaction()
            fragment = BookStoreListFragment()
            val bundle = Bundle()
            // Numeric ids are written only when present, while the subject and grade names are
            // always written, possibly as null.
            subjectBean?.index?.let { bundle.putLong("subjectId", it.toLong()) }
            bundle.putString("subject", subjectBean?.notes)
            gradeBean?.index?.let { bundle.putInt("gradeId", it) }
            bundle.putString("grade", gradeBean?.notes)
            fragment?.arguments = bundle
            // Replaces whatever fragment is in fl_container, and commitAllowingStateLoss lets the
            // commit go through even after the activity's state has been saved.
            beginTransaction
                .replace(R.id.fl_container, fragment!!)
                .commitAllowingStateLoss()
        }
    }

    private fun initPersonalFragments(selectionsBean: PersonalBean) {
        updatePersonTitle(selectionsBean)

        val beginTransaction = supportFragmentManager.beginTransaction()
        // Every call creates a new fragment instance and replaces the previous one in the
        // container.
        fragment = BookStoreListFragment()
        val bundle = Bundle()
        selectionsBean.subjectId?.let { bundle.putLong("subjectId", it.toLong()) }
        // Missing gradeId and bookVersion are sent as 0, whereas a missing subjectId is left out
        // of the bundle.
        bundle.putInt("gradeId", selectionsBean.gradeId?:0)
        bundle.putInt("bookVersion", selectionsBean.bookVersion?:0)
        bundle.putInt("stageType", selectionsBean.stageType)
        fragment?.arguments = bundle
        beginTransaction
            .replace(R.id.fl_container, fragment!!)
            .commitAllowingStateLoss()
    }

    override fun isNeedHeadView(): Boolean = false

    override fun isRegisterEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)

    }
    /**
     * Runs on the main thread; any other event action is ignored, and the isFinishing check keeps
     * finish from being called again on an activity already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        //跳转到评定区时关闭书城
        if ("EVENT_JUMP_TO_REFEREE_AREA" == eventMsg.action) {
            if (!isFinishing) {
                finish()
            }
        }
    }

}
