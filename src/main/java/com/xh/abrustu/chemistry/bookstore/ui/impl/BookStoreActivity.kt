/*
 * Shows a book list fragment beside a right-side drawer of filter choices, using one of two
 * selector kinds picked by the presenter's isPersonalVersion flag. initView sets up the presenter,
 * then calls initSelector, then initFragments; that order matters because initFragments reads
 * complexSelector. In the complex mode the list fragment is built at once from the selector's
 * current choices. In the personal mode it is built only when the selector's initFinish callback
 * fires. Later confirmed choices close the drawer, rewrite the title texts and push the new bean
 * to the existing fragment's presenter rather than replacing the fragment.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.chemistry.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.chemistry.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.chemistry.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.chemistry.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.chemistry.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chemistry.bookstore.ui.selector.bean.PersonalBean
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils
import com.xh.xhcore.common.base.XhBasePresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookStoreActivity : BaseActivity(), IBookStoreActivityView {
    /**
     * Null until a list fragment is built, so the onFinish refreshes use safe calls and do nothing
     * before then.
     */
    private var fragment: BookStoreListFragment? = null
    /**
     * Assigned only in the non-personal branch of initSelector; reading it in personal mode would
     * throw UninitializedPropertyAccessException, which is why initFragments checks the flag
     * first.
     */
    private lateinit var complexSelector: ComplexSelector
    /**
     * Assigned only in the personal branch of initSelector; it stays null in complex mode.
     */
    private var personalSelector: PersonalSelector? = null

    override fun getLayoutResId(): Int
        = MathR.layout.activity_book_store
    override fun isNeedHeadView(): Boolean
        = false
    override fun isRegisterEventBus(): Boolean
        = true

    /**
     * Each call makes a new presenter, whose init block reads the user flag at that moment;
     * initPresenter returns it.
     */
    fun createPresenter(): BookStoreActivityPresenter {
        AppMethodBeat.i(152)
        val bookStoreActivityPresenter = BookStoreActivityPresenter()
        AppMethodBeat.o(152)
        return bookStoreActivityPresenter
    }

    override fun initView() {
        AppMethodBeat.i(154)
        (presenter as BookStoreActivityPresenter).init(intent.extras)
        initSelector()
        initFragments()
        val tvFilter = findViewById<TextView>(R.id.tv_filter_condition)
        // The same TextView both opens the filter drawer and shows the grade label written by
        // updateTitle and updatePersonTitle.
        tvFilter.setOnClickListener { v: View? ->
            AppMethodBeat.i(169)
            val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
            drawerLayout.openDrawer(Gravity.RIGHT)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(169)
        }
        AppMethodBeat.o(154)
    }

    private fun initSelector() {
        AppMethodBeat.i(155)
        // Both branches give their selector the drawer's filter container and receive results
        // through an anonymous SelectionsCallback typed to that selector's bean.
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            personalSelector =
                    PersonalSelector(this, findViewById(R.id.layout_drawer_content_filter),
                        object : SelectionsCallback<PersonalBean> {
                            override fun initFinish(personalBean: PersonalBean) {
                                AppMethodBeat.i(135)
                                // The personal list fragment is created only here, once the
                                // selector reports its first selection; initFragments skips this
                                // mode.
                                initPersonalFragments(personalBean)
                                AppMethodBeat.o(135)
                            }

                            override fun onFinish(personalBean: PersonalBean) {
                                AppMethodBeat.i(133)
                                val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
                                drawerLayout.closeDrawer(Gravity.RIGHT)
                                updatePersonTitle(personalBean)
                                (fragment?.presenter as BookStoreListPresenter?)?.refreshData(personalBean)
                                AppMethodBeat.o(133)
                            }

                            override fun onSaveBeforeFinish(personalBean: PersonalBean) {
                                AppMethodBeat.i(132)
                                AppMethodBeat.o(132)
                            }

                            override fun onCancel() {
                                AppMethodBeat.i(131)
                                val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
                                drawerLayout.closeDrawer(Gravity.RIGHT)
                                AppMethodBeat.o(131)
                            }

                            // Only the personal selector drives the progress indicator; the
                            // complex callback ignores loading changes.
                            override fun onLoading(loading: Boolean) {
                                AppMethodBeat.i(134)
                                if (loading) {
                                    showProgress()
                                } else {
                                    hideProgress()
                                }
                                AppMethodBeat.o(134)
                            }
                        })
        } else {
            complexSelector =
                    ComplexSelector(this, findViewById(R.id.layout_drawer_content_filter),
                        object : SelectionsCallback<ComplexBean> {
                            // Nothing to do here because the complex fragment is built in
                            // initFragments from complexSelector.selectionsBean.
                            override fun initFinish(complexBean: ComplexBean) {
                                AppMethodBeat.i(147)
                                AppMethodBeat.o(147)
                            }

                            override fun onFinish(complexBean: ComplexBean) {
                                AppMethodBeat.i(146)
                                val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
                                drawerLayout.closeDrawer(Gravity.RIGHT)
                                updateTitle(complexBean)
                                (fragment?.presenter as BookStoreListPresenter?)?.refreshData(complexBean)
                                AppMethodBeat.o(146)
                            }

                            override fun onSaveBeforeFinish(complexBean: ComplexBean) {
                                AppMethodBeat.i(145)
                                AppMethodBeat.o(145)
                            }

                            override fun onCancel() {
                                AppMethodBeat.i(144)
                                val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
                                drawerLayout.closeDrawer(Gravity.RIGHT)
                                AppMethodBeat.o(144)
                            }

                            override fun onLoading(loading: Boolean) {}
                        })
        }
        AppMethodBeat.o(155)
    }

    /**
     * Each part is updated only when present. For example, a subject whose notes are "Chemistry"
     * gives the title 书城（Chemistry）, and a missing gradeBean leaves the filter text unchanged.
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        AppMethodBeat.i(158)
        val subjectBean = selectBean?.subjectBean
        val gradeBean = selectBean?.gradeBean
        if (subjectBean != null) {
            val tvSubject = findViewById<TextView>(R.id.tv_title)
            tvSubject.text = "书城（" + subjectBean.notes + "）"
        }
        if (gradeBean != null) {
            val tvGrade = findViewById<TextView>(R.id.tv_filter_condition)
            tvGrade.text = gradeBean.notes.toString()
        }
        AppMethodBeat.o(158)
    }

    private fun updatePersonTitle(selectBean: PersonalBean?) {
        AppMethodBeat.i(160)
        // The safe call plus isNullOrEmpty skips this when the bean is null or subjectName is null
        // or empty.
        if (!selectBean?.subjectName.isNullOrEmpty()) {
            val tvSubject = findViewById<TextView>(R.id.tv_title)
            tvSubject.text = "书城（" + selectBean?.subjectName + "）"
        }
        if (!selectBean?.gradeName.isNullOrEmpty()) {
            val tvGrade = findViewById<TextView>(R.id.tv_filter_condition)
            // Joins the grade and book version with one space, so gradeName "Grade 10" and
            // bookVersionName "V1" show as "Grade 10 V1".
            tvGrade.text = selectBean?.gradeName + " " + selectBean?.bookVersionName
        }
        AppMethodBeat.o(160)
    }

    /**
     * Runs only in complex mode. It reads the selector's current choices, sets the titles, and
     * passes ids and names to the list fragment as arguments. subjectId is stored as a Long and
     * gradeId as an Int. Missing ids are left out of the Bundle, while the names are put even when
     * null.
     */
    private fun initFragments() {
        AppMethodBeat.i(163)
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            val selectBean = complexSelector.selectionsBean
            updateTitle(selectBean)
            val subjectBean = selectBean?.subjectBean
            val gradeBean = selectBean?.gradeBean
            val transaction = supportFragmentManager.beginTransaction()
            val listFragment = BookStoreListFragment()
            val bundle = Bundle()
            if (subjectBean?.index != null) {
                bundle.putLong("subjectId", subjectBean.index!!.toLong())
            }
            bundle.putString("subject", subjectBean?.notes)
            if (gradeBean?.index != null) {
                bundle.putInt("gradeId", gradeBean.index!!)
            }
            bundle.putString("grade", gradeBean?.notes)
            listFragment.arguments = bundle
            // Replacing the content of fl_container leaves one list fragment in it.
            // commitAllowingStateLoss commits even after the state has been saved, at the cost
            // that the change may not survive a restore.
            transaction.replace(MathR.id.fl_container, listFragment)
            transaction.commitAllowingStateLoss()
            fragment = listFragment
        }
        AppMethodBeat.o(163)
    }

    private fun initPersonalFragments(selectBean: PersonalBean) {
        AppMethodBeat.i(164)
        updatePersonTitle(selectBean)
        val transaction = supportFragmentManager.beginTransaction()
        val listFragment = BookStoreListFragment()
        val bundle = Bundle()
        if (selectBean.subjectId != null) {
            bundle.putLong("subjectId", selectBean.subjectId!!.toLong())
        }
        // Unlike subjectId, which is left out when null, gradeId and bookVersion fall back to 0
        // when null; stageType is always written.
        bundle.putInt("gradeId", if (selectBean.gradeId != null) selectBean.gradeId!! else 0)
        bundle.putInt("bookVersion",
            if (selectBean.bookVersion != null) selectBean.bookVersion!! else 0)
        bundle.putInt("stageType", selectBean.stageType)
        listFragment.arguments = bundle
        transaction.replace(MathR.id.fl_container, listFragment)
        transaction.commitAllowingStateLoss()
        fragment = listFragment
        AppMethodBeat.o(164)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(165)
        // Sets the system bar colour before super.onCreate runs the base activity's setup.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(165)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        AppMethodBeat.i(166)
        // Finishes only for this action, and the isFinishing check stops a repeated event from
        // calling finish on an activity that is already closing.
        if ("EVENT_JUMP_TO_REFEREE_AREA" == eventMsg.action && !isFinishing) {
            finish()
        }
        AppMethodBeat.o(166)
    }

    /**
     * Delegates to createPresenter; the casts in initView, initSelector and initFragments rely on
     * the presenter being the instance returned here.
     */
    override fun initPresenter(): XhBasePresenter<IBookStoreActivityView>? {
        AppMethodBeat.i(170)
        val presenter = createPresenter()
        AppMethodBeat.o(170)
        return presenter
    }
}
