/*
 * Runs the book store screen, which has a right-side drawer of filters and a list fragment placed
 * in fl_container. The presenter's isPersonalVersion flag picks which selector is built in the
 * drawer. In the personal path, the list fragment is created only once the selector reports
 * initFinish. In the complex path, it is created at once from the complex selector's current
 * selections. Finishing a selection closes the drawer, rewrites the title and filter label, and
 * asks the current fragment's presenter to refresh with the chosen bean.
 */
package com.xh.abrustu.biology.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.xh.abrustu.math.R
import com.xh.abrustu.biology.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.biology.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.biology.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.biology.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.biology.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.chemistry.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.biology.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.biology.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.math.R as MathR
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书城界面
 *  两套UI：个人版、综合版
 */
class BookStoreActivity : BaseActivity(), IBookStoreActivityView {

    /**
     * Built only in the personal version and stays null in the complex one.
     */
    private var personalSelector: PersonalSelector? = null
    /**
     * The list fragment last committed to fl_container; while it is null, the onFinish callbacks
     * skip the refresh.
     */
    private var fragment: BookStoreListFragment? = null

    // 综合版筛选控制器
    private lateinit var complexSelector: ComplexSelector

    override fun initPresenter(): BookStoreActivityPresenter = BookStoreActivityPresenter()

    /**
     * initSelector must run before initFragments, because initFragments reads the lateinit
     * complexSelector; reversing them would throw UninitializedPropertyAccessException in the
     * complex version.
     */
    override fun initView() {
        (presenter as BookStoreActivityPresenter).init(intent.extras)

        initSelector() // 初始化筛选控制器
        initFragments()
        // The drawer that holds the selector views opens from the right edge, matching the
        // closeDrawer calls in both callbacks.
        findViewById<TextView>(R.id.tv_filter_condition).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT)
        }
    }

    private fun initSelector() {
        // initFragments reads the same flag, so both steps always take the same branch.
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            personalSelector = PersonalSelector(
                this,
                findViewById<LinearLayout>(R.id.layout_drawer_content_filter),
                object : SelectionsCallback<PersonalBean> {
                    override fun onSaveBeforeFinish(selectionsBean: PersonalBean) {
                    }

                    override fun onFinish(selectionsBean: PersonalBean) {
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                        updatePersonTitle(selectionsBean)
                        // Inside run, presenter is looked up on the fragment first; the nullable
                        // cast skips the refresh when it is null and throws if it is another type.
                        fragment?.run {
                            (presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                        }
                    }

                    override fun onCancel() {
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    }

                    override fun onLoading(isLoading: Boolean) {
                        if (isLoading) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }

                    // The only place the personal version creates its list, so no list shows until
                    // the selector reports its first selection.
                    override fun initFinish(selectionsBean: PersonalBean) {
                        initPersonalFragments(selectionsBean)
                    }
                }
            )
        } else {
            complexSelector = ComplexSelector(
                this,
                findViewById(R.id.layout_drawer_content_filter),
                object : SelectionsCallback<ComplexBean> {
                    // The complex version builds its list in initFragments instead, so nothing is
                    // needed here.
                    override fun initFinish(selectionsBean: ComplexBean) {
                    }

                    override fun onFinish(selectionsBean: ComplexBean) {
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                        updateTitle(selectionsBean)
                        fragment?.run {
                            (presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                        }
                    }

                    override fun onSaveBeforeFinish(selectionsBean: ComplexBean) {
                    }

                    override fun onCancel() {
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    }

                    // The complex version shows no progress indicator while loading.
                    override fun onLoading(isLoading: Boolean) {
                    }
                }
            )
        }
    }

    /**
     * Each label is changed only when its bean is present; for example, subject notes 生物 give the
     * title 书城（生物）, and a null grade leaves the filter label untouched.
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        val subject = selectBean?.subjectBean
        val grade = selectBean?.gradeBean
        if (subject != null)
            findViewById<TextView>(R.id.tv_title).text = "书城（${subject.notes}）"
        if (grade != null)
            findViewById<TextView>(R.id.tv_filter_condition).text = grade.notes.toString()
    }

    // 个人版 更新界面展示内容
    private fun updatePersonTitle(selectBean: PersonalBean?) {
        // The `?: false` check treats a null bean or null name like an empty one, so the existing
        // text stays.
        if (selectBean?.subjectName?.isNotEmpty() ?: false)
            findViewById<TextView>(R.id.tv_title).text = "书城（${selectBean?.subjectName}）"
        if (selectBean?.gradeName?.isNotEmpty() ?: false)
            findViewById<TextView>(R.id.tv_filter_condition).text =
                "${selectBean?.gradeName} ${selectBean?.bookVersionName}"
    }

    /**
     * Only the complex version builds its list here, synchronously, from whatever the selector
     * holds right after construction.
     */
    private fun initFragments() {
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            val selectBean = complexSelector.selectionsBean
            updateTitle(selectBean)

            val subjectBean = selectBean.subjectBean
            val gradeBean = selectBean.gradeBean

            val transaction = supportFragmentManager.beginTransaction()
            val fg = BookStoreListFragment()
            val bundle = Bundle()

            // The subject index is stored as a Long while gradeId stays an Int; both keys are left
            // out when their index is null.
            subjectBean?.index?.let {
                bundle.putLong("subjectId", it.toLong())
            }
            bundle.putString("subject", subjectBean?.notes)
            gradeBean?.index?.let {
                bundle.putInt("gradeId", it)
            }
            bundle.putString("grade", gradeBean?.notes)
            fg.arguments = bundle
            transaction.replace(MathR.id.fl_container, fg)
            // commitAllowingStateLoss lets the commit go through even after the activity state is
            // saved, at the cost of the transaction not being restored.
            transaction.commitAllowingStateLoss()
            fragment = fg
        }
    }

    /**
     * Uses replace, so a second initFinish swaps out the earlier fragment rather than stacking
     * another one.
     */
    private fun initPersonalFragments(selectBean: PersonalBean) {
        updatePersonTitle(selectBean)

        val transaction = supportFragmentManager.beginTransaction()
        val fg = BookStoreListFragment()
        val bundle = Bundle()

        selectBean.subjectId?.let {
            bundle.putLong("subjectId", it.toLong())
        }
        // Unlike the complex path, a missing gradeId or bookVersion is sent as 0 rather than left
        // out.
        bundle.putInt("gradeId", selectBean.gradeId ?: 0)
        bundle.putInt("bookVersion", selectBean.bookVersion ?: 0)
        bundle.putInt("stageType", selectBean.stageType)

        fg.arguments = bundle
        transaction.replace(MathR.id.fl_container, fg)
        transaction.commitAllowingStateLoss()

        fragment = fg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system bar colour is set before super.onCreate runs.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        // Only this action is handled; the isFinishing check keeps finish from running again on a
        // screen that is already closing.
        if (eventMsg.action == "EVENT_JUMP_TO_REFEREE_AREA") {
            if (!isFinishing) {
                finish() // 进入裁判版时关闭书城界面
            }
        }
    }

    override fun getLayoutResId(): Int = MathR.layout.activity_book_store

    override fun isNeedHeadView(): Boolean = false

    /**
     * Returning true registers the screen on the event bus, so onMsgEvent receives messages on the
     * main thread.
     */
    override fun isRegisterEventBus(): Boolean = true
}
