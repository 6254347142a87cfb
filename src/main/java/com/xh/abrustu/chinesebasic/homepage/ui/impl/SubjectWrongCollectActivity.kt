/*
 * Hosts a two-page pager for a subject's wrong-question list and its collected questions, each
 * with its own filter panel in a right-side drawer. A presenter built from the launch intent
 * supplies the subject id and the topic set, and calls back through setFragmentAdapter and
 * setTitle. The knowledge-point selector passes its selections to the wrong-list fragments, while
 * the category selector adds the subject id and tells the collect-list fragments to reload.
 * openDrawerLayout chooses which selector's view to show from the current page. Category and
 * collect updates arriving over EventBus are forwarded to every attached fragment that implements
 * CollectEventListener.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.chinesebasic.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.chinesebasic.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.chinesebasic.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.chinesebasic.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.chinesebasic.homepage.ui.ISubjectWrongCollectView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.PagerIndicator1

import java.util.HashSet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *@Description: 错题集和收藏夹的主页
 */
class SubjectWrongCollectActivity : BaseDraftBookActivity(), ISubjectWrongCollectView,
    View.OnClickListener {

    init {
        AppMethodBeat.i(1936)
        AppMethodBeat.o(1936)
    }

    // 知识点筛选器
    private lateinit var wrongSelector: ConditionSelector
    // 自定义分类筛选器
    private lateinit var collectSelector: CollectConditionSelector

    override fun initPresenter(): SubjectWrongCollectPresenter {
        AppMethodBeat.i(1937)
        // The presenter reads its state from the launch extras; getSubjectId and getTopicDoingList
        // below both go through this instance.
        val presenter = SubjectWrongCollectPresenter(intent.extras)
        AppMethodBeat.o(1937)
        return presenter
    }

    override fun initView() {
        AppMethodBeat.i(1938)
        super.initView()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_tool).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_line).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pen).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_eraser).setOnClickListener(this)
        // initSelectors reads getSubjectId before the presenter's init() runs on the next line, so
        // the subject id it stores comes from whatever the presenter holds right after
        // construction.
        initSelectors()
        (presenter as SubjectWrongCollectPresenter).init()
        AppMethodBeat.o(1938)
    }

    /**
     * Replaces the pager adapter for the given grade and then re-links the tab indicator, so the
     * tabs follow the new set of pages.
     */
    override fun setFragmentAdapter(grade: Int) {
        AppMethodBeat.i(1939)
        findViewById<ViewPager>(R.id.vp_fragments).adapter =
            SubjectWrongCollectFragAdapter(supportFragmentManager, grade)
        findViewById<PagerIndicator1>(R.id.tab_layout).setViewPager(findViewById(R.id.vp_fragments))
        AppMethodBeat.o(1939)
    }

    private fun initSelectors() {
        AppMethodBeat.i(1940)
        // Both selectors get the drawer container, but only this one's view is added at first;
        // openDrawerLayout swaps the views later.
        wrongSelector = ConditionSelector(
            this,
            findViewById(R.id.layout_drawer_content),
            "CLASS_KNOWLEDGE_PAGE",
            object : ConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {
                    AppMethodBeat.i(1928)

                    AppMethodBeat.o(1928)
                }

                override fun onCancel() {
                    AppMethodBeat.i(1929)
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    AppMethodBeat.o(1929)
                }

                override fun onFinish(selectionsBean: SelectionsBean) {
                    AppMethodBeat.i(1930)
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    // Only fragments currently attached to the support fragment manager get the
                    // new selections; a page not yet created is not notified.
                    supportFragmentManager.fragments.forEach {
                        if (it is SubjectWrongListFragment) {
                            it.onConditionsChanged(selectionsBean)
                        }
                    }
                    AppMethodBeat.o(1930)
                }

                // The selector reports its loading state so the activity shows or hides its
                // progress indicator while the selector works.
                override fun onLoading(isLoading: Boolean) {
                    AppMethodBeat.i(1931)
                    if (isLoading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                    AppMethodBeat.o(1931)
                }
            }
        )
        findViewById<LinearLayout>(R.id.layout_drawer_content).addView(wrongSelector.getContentView())

        collectSelector = CollectConditionSelector(
            this,
            findViewById(R.id.layout_drawer_content),
            "COLLECT_QUESTION_REPOSITORY",
            object : CollectConditionSelector.SelectionsCallback {
                // This hook does nothing here, so only onFinish reacts to a confirmed choice.
                override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {
                    AppMethodBeat.i(1932)
                    AppMethodBeat.o(1932)
                }

                override fun onCancel() {
                    AppMethodBeat.i(1933)
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    AppMethodBeat.o(1933)
                }

                override fun onFinish(selectionsBean: CollectSelectionsBean) {
                    AppMethodBeat.i(1934)
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    // 存放科目id
                    selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).getSubjectId() ?: 0
                    supportFragmentManager.fragments.forEach {
                        if (it is SubjectCollectListFragment) {
                            // Unlike the wrong-list fragments, collect fragments get no argument
                            // and must fetch the conditions themselves, for example through
                            // getCollectConditionSelector.
                            it.onConditionsChanged()
                        }
                    }
                    AppMethodBeat.o(1934)
                }

                override fun onLoading(isLoading: Boolean) {
                    AppMethodBeat.i(1935)
                    if (isLoading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                    AppMethodBeat.o(1935)
                }
            }
        )
        // 存放科目id
        collectSelector.getSelectionsBean().subjectId =
            (presenter as SubjectWrongCollectPresenter).getSubjectId() ?: 0
        // The type list update is requested first, and then the selector is added as an observer
        // of the shared manager. onDestroy removes the selector again.
        CollectTypeManager.getInstance().updateCollectTypeList()
        CollectTypeManager.getInstance().registerObserver(collectSelector)

        AppMethodBeat.o(1940)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector)
        super.onDestroy()
    }

    override fun setTitle(subjectName: String) {
        AppMethodBeat.i(1941)
        // The name is wrapped in full-width parentheses, so "Math" is shown as "（Math）".
        findViewById<TextView>(R.id.tv_subject_name).text = "（$subjectName）"
        AppMethodBeat.o(1941)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1942)
        when (v.id) {
            com.xh.abrutchrank.R.id.iv_back -> AppManager.getAppManager().finishActivity(this)
            else -> super.onClick(v)
        }
        // Every click is reported to the analytics helper, including those passed on to the base
        // class.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1942)
    }

    /**
     * Both selectors are lateinit, so calling this before initView throws
     * UninitializedPropertyAccessException.
     */
    fun getCurrentWrongSelectionBean(): SelectionsBean {
        AppMethodBeat.i(1943)
        val selectionsBean = wrongSelector.getSelectionsBean()
        AppMethodBeat.o(1943)
        return selectionsBean
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_subject_wrong_collect
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    fun openDrawerLayout() {
        AppMethodBeat.i(1944)
        // The container is cleared first so that it holds only one selector view at a time.
        findViewById<LinearLayout>(R.id.layout_drawer_content).removeAllViews()
        // Page 0 is the wrong-question page and uses the knowledge-point selector. Any other
        // index, such as 1, uses the category selector.
        val view = if (findViewById<ViewPager>(R.id.vp_fragments).currentItem == 0) {
            wrongSelector.getContentView()
        } else {
            collectSelector.getContentView()
        }
        findViewById<LinearLayout>(R.id.layout_drawer_content).addView(view)
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT)
        AppMethodBeat.o(1944)
    }

    /**
     * Events are delivered on the main thread because every branch touches views or fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        AppMethodBeat.i(1945)
        when (event.action) {
            "EVENT_CLASSIFY_UPDATE" -> {
                // 分类更新
                val model = event.`object` as? ClassifyEventMsg ?: run {
                    AppMethodBeat.o(1945)
                    return
                }
                // Only status 3 is acted on; any other status of a category event is ignored.
                if (model.status == 3) {
                    // 删除分类
                    supportFragmentManager.fragments.forEach {
                        if (it is CollectEventListener) {
                            it.onCollectTypeDeleted(model)
                        }
                    }
                }
            }
            "EVENT_COLLECT_UPDATE" -> {
                // 更新收藏信息
                val model = event.`object` as? CollectEventMsg ?: run {
                    AppMethodBeat.o(1945)
                    return
                }

                supportFragmentManager.fragments.forEach {
                    if (it is CollectEventListener) {
                        // Status 3 removes the question from the collected list and status 2 moves
                        // it to another category; other statuses do nothing.
                        if (model.status == 3) {
                            // 取消收藏
                            it.onCancelQuestionCollectStatus(model.questionId ?: run {
                                AppMethodBeat.o(1945)
                                return
                            })
                        } else if (model.status == 2) {
                            it.onQuestionCollectTypeUpdated(model)
                        }
                    }
                }

            }
            "EVENT_OPEN_DRAFT_BOOK" -> {
                // 显示草稿箱
                clickOnShowDraft(event.`object` as? String ?: run {
                    AppMethodBeat.o(1945)
                    return
                })
            }
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // A null or non-Boolean payload counts as false and hides the progress indicator.
                if (event.`object` as? Boolean ?: false) showProgress() else hideProgress()
            }
            else -> {
            }
        }
        AppMethodBeat.o(1945)
    }

    /**
     * Returning true opts this screen into EventBus delivery, which onMsgEvent relies on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    fun getCollectConditionSelector(): CollectConditionSelector {
        AppMethodBeat.i(1946)
        val selector = collectSelector
        AppMethodBeat.o(1946)
        return selector
    }

    /**
     * The set comes straight from the presenter and may be null.
     */
    fun getTopicDoingList(): HashSet<String>? {
        AppMethodBeat.i(1947)
        val topicDoingList = (presenter as SubjectWrongCollectPresenter).getTopicDoingList()
        AppMethodBeat.o(1947)
        return topicDoingList
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes are passed to the trace library along with this activity.
        AppMethodBeat.at(this, hasFocus)
    }
}
