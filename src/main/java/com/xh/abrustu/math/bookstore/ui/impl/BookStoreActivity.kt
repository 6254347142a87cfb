/*
 * Hosts a book list in a container and a filter panel in a right-side drawer, whose contents
 * depend on the presenter's isPersonalVersion flag. In the personal flow, PersonalSelector builds
 * the filter, and the list fragment is created only when its initFinish callback delivers the
 * first PersonalBean. In the complex flow, ComplexSelector builds the filter, and initView creates
 * the fragment at once from the selector's current selectionsBean. In both flows, a confirmed
 * selection closes the drawer, rewrites the title and filter label, and passes the selection to
 * the fragment's BookStoreListPresenter. An EventBus subscription closes the screen on one action.
 */
package com.xh.abrustu.math.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.xh.abrustu.math.R
import com.xh.abrustu.math.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.math.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.math.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.math.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.math.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.math.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.math.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.math.bookstore.ui.selector.bean.PersonalBean
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookStoreActivity : BaseActivity(), IBookStoreActivityView {

    /**
     * Only one of these two selectors is assigned, chosen by isPersonalVersion; reading the other
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var complexSelector : ComplexSelector
    private lateinit var personalSelector : PersonalSelector
    /**
     * Stays null until a fragment path runs, so the safe calls in the onFinish callbacks refresh
     * nothing if a selection arrives earlier.
     */
    private var fragment: BookStoreListFragment? = null

    override fun getLayoutResId(): Int
        = R.layout.activity_book_store

    override fun initPresenter(): BookStoreActivityPresenter {
        return BookStoreActivityPresenter()
    }

    override fun isRegisterEventBus(): Boolean
        = true

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        (presenter as BookStoreActivityPresenter).init(intent.extras)
        // initSelector must come before initFragments, because initFragments reads
        // complexSelector, which is lateinit.
        initSelector()
        initFragments()

        findViewById<TextView>(R.id.tv_filter_condition).setOnClickListener {
            // Uses the same Gravity.RIGHT edge that the selector callbacks close.
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT)
        }
    }

    private fun initSelector() {
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            // In this flow, the list fragment and the title depend on the selector's data, so both
            // wait for initFinish.
            personalSelector = PersonalSelector(this, findViewById<LinearLayout>(R.id.layout_drawer_content_filter), object : SelectionsCallback<PersonalBean> {
                override fun initFinish(intiBean: PersonalBean) {
                    initPersonalFragments(intiBean)
                }

                override fun onSaveBeforeFinish(selectionBean: PersonalBean) {
                }

                // Close the drawer, update the labels, then refresh the list; the nullable cast
                // means that without a fragment, no refresh happens.
                override fun onFinish(selectionsBean: PersonalBean) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    updatePersonTitle(selectionsBean)
                    (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                }

                override fun onCancel() {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                }

                // Only the personal flow shows progress while its selector loads; the complex
                // flow's onLoading does nothing.
                override fun onLoading(loading: Boolean) {
                    if (loading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                }

            })
        } else {
            complexSelector = ComplexSelector(this, findViewById<LinearLayout>(R.id.layout_drawer_content_filter), object : SelectionsCallback<ComplexBean> {
                override fun initFinish(intiBean: ComplexBean) {

                }

                override fun onSaveBeforeFinish(selectionBean: ComplexBean) {
                }

                override fun onFinish(selectionsBean: ComplexBean) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    updateTitle(selectionsBean)
                    (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                }

                override fun onCancel() {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                }

                override fun onLoading(loading: Boolean) {
                }
            })
        }
    }


    /**
     * Each label changes only when its bean is non-null, otherwise the previous text stays; for
     * example, subject notes "Math" gives the title "书城（Math）".
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        val gradeSingleBean = selectBean?.gradeBean
        val subject = selectBean?.subjectBean
        if (subject != null) {
            findViewById<TextView>(R.id.tv_title).text = "书城（" + subject.notes + "）"
        }
        if (gradeSingleBean != null) {
            findViewById<TextView>(R.id.tv_filter_condition).text = gradeSingleBean.notes.toString()
        }
    }

    private fun updatePersonTitle(selectBean: PersonalBean?) {
        // isNullOrEmpty also covers a null selectBean, so a null bean leaves both labels
        // unchanged.
        if (!selectBean?.subjectName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = "书城（" + selectBean?.subjectName + "）"
        }
        if (!selectBean?.gradeName.isNullOrEmpty()) {
            // The label joins grade and book version with a space, so "Grade 3" and "V1" give
            // "Grade 3 V1".
            findViewById<TextView>(R.id.tv_filter_condition).text = selectBean?.gradeName + " " + selectBean?.bookVersionName
        }
    }


    /**
     * Only the complex flow builds its fragment here; the personal flow does it in
     * initPersonalFragments.
     */
    private fun initFragments() {
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            val selections = complexSelector.selectionsBean
            updateTitle(selections)
            val subjectId = selections.subjectBean
            val grade = selections.gradeBean
            val transaction = supportFragmentManager.beginTransaction()
            fragment = BookStoreListFragment()
            val bundle = Bundle()
            // A missing subject or grade index leaves its id key out of the arguments, while the
            // notes strings are always put, possibly as null.
            subjectId?.index?.let { bundle.putLong("subjectId", it.toLong()) }
            bundle.putString("subject", subjectId?.notes)
            grade?.index?.let { bundle.putInt("gradeId", it) }
            bundle.putString("grade", grade?.notes)
            fragment!!.arguments = bundle
            // Replacing rather than adding means that a repeated call swaps the list instead of
            // stacking a second one.
            transaction.replace(R.id.fl_container, fragment!!)
            // Commits even after the state has been saved, accepting that the transaction may be
            // lost if the activity is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun initPersonalFragments(selectBean: PersonalBean) {
        updatePersonTitle(selectBean)
        val transaction = supportFragmentManager.beginTransaction()
        fragment = BookStoreListFragment()
        val bundle = Bundle()
        selectBean.subjectId?.let { bundle.putLong("subjectId", it.toLong()) }
        // Null gradeId and bookVersion are sent as 0, a null subjectId omits its key, and
        // stageType is always put.
        bundle.putInt("gradeId", selectBean.gradeId ?: 0)
        bundle.putInt("bookVersion", selectBean.bookVersion ?: 0)
        bundle.putInt("stageType", selectBean.stageType)
        fragment!!.arguments = bundle
        transaction.replace(R.id.fl_container, fragment!!)
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        val action = eventMsg.getAction()
        when (action) {
            "EVENT_JUMP_TO_REFEREE_AREA" -> if (!isFinishing) {
                finish()
            }
        }
    }


}
