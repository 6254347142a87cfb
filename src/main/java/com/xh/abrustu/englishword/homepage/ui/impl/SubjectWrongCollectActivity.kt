/*
 * Hosts a subject's wrong-question list and collected-question list as pages of a ViewPager, each
 * filtered by its own condition selector shown in a right-side drawer. The presenter is built from
 * the launching intent's extras, and overrides such as setFragmentAdapter and setTitle are its
 * view side for filling in the pages and heading. Both selectors are created once in initView, and
 * openDrawerLayout swaps which one the drawer shows according to the current page. EventBus
 * messages about collect status, classify deletion, progress and the draft book are passed on to
 * whichever fragments are currently attached.
 */
package com.xh.abrustu.englishword.homepage.ui.impl

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.englishword.homepage.adapter.SubjectWrongCollectFragAdapter
import com.xh.abrustu.englishword.homepage.conditionselect.CollectConditionSelector
import com.xh.abrustu.englishword.homepage.conditionselect.ConditionSelector
import com.xh.abrustu.englishword.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.englishword.homepage.interfaces.CollectEventListener
import com.xh.abrustu.englishword.homepage.presenter.impl.CollectTypeManager
import com.xh.abrustu.englishword.homepage.presenter.impl.SubjectWrongCollectPresenter
import com.xh.abrustu.englishword.homepage.ui.ISubjectWrongCollectView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.PagerIndicator1

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectWrongCollectActivity :
    BaseDraftBookActivity(),
    ISubjectWrongCollectView,
    View.OnClickListener {

    /**
     * Filters the wrong-question page; assigned in initSelectors, so getCurrentWrongSelectionBean
     * throws UninitializedPropertyAccessException if called before initView.
     */
    private lateinit var wrongSelector: ConditionSelector
    /**
     * Filters the collected-question page; it is also registered with CollectTypeManager while
     * this screen lives.
     */
    private lateinit var collectSelector: CollectConditionSelector


    override fun initPresenter(): SubjectWrongCollectPresenter {
        // Intent extras may be null when the activity was started without arguments.
        return SubjectWrongCollectPresenter(intent.extras)
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(id.iv_tool).setOnClickListener(this)
        findViewById<ImageView>(id.iv_line).setOnClickListener(this)
        findViewById<ImageView>(id.iv_pen).setOnClickListener(this)
        findViewById<ImageView>(id.iv_eraser).setOnClickListener(this)
        // Runs before presenter init, and it already reads the presenter's subjectId, so the
        // presenter object must exist by this point.
        initSelectors()
        (presenter as SubjectWrongCollectPresenter).init()
    }

    override fun setFragmentAdapter(grade: Int) {
        // The adapter is set before the indicator is bound, so the indicator sees the pages built
        // for this grade.
        findViewById<ViewPager>(id.vp_fragments).adapter =
            SubjectWrongCollectFragAdapter(supportFragmentManager, grade)
        findViewById<PagerIndicator1>(id.tab_layout)
            .setViewPager(findViewById(id.vp_fragments))
    }

    /**
     * Both selectors are built against the same drawer container, but only the wrong selector's
     * view is added here, so the drawer shows it until openDrawerLayout swaps the content.
     */
    private fun initSelectors() {
        wrongSelector = ConditionSelector(
            this, findViewById(id.layout_drawer_content),
            "CLASS_KNOWLEDGE_PAGE",
            object : ConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: SelectionsBean) {
                }

                override fun onCancel() {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                }

                // Closes the drawer, then hands the chosen conditions to every attached
                // SubjectWrongListFragment; other fragments are left alone.
                override fun onFinish(selectionsBean: SelectionsBean) {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    supportFragmentManager.fragments.let {
                        for (fragment in it) {
                            if (fragment is SubjectWrongListFragment) {
                                fragment.onConditionsChanged(selectionsBean)
                            }
                        }
                    }
                }

                override fun onLoading(isLoading: Boolean) {
                    if (isLoading) showProgress() else hideProgress()
                }
            })
        findViewById<LinearLayout>(id.layout_drawer_content).addView(wrongSelector.contentView)

        collectSelector = CollectConditionSelector(
            this, findViewById(id.layout_drawer_content),
            "COLLECT_QUESTION_REPOSITORY",
            object : CollectConditionSelector.SelectionsCallback {
                override fun onSaveBeforeFinish(selectionsBean: CollectSelectionsBean) {
                }

                override fun onCancel() {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                }

                override fun onFinish(selectionsBean: CollectSelectionsBean) {
                    findViewById<DrawerLayout>(id.drawer_layout).closeDrawer(Gravity.RIGHT)
                    // The subject is stamped on the bean before the reload, with a null subjectId
                    // becoming 0; the collect fragments' onConditionsChanged takes no argument.
                    selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
                    supportFragmentManager.fragments.let {
                        for (fragment in it) {
                            if (fragment is SubjectCollectListFragment) {
                                fragment.onConditionsChanged()
                            }
                        }
                    }
                }

                override fun onLoading(isLoading: Boolean) {
                    if (isLoading) showProgress() else hideProgress()
                }
            })
        // Seeds the collect selector with the subject before any selection is made, using the same
        // null-to-0 rule as onFinish.
        val selectionsBean = collectSelector.selectionsBean
        selectionsBean.subjectId = (presenter as SubjectWrongCollectPresenter).subjectId ?: 0
        //注册观察者
        CollectTypeManager.getInstance().updateCollectTypeList()
        // From here the selector is notified of collect type list changes, until onDestroy
        // unregisters it.
        CollectTypeManager.getInstance().registerObserver(collectSelector)
    }

    override fun onDestroy() {
        // The manager outlives this screen, so the selector is taken off its observers.
        CollectTypeManager.getInstance().unregisterObserver(collectSelector)
        super.onDestroy()
    }

    override fun setTitle(subjectName: String) {
        // Wraps the name in full-width parentheses, e.g. "Grammar" becomes "（Grammar）".
        findViewById<TextView>(id.tv_subject_name).text = String.format(
            "（%s）",
            subjectName
        )
    }

    override fun getLayoutResId(): Int {
        // The layout comes from a different module's R class than the ids used elsewhere here.
        return com.xh.abrustu.math.R.layout.activity_subject_wrong_collect
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        // Only the back button is handled here; the tool, line, pen and eraser buttons fall
        // through to the base class.
        if (v.id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity(this)
        } else {
            super.onClick(v)
        }

    }

    /**
     * Opting in is what lets onMsgEvent receive messages.
     */
    override fun isRegisterEventBus(): Boolean = true

    fun getCurrentWrongSelectionBean(): SelectionsBean {
        return wrongSelector.selectionsBean
    }

    fun openDrawerLayout() {
        // Clearing first matters because both selector views share this parent, and adding a view
        // that is already attached throws IllegalStateException.
        findViewById<LinearLayout>(id.layout_drawer_content).removeAllViews()
        val currentItem = findViewById<ViewPager>(id.vp_fragments).currentItem

        // Page 0 gets the wrong selector; every other page index gets the collect selector.
        val view = if (currentItem == 0) wrongSelector.contentView else collectSelector.contentView
        findViewById<LinearLayout>(id.layout_drawer_content).addView(view)
        findViewById<DrawerLayout>(id.drawer_layout).openDrawer(Gravity.RIGHT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg) {
        when (event.action) {
            "EVENT_COLLECT_UPDATE" -> {
                // Payloads that are not a CollectEventMsg end the handler with nothing done.
                val collectEventMsg = event.`object` as? CollectEventMsg ?: return
                supportFragmentManager.fragments.let {
                    for (fragment in it) {
                        if (fragment is CollectEventListener) {
                            // Status 3 cancels a question's collected state and status 2 updates
                            // its collect type; other statuses are ignored. A null questionId
                            // returns from the whole handler, so fragments later in the list are
                            // skipped too.
                            if (collectEventMsg.status == 3) {
                                fragment.onCancelQuestionCollectStatus(
                                    collectEventMsg.questionId ?: return
                                )
                            } else if (collectEventMsg.status == 2) {
                                fragment.onQuestionCollectTypeUpdated(collectEventMsg)
                            }
                        }
                    }
                }
            }
            "EVENT_SHOW_OR_HIDE_PROGRESS" -> {
                // Progress is shown only for a Boolean true payload; false, null or any other type
                // hides it.
                if (event.`object` as? Boolean == true) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
            "EVENT_CLASSIFY_UPDATE" -> {
                val classifyEventMsg = event.`object` as? ClassifyEventMsg ?: return
                // Only status 3 classify events go out, and only as collect type deletions.
                if (classifyEventMsg.status == 3) {
                    supportFragmentManager.fragments.let {
                        for (fragment in it) {
                            if (fragment is CollectEventListener) {
                                fragment.onCollectTypeDeleted(classifyEventMsg)
                            }
                        }
                    }
                }
            }
            "EVENT_OPEN_DRAFT_BOOK" -> clickOnShowDraft(event.`object` as? String ?: return)
            else -> {
            }
        }
    }

    /**
     * Exposes the same selector instance registered with CollectTypeManager.
     */
    fun getCollectConditionSelector(): CollectConditionSelector {
        return collectSelector
    }

    fun getTopicDoingList(): HashSet<String> {
        // Hands back the presenter's own set, so it stays valid only while that presenter exists.
        return (presenter as SubjectWrongCollectPresenter).topicDoingList
    }

}
