/*
 * Screen that shows a wrong-question list and a collected-question list in a view pager, with a
 * right-hand drawer holding a filter selector for each tab. The presenter is built from the intent
 * extras. initView wires the toolbar buttons, builds both selectors and then calls the presenter's
 * init. openDrawerLayout swaps the drawer content to match the current tab. Finished filters and
 * EventBus messages go to whichever attached fragments are of the matching type or implement
 * CollectEventListener, and the collect selector stays registered with CollectTypeManager from
 * initSelectors until onDestroy.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity
import android.view.Gravity
import android.view.View

import com.xh.abrustu.chemistry.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.chemistry.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.chemistry.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.chemistry.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.chemistry.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chemistry.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.chemistry.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.chemistry.homepage.ui.ISubjectWrongCollectView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg

import java.util.HashSet

import kotlinx.android.synthetic.main.activity_subject_wrong_collect.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectWrongCollectActivity : BaseDraftBookActivity(),
    ISubjectWrongCollectView, View.OnClickListener {

    /**
     * Filter for the tab at index 0. Fragments read its selections through
     * getCurrentWrongSelectionBean, so it must be assigned before any fragment asks for them.
     */
    private lateinit var wrongSelector: ConditionSelector
    private lateinit var collectSelector: CollectConditionSelector

    /**
     * intent.extras is passed through as is, so the presenter receives null when the intent
     * carries no extras.
     */
    override fun initPresenter(): SubjectWrongCollectPresenter {
        val bundle = intent.extras
        return SubjectWrongCollectPresenter(bundle)
    }

    /**
     * initSelectors runs before the presenter's init, so both lateinit selectors are assigned
     * before anything that init triggers can read them.
     */
    override fun initView() {
        super.initView()
        iv_back.setOnClickListener(this)
        iv_tool.setOnClickListener(this)
        iv_line.setOnClickListener(this)
        iv_pen.setOnClickListener(this)
        iv_eraser.setOnClickListener(this)
        initSelectors()
        (presenter as SubjectWrongCollectPresenter).init()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_subject_wrong_collect
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Returning true makes the base class register for EventBus, which onMsgEvent needs in order
     * to receive anything.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The tab layout is bound only after the adapter is set, so it reads the pages of the new
     * adapter.
     */
    override fun setFragmentAdapter(grade: Int) {
        vp_fragments.adapter =
            SubjectWrongCollectFragAdapter(supportFragmentManager, grade)
        tab_layout.setViewPager(vp_fragments)
    }

    private fun initSelectors() {
        wrongSelector = ConditionSelector(
            this,
            layout_drawer_content,
            "CLASS_KNOWLEDGE_PAGE",
            object : ConditionSelector.SelectionsCallback {
                override fun onCancel() {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                }

                override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {

                }

                // The finished selections are passed directly to each attached
                // SubjectWrongListFragment. Fragments of other types are skipped.
                override fun onFinish(selectionsBean: SelectionsBean) {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    supportFragmentManager.fragments.forEach { fragment ->
                        if (fragment is SubjectWrongListFragment) {
                            fragment.onConditionsChanged(selectionsBean)
                        }
                    }
                }

                override fun onLoading(isLoading: Boolean) {
                    if (isLoading) showProgress() else hideProgress()
                }
            })
        // The wrong selector is placed in the drawer at startup. openDrawerLayout later replaces
        // it according to the current tab.
        layout_drawer_content.addView(wrongSelector.getContentView())

        collectSelector = CollectConditionSelector(
            activity = this,
            parent = layout_drawer_content,
            tag = "COLLECT_QUESTION_REPOSITORY",
            callback = object : CollectConditionSelector.SelectionsCallback {
                override fun onCancel() {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                }

                override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {

                }

                override fun onFinish(selectionsBean: CollectSelectionsBean) {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    // A null subjectId from the presenter becomes 0. The bean is updated before
                    // the fragments are told, because onConditionsChanged takes no argument here
                    // and the fragments must pick up the selections themselves.
                    selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
                    supportFragmentManager.fragments.forEach { fragment ->
                        if (fragment is SubjectCollectListFragment) {
                            fragment.onConditionsChanged()
                        }
                    }
                }

                override fun onLoading(isLoading: Boolean) {
                    if (isLoading) showProgress() else hideProgress()
                }
            }
        )

        // The initial subjectId is set before the type list is refreshed and the selector starts
        // observing the manager.
        collectSelector.getSelectionsBean().subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
        CollectTypeManager.getInstance().updateCollectTypeList()
        CollectTypeManager.getInstance().registerObserver(collectSelector)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector)
        super.onDestroy()
    }

    override fun setTitle(subjectName: String) {
        // The subject name is wrapped in full-width parentheses, for example "Chemistry" shows as
        // "（Chemistry）".
        tv_subject_name.text = "（$subjectName）"
    }


    override fun onClick(v: View) {
        // Only the back button is handled here. The tool, line, pen and eraser clicks go to the
        // base class.
        if (v.id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity(this)
        } else {
            super.onClick(v)
        }
    }

    fun getCurrentWrongSelectionBean(): SelectionsBean {
        return wrongSelector.getSelectionsBean()
    }

    fun openDrawerLayout() {
        // Old content is detached first, because a view that still has a parent cannot be added
        // again.
        layout_drawer_content.removeAllViews()
        val currentIndex = vp_fragments.currentItem
        // Index 0 picks the wrong selector, and any other index picks the collect selector.
        val contentView =
            if (currentIndex == 0) wrongSelector.getContentView() else collectSelector.getContentView()
        layout_drawer_content.addView(contentView)
        drawer_layout.openDrawer(Gravity.RIGHT)
    }

    /**
     * Delivered on the main thread because the handlers touch views and the progress indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        when (event.action) {
            "EVENT_OPEN_DRAFT_BOOK" -> {
                // A payload that is not a String ends the handler without opening anything.
                clickOnShowDraft(event.`object` as? String ?: return)
            }
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // A missing or non-Boolean payload counts as false and hides the progress
                // indicator.
                val isShow = event.`object` as? Boolean ?: false
                if (isShow) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
            "EVENT_COLLECT_UPDATE" -> {
                val eventMsg = event.`object` as? CollectEventMsg ?: return
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is CollectEventListener) {
                        // Status 3 removes the question and status 2 reports a type change. Other
                        // statuses are ignored. Because forEach is inline, a null questionId
                        // returns from onMsgEvent itself, so the remaining fragments are not told
                        // either.
                        if (eventMsg.status == 3) { //取消收藏题目后刷新收藏列表
                            fragment.onCancelQuestionCollectStatus(
                                questionId = eventMsg.questionId ?: return
                            )
                        } else if (eventMsg.status == 2) {
                            fragment.onQuestionCollectTypeUpdated(eventMsg)
                        }
                    }
                }
            }
            "EVENT_CLASSIFY_UPDATE" -> {
                val eventMsg = event.`object` as? ClassifyEventMsg ?: return
                // Only status 3 is acted on. Any other classify status is dropped.
                if (eventMsg.status == 3) { //取消收藏类型或删除收藏类型后刷新收藏列表
                    supportFragmentManager.fragments.forEach { fragment ->
                        if (fragment is CollectEventListener) {
                            fragment.onCollectTypeDeleted(eventMsg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Calling this before initView has run throws UninitializedPropertyAccessException, because
     * the field is lateinit.
     */
    fun getCollectConditionSelector(): CollectConditionSelector {
        return collectSelector
    }

    /**
     * 获取正在做的智题id集合
     */
    fun getTopicDoingList(): HashSet<String> {
        // The presenter cast fails if initPresenter's type ever changes.
        return (presenter as SubjectWrongCollectPresenter).getTopicDoingList()
    }
}
