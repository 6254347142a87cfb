/*
 * Hosts a two-page ViewPager: page 0 lists wrong questions and every other page lists collected
 * questions. A right-side drawer shows whichever of two condition selectors matches the current
 * page. The presenter is built from the intent extras. initView wires the clicks, builds both
 * selectors and only then starts the presenter. When a selector finishes, it closes the drawer and
 * tells the attached fragments of the matching type. EventBus messages are handled on the main
 * thread and passed to fragments that implement CollectEventListener. The collect selector stays
 * registered with the CollectTypeManager singleton from initSelectors until onDestroy.
 */
package com.xh.abrustu.chinese.homepage.ui.impl

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R as ChineseR
import com.xh.abrustu.chinese.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.chinese.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.chinese.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.chinese.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.chinese.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chinese.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.chinese.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.chinese.homepage.ui.ISubjectWrongCollectView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.PagerIndicator1
import com.xh.xhcore.common.base.XhBasePresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 错题本类
 */
class SubjectWrongCollectActivity : BaseDraftBookActivity(), ISubjectWrongCollectView,
    View.OnClickListener {
    /**
     * Assigned only in initSelectors, which runs from initView. Reading it earlier, for example
     * through getCollectConditionSelector or onDestroy, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collectSelector: CollectConditionSelector
    /**
     * Returns the presenter built by initSubjectWrongCollectPresenter. AppMethodBeat.i and
     * AppMethodBeat.o bracket each method for Matrix method tracing, so every exit path calls o.
     */
    override fun initPresenter(): XhBasePresenter<ISubjectWrongCollectView> {
        AppMethodBeat.i(1961)
        var xhSubjectWrongCollectPresenter = initSubjectWrongCollectPresenter()
        AppMethodBeat.o(1961)
        return xhSubjectWrongCollectPresenter
    }

    fun initSubjectWrongCollectPresenter(): SubjectWrongCollectPresenter {
        AppMethodBeat.i(1943)
        // The presenter gets this activity's intent extras, which are null if the screen was
        // started without extras.
        var newSubjectWrongCollectPresenter = SubjectWrongCollectPresenter(intent.extras)
        AppMethodBeat.o(1943)
        return newSubjectWrongCollectPresenter
    }

    /**
     * 初始化View
     */
    override fun initView() {
        AppMethodBeat.i(1944)
        // The base initView runs first. Back is handled here, while tool, line, pen and eraser
        // fall through to the base onClick.
        super.initView()
        findViewById<View>(ChineseR.id.iv_back).setOnClickListener(this)
        findViewById<View>(ChineseR.id.iv_tool).setOnClickListener(this)
        findViewById<View>(ChineseR.id.iv_line).setOnClickListener(this)
        findViewById<View>(ChineseR.id.iv_pen).setOnClickListener(this)
        findViewById<View>(ChineseR.id.iv_eraser).setOnClickListener(this)
        // Both selectors exist before the presenter's init runs, so anything that init triggers
        // can already read collectSelector or wrongSelector.
        initSelectors()
        (presenter as SubjectWrongCollectPresenter).init()
        AppMethodBeat.o(1944)
    }

    override fun setFragmentAdapter(grade: Int) {
        AppMethodBeat.i(1945)
        // A new adapter is created on each call, and grade is passed to it. The indicator is bound
        // afterwards, so it is attached to the pager only once the pager has this adapter.
        findViewById<ViewPager>(ChineseR.id.vp_fragments).adapter = SubjectWrongCollectFragAdapter(
            supportFragmentManager, grade
        )
        findViewById<PagerIndicator1>(ChineseR.id.tab_layout).setViewPager(
            findViewById<ViewPager>(
                ChineseR.id.vp_fragments
            )
        )
        AppMethodBeat.o(1945)
    }

    private lateinit var wrongSelector: ConditionSelector

    private fun initSelectors() {
        AppMethodBeat.i(1946)
        // This selector drives the wrong-question page, and its callbacks are wired to the drawer
        // and to the activity's progress.
        wrongSelector = ConditionSelector(this,
            content = findViewById(ChineseR.id.layout_drawer_content),
            mPageCode = "CLASS_KNOWLEDGE_PAGE",
            object : ConditionSelector.SelectionsCallback {
                // Nothing is saved before finishing; only the trace calls run.
                override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {
                    AppMethodBeat.i(1899)
                    AppMethodBeat.o(1899)
                }

                override fun onCancel() {
                    AppMethodBeat.i(1902)
                    // Cancel only closes the drawer, so the fragments keep their old conditions.
                    findViewById<DrawerLayout>(ChineseR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    AppMethodBeat.o(1902)
                }

                override fun onFinish(selectionsBean: SelectionsBean) {
                    AppMethodBeat.i(1904)
                    findViewById<DrawerLayout>(ChineseR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    // Every attached fragment is checked. The safe cast means only
                    // SubjectWrongListFragment instances get the new selections, and all other
                    // fragments are skipped.
                    for (fragment in supportFragmentManager.fragments) {
                        (fragment as? SubjectWrongListFragment)?.onConditionsChanged(
                            selectionsBean
                        )
                    }
                    AppMethodBeat.o(1904)
                }

                override fun onLoading(loading: Boolean) {
                    AppMethodBeat.i(1906)
                    // The selector's loading state is mirrored by the activity's progress
                    // indicator.
                    if (loading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                    AppMethodBeat.o(1906)
                }
            }
        )
        // The wrong selector's view fills the drawer at first. openDrawerLayout swaps it out later
        // as the page changes.
        findViewById<LinearLayout>(ChineseR.id.layout_drawer_content).addView(wrongSelector.getContentView())
        // It uses the same drawer container as the wrong selector, but its content is only added
        // to it in openDrawerLayout.
        collectSelector = CollectConditionSelector(this,
            findViewById(ChineseR.id.layout_drawer_content),
            "COLLECT_QUESTION_REPOSITORY",
            object : CollectConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {
                    AppMethodBeat.i(1925)
                    AppMethodBeat.o(1925)
                }

                override fun onCancel() {
                    AppMethodBeat.i(1927)
                    findViewById<DrawerLayout>(ChineseR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    AppMethodBeat.o(1927)
                }

                override fun onFinish(selectionsBean: CollectSelectionsBean) {
                    AppMethodBeat.i(1931)
                    findViewById<DrawerLayout>(ChineseR.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    // The subject id comes from the presenter and falls back to 0 when it is null.
                    // Collect fragments are notified without an argument, unlike the wrong-list
                    // path.
                    selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).getSubjectId() ?: 0
                    for (fragment in supportFragmentManager.fragments) {
                        (fragment as? SubjectCollectListFragment)?.onConditionsChanged()
                    }
                    AppMethodBeat.o(1931)
                }

                override fun onLoading(loading: Boolean) {
                    AppMethodBeat.i(1933)
                    if (loading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                    AppMethodBeat.o(1933)
                }
            })
        // The collect selector's starting subject id is set the same way as in onFinish, with 0
        // when the presenter has none.
        collectSelector.selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).getSubjectId() ?: 0
        // The collect type list is refreshed on the manager before the selector is registered as
        // its observer. The registration is removed in onDestroy.
        CollectTypeManager.getInstance().updateCollectTypeList()
        CollectTypeManager.getInstance().registerObserver(collectSelector)
        AppMethodBeat.o(1946)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector)
        super.onDestroy()
    }

    override fun setTitle(subjectName: String) {
        AppMethodBeat.i(1947)
        // The name is wrapped in full-width parentheses, so "Math" is shown as "（Math）".
        findViewById<TextView>(ChineseR.id.tv_subject_name).text = "（" + subjectName + "）"
        AppMethodBeat.o(1947)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1948)
        // Back finishes this activity through AppManager, and every other id goes to the base
        // handler. The click is reported to Sensors Data analytics in both cases.
        if (v.id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity(this)
        } else {
            super.onClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(1948)
    }

    /**
     * Returns the wrong selector's current selections. This is only valid after initSelectors has
     * run.
     */
    fun getCurrentWrongSelectionBean(): SelectionsBean {
        AppMethodBeat.i(1949)
        var selectionsBean = wrongSelector.getSelectionsBean()
        AppMethodBeat.o(1949)
        return selectionsBean
    }

    fun openDrawerLayout() {
        AppMethodBeat.i(1950)
        // The container is emptied first so that only one selector view is shown. Page 0 picks the
        // wrong selector, and any other index, for example 1, picks the collect selector.
        findViewById<LinearLayout>(ChineseR.id.layout_drawer_content).removeAllViews()
        val currentItem = findViewById<ViewPager>(ChineseR.id.vp_fragments).currentItem
        val view: View = if (currentItem == 0) {
            wrongSelector.getContentView()
        } else {
            collectSelector.getContentView()
        }
        findViewById<LinearLayout>(ChineseR.id.layout_drawer_content).addView(view)
        findViewById<DrawerLayout>(ChineseR.id.drawer_layout).openDrawer(Gravity.RIGHT)
        AppMethodBeat.o(1950)
    }

    /**
     * 获取布局文件
     */
    override fun getLayoutResId(): Int {
        // Layout inflated by the base activity.
        return com.xh.abrustu.math.R.layout.activity_subject_wrong_collect
    }

    /**
     * 是否需要头部布局
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * 是否需要注册EventBus
     */
    override fun isRegisterEventBus(): Boolean {
        // Returning true makes the base activity register with EventBus, so onMsgEvent receives
        // posts.
        return true
    }

    /**
     * Delivery on the main thread keeps the view and progress calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        AppMethodBeat.i(1953)
        when (event.action) {
            "EVENT_OPEN_DRAFT_BOOK" -> {
                // If the payload is not a String, the handler ends early and calls AppMethodBeat.o
                // itself so the trace pair stays balanced.
                clickOnShowDraft(event.`object` as? String ?: run {
                    AppMethodBeat.o(1953)
                    return
                })
            }
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // Only a payload equal to true shows progress. Null, false or a non-Boolean
                // payload hides it.
                if (event.`object` as? Boolean == true) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
            "EVENT_COLLECT_UPDATE" -> {
                var eventMessage = event.`object` as? CollectEventMsg ?: run {
                    AppMethodBeat.o(1953)
                    return
                }
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as? CollectEventListener)?.apply {
                        // Status 3 cancels the collect state of the question, and status 2 passes
                        // the whole message as a type update. Other statuses are ignored. A null
                        // questionId returns from the whole handler, so any fragments not yet
                        // visited are skipped.
                        when (eventMessage.status) {
                            3 -> {
                                onCancelQuestionCollectStatus(eventMessage.questionId ?: run {
                                    AppMethodBeat.o(1953)
                                    return
                                })
                            }
                            2 -> {
                                onQuestionCollectTypeUpdated(eventMessage)
                            }
                        }
                    }
                }
            }
            "EVENT_CLASSIFY_UPDATE" -> {
                val message = event.`object` as? ClassifyEventMsg ?: run {
                    AppMethodBeat.o(1953)
                    return
                }
                // Only status 3 is forwarded to the listeners as a deleted collect type, and every
                // other status is dropped.
                if (message.status == 3) {
                    for (fragment in supportFragmentManager.fragments) {
                        (fragment as? CollectEventListener)?.onCollectTypeDeleted(message)
                    }
                }
            }
            else -> {}
        }
        AppMethodBeat.o(1953)
    }

    /**
     * Exposes the collect selector. This is only valid after initSelectors has assigned it.
     */
    fun getCollectConditionSelector(): CollectConditionSelector {
        AppMethodBeat.i(1954)
        AppMethodBeat.o(1954)
        return collectSelector
    }

    /**
     * 获取题目在做中题目列表
     */
    fun getTopicDoingList(): HashSet<String> {
        AppMethodBeat.i(1955)
        // Delegates to the presenter, which owns the set of question ids that are still being
        // done.
        var topicDoingList = (presenter as SubjectWrongCollectPresenter).getTopicDoingList()
        AppMethodBeat.o(1955)
        return topicDoingList
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Once the base handler has run, the focus change is reported to Matrix through
        // AppMethodBeat.at.
        AppMethodBeat.at(this, hasFocus)
    }
}
