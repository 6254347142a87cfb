/*
 * Hosts a tabbed pager with a wrong-question page and a collected-question page, plus a right-hand
 * drawer that shows one condition selector per page. initView wires the toolbar clicks, builds
 * both selectors, registers the collect selector with CollectTypeManager, and then calls the
 * presenter's init. When a selector finishes, the activity finds the matching fragments among
 * those attached and pushes the new conditions to them. EventBus messages toggle progress, open
 * the draft book, or forward collect and category changes to fragments that implement
 * CollectEventListener. The collect selector stays registered with CollectTypeManager until
 * onDestroy unregisters it.
 */
package com.xh.abrustu.physics.homepage.ui.impl

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity
import android.view.Gravity
import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrustu.physics.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.physics.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.physics.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.physics.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.physics.homepage.interfaces.CollectEventListener
import com.xh.abrustu.physics.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.physics.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.physics.homepage.ui.ISubjectWrongCollectView
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg

import kotlinx.android.synthetic.main.activity_subject_wrong_collect.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectWrongCollectActivity : BaseDraftBookActivity(),
        ISubjectWrongCollectView, View.OnClickListener {
    /**
     * Both selectors are assigned only in initSelectors. Calling onDestroy, openDrawerLayout or
     * either getter before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var wrongSelector: ConditionSelector
    private lateinit var collectSelector: CollectConditionSelector

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener(this)
        iv_tool.setOnClickListener(this)
        iv_line.setOnClickListener(this)
        iv_pen.setOnClickListener(this)
        iv_eraser.setOnClickListener(this)

        // The selectors are built before the presenter's init call, so the subjectId they copy is
        // whatever the presenter holds at that moment.
        initSelectors()
        (presenter as SubjectWrongCollectPresenter).init()
    }

    override fun setFragmentAdapter(grade: Int) {
        // Page 0 of this adapter is the wrong-question page; openDrawerLayout depends on that
        // index. The tab layout is bound only after the adapter is set.
        vp_fragments.adapter = SubjectWrongCollectFragAdapter(supportFragmentManager!!, grade)
        tab_layout.setViewPager(vp_fragments)
    }

    private fun initSelectors() {
        // Only this selector's view goes into the drawer at first. The collect selector's view is
        // swapped in later by openDrawerLayout.
        wrongSelector = ConditionSelector(this, layout_drawer_content,
                "CLASS_KNOWLEDGE_PAGE",
                object : ConditionSelector.SelectionsCallback {
                    override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {
                    }

                    override fun onCancel() {
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                    }

                    override fun onFinish(selectionsBean: SelectionsBean) {
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                        // Only SubjectWrongListFragment instances that are currently attached
                        // receive the new bean. Pages the pager has not created yet are not told.
                        for (fragment in supportFragmentManager!!.fragments) {
                            if (fragment is SubjectWrongListFragment) {
                                fragment.onConditionsChanged(selectionsBean)
                            }
                        }
                    }

                    override fun onLoading(isLoading: Boolean) {
                        if (isLoading) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }

                })
        layout_drawer_content.addView(wrongSelector.contentView)
        collectSelector = CollectConditionSelector(this, layout_drawer_content,
                "COLLECT_QUESTION_REPOSITORY",
                object : CollectConditionSelector.SelectionsCallback {
                    override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {
                    }

                    override fun onCancel() {
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                    }

                    override fun onFinish(selectionsBean: CollectSelectionsBean) {
                        drawer_layout.closeDrawer(Gravity.RIGHT)
                        // The finished bean takes the presenter's subjectId, with null becoming 0.
                        // The collect fragments are then notified without arguments, and
                        // getCollectConditionSelector exposes the selector's state to callers.
                        selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
                        for (fragment in supportFragmentManager!!.fragments) {
                            if (fragment is SubjectCollectListFragment) {
                                fragment.onConditionsChanged()
                            }
                        }
                    }

                    override fun onLoading(isLoading: Boolean) {
                        if (isLoading) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }

                })
        // The subject id is set before registration, so the selector's bean already carries it, or
        // 0 if it was null.
        collectSelector.selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
        CollectTypeManager.getInstance().updateCollectTypeList()
        // Registration is undone in onDestroy. Skipping that would leave the manager holding this
        // selector after the screen closes.
        CollectTypeManager.getInstance().registerObserver(collectSelector)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_subject_wrong_collect
    }

    override fun setTitle(subjectName: String) {
        // Wraps the name in full-width brackets, for example "Physics" becomes "（Physics）".
        tv_subject_name.text = "（$subjectName）"
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        // Back finishes through AppManager. The tool, line, pen and eraser ids fall through to the
        // base onClick.
        if (v.id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity(this@SubjectWrongCollectActivity)
        } else {
            super.onClick(v)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun initPresenter(): SubjectWrongCollectPresenter {
        return SubjectWrongCollectPresenter(intent.extras)
    }

    fun getCurrentWrongSelectionBean(): SelectionsBean? {
        return wrongSelector.selectionsBean
    }

    fun openDrawerLayout() {
        // The drawer holds one selector view at a time, so the previous one is removed before the
        // new one is added.
        layout_drawer_content.removeAllViews()
        // Index 0 shows the wrong-question selector, and any other index shows the collect
        // selector.
        val view: View = if (vp_fragments.currentItem == 0) {
            wrongSelector.contentView
        } else {
            collectSelector.contentView
        }
        layout_drawer_content.addView(view)
        drawer_layout.openDrawer(Gravity.RIGHT)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * MAIN delivery runs this on the main thread, so it can touch views and show progress
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        when (event.action) {
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // A null or non-Boolean object counts as false and hides the progress.
                val isShow = event.`object` as? Boolean
                if (isShow == true) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }

            "EVENT_COLLECT_UPDATE" -> {
                // A payload that is not a CollectEventMsg ends handling with no fragment notified.
                // Statuses other than 2 and 3 are ignored.
                val collectEventMsg = event.`object` as? CollectEventMsg ?: return
                val fragments = supportFragmentManager!!.fragments
                for (fragment in fragments) {
                    if (fragment is CollectEventListener) {
                        // status 3: collect cancelled, status 2: collect type changed
                        if (collectEventMsg.status == 3) {
                            // This return leaves the whole handler, not just the loop, so a null
                            // questionId skips every remaining fragment.
                            val questionId = collectEventMsg.questionId
                                    ?: return
                            fragment.onCancelQuestionCollectStatus(questionId)
                        } else if (collectEventMsg.status == 2) {
                            fragment.onQuestionCollectTypeUpdated(collectEventMsg)
                        }
                    }
                }
            }

            "EVENT_OPEN_DRAFT_BOOK" -> {
                // A non-String payload is ignored. Otherwise it is used as the question id for the
                // draft book.
                val questionId = event.`object` as? String ?: return
                clickOnShowDraft(questionId)
            }

            "EVENT_CLASSIFY_UPDATE" -> {
                val classifyEventMsg = event.`object` as? ClassifyEventMsg ?: return
                // status 3: collect type deleted
                if (classifyEventMsg.status == 3) {
                    val fragments = supportFragmentManager!!.fragments
                    for (fragment in fragments) {
                        if (fragment is CollectEventListener) {
                            fragment.onCollectTypeDeleted(classifyEventMsg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives callers the collect selector so they can read its current selections. It must only be
     * called after initView.
     */
    fun getCollectConditionSelector(): CollectConditionSelector {
        return collectSelector
    }

    /**
     * Returns the presenter's topicDoingList as exposed by its property, with no extra handling
     * here.
     */
    fun getTopicDoingList(): HashSet<String> {
        return (presenter as SubjectWrongCollectPresenter).topicDoingList
    }
}
