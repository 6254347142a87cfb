/*
 * Hosts the book store screen, with a filter selector in a right-side drawer and a
 * BookStoreListFragment in fl_container. The presenter's isPersonalVersion flag picks one of two
 * paths. The personal path builds a PersonalSelector and creates the fragment only when that
 * selector reports initFinish. The other path builds a ComplexSelector and creates the fragment at
 * once from its current selection. In both paths, finishing a selection closes the drawer,
 * rewrites the title and filter text, and asks the fragment's presenter to reload.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity

import com.xh.abrustu.englishword.bookstore.presenter.impl.BookStoreActivityPresenter
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookStoreListPresenter
import com.xh.abrustu.englishword.bookstore.ui.IBookStoreActivityView
import com.xh.abrustu.englishword.bookstore.ui.selector.ComplexSelector
import com.xh.abrustu.englishword.bookstore.ui.selector.PersonalSelector
import com.xh.abrustu.englishword.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.englishword.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.englishword.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import com.xh.common.util.ViewUtils

import kotlinx.android.synthetic.main.activity_book_store.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookStoreActivity : BaseActivity(), IBookStoreActivityView {

    /**
     * This is assigned only outside the personal version, and initFragments checks the same flag
     * before reading it, because reading it while unassigned throws.
     */
    private lateinit var complexSelector: ComplexSelector

    private var personalSelector: PersonalSelector? = null

    /**
     * Fragment
     */
    private var fragment: BookStoreListFragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_book_store
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): BookStoreActivityPresenter {
        return BookStoreActivityPresenter()
    }

    /**
     * initSelector must run before initFragments, because initFragments reads complexSelector's
     * current selection.
     */
    override fun initView() {
        (presenter as BookStoreActivityPresenter).init(intent.extras)
        initSelector()
        initFragments()
        // The filter text also works as the button that opens the selector drawer from the right.
        tv_filter_condition.setOnClickListener {
            drawer_layout.openDrawer(Gravity.RIGHT)
        }
    }

    private fun initSelector() {
        if ((presenter as BookStoreActivityPresenter).isPersonalVersion) {
            personalSelector = PersonalSelector(
                this,
                layout_drawer_content_filter,
                object : SelectionsCallback<PersonalBean> {
                    override fun initFinish(selectionsBean: PersonalBean) {
                        initPersonalFragments(selectionsBean)
                    }

                    override fun onSaveBeforeFinish(selectionsBean: PersonalBean) {
                        //保存东西（数据依据）
                    }

                    // This reloads through the existing fragment's presenter instead of replacing
                    // the fragment; if no fragment exists yet, the ?. chain skips the reload.
                    override fun onFinish(selectionsBean: PersonalBean) {
                        //收回Selector
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                        //更新标题
                        updatePersonTitle(selectionsBean)
                        (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    }

                    override fun onCancel() {
                        //收回Selector
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                    }

                    // Shows or hides the progress indicator while the personal selector loads its
                    // options.
                    override fun onLoading(isLoading: Boolean) {
                        if (isLoading) {
                            showProgress()
                        } else{
                            hideProgress()
                        }
                    }

                }
            )
        } else {
            complexSelector = ComplexSelector(
                this,
                layout_drawer_content_filter,
                object : SelectionsCallback<ComplexBean> {
                    override fun initFinish(selectionsBean: ComplexBean) {

                    }

                    override fun onSaveBeforeFinish(selectionsBean: ComplexBean) {
                        //保存东西（数据依据）
                    }

                    override fun onFinish(selectionsBean: ComplexBean) {
                        //收回Selector
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                        //更新标题
                        updateTitle(selectionsBean)
                        (fragment?.presenter as BookStoreListPresenter?)?.refreshData(selectionsBean)
                    }

                    override fun onCancel() {
                        //收回Selector
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                    }

                    override fun onLoading(isLoading: Boolean) {

                    }

                }
            )
        }
    }

    /**
     * Each part changes only when present: a subject whose notes are "英语" sets the title to
     * 书城（英语）, and the grade's notes replace the filter text. A null bean leaves both views
     * unchanged.
     */
    private fun updateTitle(selectBean: ComplexBean?) {
        val gradeBean = selectBean?.gradeBean
        val subjectBean = selectBean?.subjectBean
        subjectBean?.let {
            tv_title.text = "书城" + "（${it.notes}）"
        }
        gradeBean?.let {
            tv_filter_condition.text = "${it.notes}"
        }
    }

    /**
     * Unlike updateTitle, this also skips empty strings; when selectBean is null, isNullOrEmpty
     * returns true, so neither view changes. The filter text joins the grade name and book version
     * name with a space.
     */
    private fun updatePersonTitle(selectBean: PersonalBean?) {
        if (!selectBean?.subjectName.isNullOrEmpty()) {
            tv_title.text = "书城" + "（${selectBean?.subjectName}）"
        }
        if (!selectBean?.gradeName.isNullOrEmpty()) {
            tv_filter_condition.text =
                "${selectBean?.gradeName} ${selectBean?.bookVersionName}"
        }
    }

    private fun initFragments() {
        if (!(presenter as BookStoreActivityPresenter).isPersonalVersion) {
            // Reads the selection as it stands right after the selector is built, so the first
            // list matches the selector's initial choice.
            val selectionBeans: ComplexBean = complexSelector.selectionsBean
            val subjectBean = selectionBeans.subjectBean
            val gradeBean = selectionBeans.gradeBean

            //更新显示文字
            updateTitle(selectionBeans)

            //Fragments
            val beginTransaction = supportFragmentManager.beginTransaction()
            val fragment = BookStoreListFragment()

            val bundle = Bundle()
            // A key is written only when its value exists: a subject index of 3 is stored as the
            // Long 3 under subjectId, while a null index leaves the key out.
            val index = subjectBean?.index?.toLong()
            index?.let {
                bundle.putLong("subjectId", it);
            }
            bundle.putString("subject", subjectBean?.notes);
            gradeBean?.let {
                it.index?.let {
                    bundle.putInt("gradeId", it);
                }
            }
            bundle.putString("grade", gradeBean?.notes);
            fragment.arguments = bundle


            // replace removes any fragment already in fl_container, and commitAllowingStateLoss
            // lets the commit go ahead even after the activity's state has been saved.
            beginTransaction.replace(R.id.fl_container, fragment)
            beginTransaction.commitAllowingStateLoss()

            // Kept so the selector callbacks can reach this fragment's presenter for later
            // refreshes.
            this.fragment = fragment
        }
    }

    /**
     * Called from the personal selector's initFinish callback, not from initView.
     */
    private fun initPersonalFragments(selectBean: PersonalBean) {
        updatePersonTitle(selectBean)

        val beginTransaction = supportFragmentManager.beginTransaction()
        val fragment = BookStoreListFragment()

        val bundle = Bundle()
        val index = selectBean.subjectId?.toLong()
        index?.let {
            bundle.putLong("subjectId", it);
        }
        // A missing grade or book version is written as 0 rather than left out, whereas subjectId
        // is left out when null.
        bundle.putInt("gradeId", selectBean.gradeId ?: 0);
        bundle.putInt("bookVersion", selectBean.bookVersion ?: 0);
        bundle.putInt("stageType", selectBean.stageType);
        fragment.arguments = bundle


        beginTransaction.replace(R.id.fl_container, fragment)
        beginTransaction.commitAllowingStateLoss()

        this.fragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Colors the system bar before super.onCreate runs.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"))
        super.onCreate(savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Delivered on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "EVENT_JUMP_TO_REFEREE_AREA" -> {
                // Skips finish when the activity is already finishing, so a repeated event does
                // nothing.
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }

}
