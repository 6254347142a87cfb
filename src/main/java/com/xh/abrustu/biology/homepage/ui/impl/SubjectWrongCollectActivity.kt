/*
 * Hosts a pager of subject list fragments with a right-hand filter drawer and routes filter
 * results and event-bus messages to those fragments. The presenter is built from the intent
 * extras. It receives init() after the click listeners and both selectors are set up, and reaches
 * the screen through the setFragmentAdapter and setTitle overrides. Selector results and bus
 * messages reach fragments by scanning supportFragmentManager.fragments for a matching type. The
 * collect selector observes the shared CollectTypeManager singleton from initSelectors until
 * onDestroy, so the two must stay paired.
 */
package com.xh.abrustu.biology.homepage.ui.impl

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity
import android.view.Gravity
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.biology.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.biology.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.biology.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.biology.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.biology.homepage.interfaces.CollectEventListener
import com.xh.abrustu.biology.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.biology.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.biology.homepage.ui.ISubjectWrongCollectView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg

import kotlinx.android.synthetic.main.activity_subject_wrong_collect.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectWrongCollectActivity : BaseDraftBookActivity(), ISubjectWrongCollectView, View.OnClickListener {

    /**
     * Both selectors are lateinit and assigned only in initSelectors, so reading them before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var wrongSelector: ConditionSelector
    private lateinit var collectSelector: CollectConditionSelector

    override fun initPresenter(): SubjectWrongCollectPresenter = SubjectWrongCollectPresenter(intent.extras)

    /**
     * initSelectors runs before presenter init(), so the selectors exist before init() is called.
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


    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_subject_wrong_collect

    override fun isNeedHeadView(): Boolean = false

    override fun isRegisterEventBus(): Boolean = true

    /**
     * A new adapter is built for every call, and the tab strip is rebound so its tabs match the
     * new pages for the given grade.
     */
    override fun setFragmentAdapter(grade: Int) {
        vp_fragments.adapter =
            SubjectWrongCollectFragAdapter(supportFragmentManager, grade)
        tab_layout.setViewPager(vp_fragments)
    }

    /*课程内容筛选*/
    private fun initSelectors() {
        // Both selectors are created with layout_drawer_content as parent, but only this one's
        // view is added here, so it is the drawer's first content until openDrawerLayout swaps
        // views.
        wrongSelector = ConditionSelector(
            this, layout_drawer_content, "CLASS_KNOWLEDGE_PAGE", object : ConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {

                }

                override fun onCancel() {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                }

                // Every attached SubjectWrongListFragment receives the same chosen bean; other
                // fragment types are skipped.
                override fun onFinish(selectionsBean: SelectionsBean) {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    for (f in supportFragmentManager.fragments) {
                        if (f is SubjectWrongListFragment) {
                            f.onConditionsChanged(selectionsBean)
                        }
                    }
                }

                // The selector's loading state drives the activity's own progress indicator.
                override fun onLoading(isLoading: Boolean) {
                    if (isLoading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                }
            })
        layout_drawer_content.addView(wrongSelector.contentView)

        collectSelector = CollectConditionSelector(
            this, layout_drawer_content, "COLLECT_QUESTION_REPOSITORY", object: CollectConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {
                }

                override fun onCancel() {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                }

                override fun onFinish(selectionsBean: CollectSelectionsBean) {
                    drawer_layout.closeDrawer(Gravity.RIGHT)
                    // The subject id is written into the bean before fragments are told. A null
                    // presenter id becomes 0. The fragments are notified without arguments.
                    selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId?: 0
                    for (f in supportFragmentManager.fragments) {
                        if (f is SubjectCollectListFragment) {
                            f.onConditionsChanged()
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
        // The initial bean gets the same subject id, or 0 when the presenter has none.
        collectSelector.selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId?: 0
        // The type list is refreshed through the manager before the selector is added as an
        // observer.
        CollectTypeManager.getInstance().updateCollectTypeList()
        CollectTypeManager.getInstance().registerObserver(collectSelector)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector)
        super.onDestroy()
    }


    override fun setTitle(subjectName: String) {
        tv_subject_name
            .text = "（${subjectName}）"
    }

    /**
     * Only the back button finishes the screen here; every other click goes to the base class.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity(this)
        } else {
            super.onClick(v)
        }
        // The click is tracked after either branch, including after the activity has been asked to
        // finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun getCurrentWrongSelectionBean(): SelectionsBean {
        return wrongSelector.selectionsBean
    }

    fun openDrawerLayout() {
        layout_drawer_content.removeAllViews()
        // Tab index 0 shows the wrong-question selector; any other index shows the collect
        // selector. removeAllViews comes first because a view that still has a parent cannot be
        // added again.
        val mView = if (vp_fragments.currentItem == 0) {
            wrongSelector.contentView
        } else {
            collectSelector.contentView
        }
        layout_drawer_content.addView(mView)
        drawer_layout.openDrawer(Gravity.RIGHT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        when(event.action) {
            "EVENT_OPEN_DRAFT_BOOK" -> {
                // A null or non-String payload ends handling with no draft opened.
                val url = event.`object` as? String?: return
                clickOnShowDraft(url)
            }
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // A null or non-Boolean payload counts as false and hides the progress indicator.
                val isShow = event.`object` as? Boolean?: false
                if (isShow) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
            "EVENT_COLLECT_UPDATE" -> {
                val collectEvent = event.`object` as? CollectEventMsg?: return
                for (f in supportFragmentManager.fragments) {
                    if (f is CollectEventListener) {
                        // status 3: collection cancelled, status 2: collect type updated
                        when (collectEvent.status) {
                            3 -> {
                                // A null questionId returns from the whole handler, so fragments
                                // later in the loop are not notified.
                                val questionId = collectEvent.questionId ?: return
                                f.onCancelQuestionCollectStatus(questionId)
                            }
                            // Status 2 passes the whole event on. Statuses other than 2 and 3 are
                            // ignored.
                            2 -> f.onQuestionCollectTypeUpdated(collectEvent)
                        }
                    }
                }
            }
            "EVENT_CLASSIFY_UPDATE" -> {
                val collectEvent = event.`object` as? ClassifyEventMsg?: return
                // Only status 3 is forwarded, to every fragment that implements
                // CollectEventListener.
                if (collectEvent.status == 3) {
                    for (f in supportFragmentManager.fragments) {
                        if (f is CollectEventListener) {
                            f.onCollectTypeDeleted(collectEvent)
                        }
                    }
                }
            }
        }
    }

    fun getCollectConditionSelector(): CollectConditionSelector {
        return collectSelector
    }

    /**
     * Returns the presenter's set itself, so callers share its contents.
     */
    fun getTopicDoingList(): HashSet<String> {
        return (presenter as SubjectWrongCollectPresenter).topicDoingList
    }
}
