/*
 * Hosts the wrong-question and collected-question lists in a ViewPager, with a right-side drawer
 * that holds one condition selector for each kind of list. initView wires the click handlers,
 * builds both selectors and then asks the presenter to load grade and subject data.
 * setFragmentAdapter and setTitle are the view callbacks that fill the screen. When a selector
 * finishes, its conditions go to the matching list fragments, and EventBus messages about collects
 * and categories are relayed to every fragment implementing CollectEventListener. The collect
 * selector stays registered with the CollectTypeManager singleton until onDestroy.
 */
package com.xh.abrustu.english.homepage.ui.impl

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.english.R.id
import com.xh.abrustu.english.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.english.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.english.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.english.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.english.homepage.interfaces.CollectEventListener
import com.xh.abrustu.english.homepage.interfaces.CollectTypeObserver
import com.xh.abrustu.english.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.english.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.english.homepage.ui.ISubjectWrongCollectView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.PagerIndicator1

import java.util.HashSet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述： 错题或者收藏,区分科目或者年级
 */
class SubjectWrongCollectActivity : BaseDraftBookActivity(), ISubjectWrongCollectView,
    View.OnClickListener {


    /**
     * Both selectors are assigned in initSelectors during initView, so the getters below throw
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var wrongSelector: ConditionSelector
    private lateinit var collectSelector: CollectConditionSelector

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_subject_wrong_collect
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Built from the intent extras; the rest of the class casts presenter back to this type to
     * reach init, subjectId and topicDoingList.
     */
    override fun initPresenter(): SubjectWrongCollectPresenter {
        return SubjectWrongCollectPresenter(intent.extras)
    }

    /**
     * super.initView runs first so the views looked up here already exist.
     */
    override fun initView() {
        super.initView()
        findViewById<ImageView>(id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(id.iv_tool).setOnClickListener(this)
        findViewById<ImageView>(id.iv_line).setOnClickListener(this)
        findViewById<ImageView>(id.iv_pen).setOnClickListener(this)
        findViewById<ImageView>(id.iv_eraser).setOnClickListener(this)
        initSelectors()

        //初始化年级和科目信息
        (presenter as SubjectWrongCollectPresenter).init()
    }

    /**
     * Each call installs a new adapter for the given grade and rebinds the indicator to the same
     * pager, so the tabs follow the new pages.
     */
    override fun setFragmentAdapter(grade: Int) {
        findViewById<ViewPager>(id.vp_fragments).adapter =
            SubjectWrongCollectFragAdapter(supportFragmentManager, grade)
        findViewById<PagerIndicator1>(id.tab_layout).setViewPager(findViewById(id.vp_fragments))
    }

    private fun initSelectors() {
        // Both selectors are built against the same drawer container, and only the wrong
        // selector's view is added at first; openDrawerLayout swaps which view is shown.
        wrongSelector = ConditionSelector(
            this,
            findViewById(id.layout_drawer_content),
            "CLASS_KNOWLEDGE_PAGE",
            object : ConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {

                }

                override fun onCancel() {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                }

                // The bean goes only to SubjectWrongListFragment instances, and the safe cast
                // skips every other fragment.
                override fun onFinish(selectionsBean: SelectionsBean) {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    supportFragmentManager.fragments.forEach {
                        (it as? SubjectWrongListFragment)?.onConditionsChanged(selectionsBean)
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
        findViewById<LinearLayout>(id.layout_drawer_content).addView(wrongSelector.contentView)

        collectSelector = CollectConditionSelector(
            this,
            findViewById(id.layout_drawer_content),
            "COLLECT_QUESTION_REPOSITORY",
            object : CollectConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {

                }

                override fun onCancel() {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                }

                // The collect fragments get no argument, so the subject id is written into the
                // bean before they are told the conditions changed.
                override fun onFinish(selectionsBean: CollectSelectionsBean) {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    // A null subjectId becomes 0.
                    selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0//设置科目id
                    supportFragmentManager.fragments.forEach {
                        (it as? SubjectCollectListFragment)?.onConditionsChanged()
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
        // Gives the bean its starting subject id, again 0 when the presenter has none.
        collectSelector.selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
        // The type list is refreshed before the selector registers as an observer.
        CollectTypeManager.getInstance().updateCollectTypeList()
        CollectTypeManager.getInstance().registerObserver(collectSelector as CollectTypeObserver)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector as CollectTypeObserver)
        super.onDestroy()
    }

    override fun setTitle(subjectName: String) {
        // Wraps the name in full-width parentheses, for example "Math" becomes "（Math）".
        findViewById<TextView>(id.tv_subject_name).text = "（$subjectName）"
    }

    override fun onClick(v: View) {
        // The back button finishes through AppManager, and all other clicks go to the base class.
        if (v.id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity(this)
        } else {
            super.onClick(v)
        }
        // Every click is reported to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun getCurrentWrongSelectionBean(): SelectionsBean {
        return wrongSelector.selectionsBean
    }

    /**
     * The drawer container is emptied first because a view that already has a parent cannot be
     * added again.
     */
    fun openDrawerLayout() {
        findViewById<LinearLayout>(id.layout_drawer_content).removeAllViews()
        // 第一页为错题，其余为收藏
        val conditionView =
            if (findViewById<ViewPager>(id.vp_fragments).currentItem == 0) wrongSelector.contentView else collectSelector.contentView
        findViewById<LinearLayout>(id.layout_drawer_content).addView(conditionView)
        findViewById<DrawerLayout>(id.drawer_layout).openDrawer(Gravity.RIGHT)
    }

    /**
     * Delivered on the main thread, so the progress calls and fragment callbacks below can touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        var msg: CollectEventMsg?
        var classifyMsg: ClassifyEventMsg?
        when (event.action) {
            "EVENT_OPEN_DRAFT_BOOK" -> {
                // If the payload is not a String, the event is ignored.
                val questionId = event.`object` as? String ?: return
                clickOnShowDraft(questionId)
            }
            "EVENT_COLLECT_UPDATE" -> {//收藏变化
                // Ends the handler when the payload is not a CollectEventMsg.
                msg = event.`object` as? CollectEventMsg ?: return
                supportFragmentManager.fragments.forEach {
                    run {
                        if (it is CollectEventListener) {
                            // Only status 2 and status 3 act; any other status is ignored.
                            when (msg.status) {//2:修改收藏 3：取消收藏
                                3 -> {
                                    // forEach is inline, so this return leaves onMsgEvent itself,
                                    // and any fragments after it are not visited when questionId
                                    // is null.
                                    it.onCancelQuestionCollectStatus(msg.questionId ?: return)
                                }
                                2 -> {
                                    it.onQuestionCollectTypeUpdated(msg)
                                }
                            }
                        }
                    }
                }
            }
            "EVENT_CLASSIFY_UPDATE" -> {//收藏分类
                classifyMsg = event.`object` as? ClassifyEventMsg ?: return
                // Only status 3 is forwarded; any other status is ignored.
                when (classifyMsg.status) {//3：删除
                    3 -> {
                        supportFragmentManager.fragments.forEach {
                            run {
                                if (it is CollectEventListener) {
                                    it.onCollectTypeDeleted(classifyMsg)
                                }
                            }
                        }
                    }
                }
            }
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // A true payload shows progress, while false, null or a non-Boolean payload hides
                // it.
                if ((event.`object` as? Boolean) == true) showProgress() else hideProgress()
            }
        }
    }

    /**
     * Lets fragments reach the collect selector, for example to read its current conditions.
     */
    fun getCollectConditionSelector(): CollectConditionSelector {
        return collectSelector
    }

    /**
     * Returns the presenter's set itself, so changes made by callers are seen by the presenter.
     */
    fun getTopicDoingList(): HashSet<String> {
        return (presenter as SubjectWrongCollectPresenter).topicDoingList
    }
}
