/*
 * Book store screen that shows one list fragment and a right-side drawer of filter choices, in
 * either a personal or a complex mode fixed by the presenter's isPersonalVersion flag. initView
 * builds the matching selector first and then the list. The complex list is created at once from
 * the selector's current selection; the personal list waits for the selector's initFinish
 * callback. Each time the drawer's choice is confirmed, the drawer closes, the title and filter
 * label are rewritten, and the stored fragment's BookStoreListPresenter refreshes with the new
 * selection. An EventBus event with the jump-to-referee-area action closes the screen.
 */
package com.xh.abrustu.english.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.english.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.english.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.english.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.english.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.english.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.english.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.english.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils

import kotlinx.android.synthetic.main.activity_book_store.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookStoreActivity : BaseActivity(), IBookStoreActivityView {

    /**
     * Set only by the two fragment builders; the selector callbacks read it to refresh the list,
     * and they skip the refresh while it is still null.
     */
    private var fragment: BookStoreListFragment? = null
    private var personalSelector: PersonalSelector? = null

    /**
     * Assigned only in complex mode, so any read of it must sit behind a !isPersonalVersion check.
     */
    private lateinit var complexSelector: ComplexSelector

    /**
     * The new presenter reads the user flag in its constructor, so isPersonalVersion is ready
     * before initView runs.
     */
    override fun initPresenter(): BookStoreActivityPresenter {
        AppMethodBeat.i(160)
        var bookStoreActivityPresenter = BookStoreActivityPresenter()
        AppMethodBeat.o(160)
        return bookStoreActivityPresenter
    }

    override fun initView() {
        AppMethodBeat.i(161)
        (presenter as BookStoreActivityPresenter).init(intent.extras)
        // Must run before initFragments, because the complex branch there reads complexSelector,
        // which is only assigned here.
        initSelector()
        initFragments()
        tv_filter_condition.setOnClickListener { view ->
            AppMethodBeat.i(174)
            drawer_layout.openDrawer(Gravity.RIGHT)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(174)
        }
        AppMethodBeat.o(161)
    }

    private fun initSelector() {
        AppMethodBeat.i(162)
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            // In personal mode the list fragment is built from initFinish rather than from
            // initFragments.
            personalSelector = PersonalSelector(this, layout_drawer_content_filter, object : SelectionsCallback<PersonalBean> {
                override fun onCancel() {
                    AppMethodBeat.i(144)
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    AppMethodBeat.o(144)
                }

                override fun onSaveBeforeFinish(selectionsBean: PersonalBean) {
                    AppMethodBeat.i(145)
                    AppMethodBeat.o(145)
                }

                override fun onFinish(selectionsBean: PersonalBean) {
                    AppMethodBeat.i(146)
                    drawer_layout.closeDrawer(Gravity.RIGHT)

                    updatePersonTitle(selectionsBean)

                    (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    AppMethodBeat.o(146)
                }

                override fun initFinish(selectionsBean: PersonalBean) {
                    AppMethodBeat.i(148)
                    initPersonalFragments(selectionsBean)
                    AppMethodBeat.o(148)
                }

                // Drives the activity's progress indicator while the personal selector loads; the
                // complex selector's onLoading does nothing.
                override fun onLoading(isLoading: Boolean) {
                    AppMethodBeat.i(147)
                    if (isLoading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                    AppMethodBeat.o(147)
                }
            })
        } else {
            complexSelector = ComplexSelector(this, layout_drawer_content_filter, object : SelectionsCallback<ComplexBean> {
                override fun onCancel() {
                    AppMethodBeat.i(152)
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    AppMethodBeat.o(152)
                }

                override fun onSaveBeforeFinish(selectionsBean: ComplexBean) {
                    AppMethodBeat.i(153)
                    AppMethodBeat.o(153)
                }

                override fun onFinish(selectionsBean: ComplexBean) {
                    AppMethodBeat.i(154)
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    updateTitle(selectionsBean)
                    (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    AppMethodBeat.o(154)
                }

                override fun initFinish(selectionsBean: ComplexBean) {
                    AppMethodBeat.i(155)
                    AppMethodBeat.o(155)
                }

                override fun onLoading(isLoading: Boolean) {

                }

            })
        }
        AppMethodBeat.o(162)
    }

    /**
     * Each field is written only when its bean is present; for example, subject notes "数学" give
     * the title "书城（数学）", and a null bean leaves both views unchanged.
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        AppMethodBeat.i(163)
        val subjectBean = selectBean?.subjectBean
        val gradeBean = selectBean?.gradeBean

        if (null != subjectBean) {
            tv_title.text = "书城（${subjectBean.notes}）"
        }

        if (null != gradeBean) {
            tv_filter_condition.text = gradeBean.notes.toString()
        }
        AppMethodBeat.o(163)
    }

    private fun updatePersonTitle(selectBean: PersonalBean?) {
        AppMethodBeat.i(164)
        // A null or empty subjectName leaves the current title in place.
        if (!selectBean?.subjectName.isNullOrEmpty()) {
            tv_title.text = "书城（${selectBean?.subjectName}）"
        }

        if (!selectBean?.gradeName.isNullOrEmpty()) {
            // Shown only when gradeName is set; Kotlin renders a null bookVersionName inside the
            // template as the text "null".
            tv_filter_condition.text = "${selectBean?.gradeName} ${selectBean?.bookVersionName}"
        }
        AppMethodBeat.o(164)
    }

    /**
     * Does nothing in personal mode, where initPersonalFragments builds the list once the selector
     * reports initFinish.
     */
    private fun initFragments() {
        AppMethodBeat.i(166)
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            var selectBean = complexSelector.selectionsBean

            updateTitle(selectBean)

            var subjectBean = selectBean.subjectBean
            var gradeBean = selectBean.gradeBean


            val fm = supportFragmentManager.beginTransaction()
            val fragment = BookStoreListFragment()
            val bundle = Bundle()

            // subjectId and gradeId are left out of the arguments when the index is null, while
            // subject and grade are always put, possibly as null.
            subjectBean?.index?.let { bundle.putLong("subjectId", it.toLong()) }
            bundle.putString("subject", subjectBean?.notes)
            gradeBean?.index?.let { bundle.putInt("gradeId", it) }
            bundle.putString("grade", gradeBean?.notes)

            fragment.arguments = bundle
            // replace swaps out any list already in fl_container, so there is only one list
            // fragment at a time.
            fm.replace(com.xh.abrustu.math.R.id.fl_container, fragment)

            // Commits even if the activity's state has already been saved; a transaction committed
            // then can be lost when the activity is restored.
            fm.commitAllowingStateLoss()
            // Stores the local fragment, which shadows the field, so the selector callbacks can
            // reach its presenter.
            this.fragment = fragment
        }
        AppMethodBeat.o(166)
    }

    private fun initPersonalFragments(selectBean: PersonalBean) {
        AppMethodBeat.i(167)
        updatePersonTitle(selectBean)

        val fm = supportFragmentManager.beginTransaction()
        val fragment = BookStoreListFragment()
        val bundle = Bundle()

        // Unlike the complex path, a missing grade or book version is sent as 0 instead of being
        // left out; stageType is always put.
        selectBean.subjectId?.let { bundle.putLong("subjectId", it.toLong()) }
        bundle.putInt("gradeId", selectBean.gradeId ?: 0)
        bundle.putInt("bookVersion", selectBean.bookVersion ?: 0)
        bundle.putInt("stageType", selectBean.stageType)

        fragment.arguments = bundle
        fm.replace(com.xh.abrustu.math.R.id.fl_container, fragment)

        fm.commitAllowingStateLoss()
        this.fragment = fragment
        AppMethodBeat.o(167)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(168)
        // Tints the system bar before super.onCreate, so the colour is set before any base-class
        // setup runs.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(168)
    }

    /**
     * Runs on the main thread, so finish can be called straight from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        AppMethodBeat.i(169)
        when (eventMsg.action) {
            "EVENT_JUMP_TO_REFEREE_AREA" -> {
                // The isFinishing check stops a repeated event from calling finish again on a
                // closing screen.
                if (!isFinishing)
                    finish()
            }
        }
        AppMethodBeat.o(169)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_book_store
    }

    /**
     * Returning true marks this screen for EventBus registration, which onMsgEvent needs in order
     * to receive events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to the Matrix AppMethodBeat tracer along with the activity.
        AppMethodBeat.at(this, hasFocus)
    }
}
