/*
 * Shows one book's weekly exercise list with the student's avatar and name, four summary counters
 * and a study-guide dialog. The launching intent's extras are copied into bookId, bookName,
 * gameType and subjectId in initPresenter, and those fields then feed the title and the routes to
 * the history and supplement-exercise screens. Loading always goes through onRefresh to the
 * presenter's getData. setData, showEmptyView, onRefreshComplete and showError are the
 * IAncientProseView overrides that show the results. setData sorts and numbers the weeks on the IO
 * dispatcher before handing them to the adapter, and a matching EventBus message reloads the page.
 */
package com.xh.abrustu.chinese.ancient.ui.impl

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.chinese.AppRouter
import com.xh.abrustu.chinese.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.chinese.ancient.bean.AncientProseBean
import com.xh.abrustu.chinese.ancient.bean.AncientWeekBean
import com.xh.abrustu.chinese.ancient.callback.OnItemClickListener
import com.xh.abrustu.chinese.ancient.comparator.WeekListComparator
import com.xh.abrustu.chinese.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.chinese.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.chinese.ancient.ui.IAncientProseView
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.ext.gone
import com.xh.common.ext.show
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.http.RequestFailBean
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.user.UserManager
import com.xh.common.util.EventMsg
import com.xh.common.util.KotlinUtils
import com.xh.common.util.Utils

import java.util.Collections

import kotlinx.android.synthetic.main.act_ancient_prose_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AncientProseActivity : BaseActivity(), IAncientProseView, SwipeRefreshLayout.OnRefreshListener {

    private var emptyView: View? = null
    private var adapter: AncientProseAdapter? = null
    /**
     * Guide text kept from the last setData call; it stays null until data arrives, so the rule
     * button opens the dialog with null before the first load.
     */
    private var introductionList: List<String>? = null

    /**
     * Read from the "KEY_BOOK_ID" extra and passed unchanged to both the history route and the
     * supplement route.
     */
    private var bookId: String? = null

    private var bookName: String? = null
    /**
     * subjectId and gameType stay 0 when the extras lack their keys, because Bundle.getInt returns
     * 0 for a missing key.
     */
    private var subjectId: Int = 0
    private var gameType: Int = 0


    override fun initView() {
        initListener()
        initList()

        // 设置页面标题
        setViewTitle()

        // 设置头像
        setAvatar()

        // Progress is shown before the first load, and the counters are zeroed so all four read 0
        // until setData fills them.
        showProgress()
        onRefresh()
        setTotalStaticsData(0, 0, 0, 0)
    }

    private fun initListener() {
        ivBack.shakeClickNoMsg {
            onBackPressed()
        }

        tvDoExerciseHistory.shakeClickNoMsg {
            AppRouter.toDoExerciseHistoryActivity(this, bookId, bookName)
        }

        flTaskRule.shakeClickNoMsg {
            showAncientDialog()
        }
    }

    private fun setViewTitle() {
        // A null or blank bookName falls back to the string resource; otherwise the name is
        // trimmed, so "  Book  " becomes "Book".
        val title = if (bookName.isNullOrBlank()) {
            getString(R.string.ancient_prose_title)
        } else {
            bookName?.trim()
        }

        tvTitle?.text = title

    }

    private fun initList() {
        // The pull gesture is turned off, so reloads happen only through direct onRefresh calls,
        // although the listener below is still attached.
        refreshFrameLayout.isEnabled = false



        refreshFrameLayout.setOnRefreshListener(this)
        refreshFrameLayout.setColorSchemeColors(
            ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh)
        )

        rlList.layoutManager = LinearLayoutManager(this)
        adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
            override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View) {
                // A null bean is ignored; otherwise the week's weekTime and finishGameCount start
                // the supplement exercise.
                bean?.run {
                    onClickSupplementDoWork(weekTime, finishGameCount)
                }
            }
        })

        rlList.adapter = adapter
    }

    private fun setAvatar() {
        if (UserManager.getInstance().user != null) {
            val avatarPath = UserManager.getInstance().avatarPath
            val avatarMd5 = UserManager.getInstance().avatarMd5

            setStudentName(UserManager.getInstance().userName)
            KotlinUtils.setImageAvatar(ivAvatar, avatarPath, avatarMd5, true)
        }
    }

    /**
     * 设置学生姓名
     */
    private fun setStudentName(studentName: String?) {
        studentName?.run {
            tvStudentName?.text = this
        }
    }

    /**
     * 设置页面 总统计数据
     */
    private fun setTotalStaticsData(
        totalFinishGameCount: Int?,
        totalWeekCount: Int?,
        weekSurplus: Int?,
        finishGameCount: Int?
    ) {
        // Each null count is shown as "0".
        tvTotalFinishCount?.text = (totalFinishGameCount ?: 0).toString()
        tvWeekFinishCount?.text = (totalWeekCount ?: 0).toString()
        tvWeekSurplusCount?.text = (weekSurplus ?: 0).toString()
        tvWeekFinishGameCount?.text = (finishGameCount ?: 0).toString()
    }

    /**
     * 学习指南
     */
    private fun showAncientDialog(isAutoShowDialog: Boolean = false) {
        AncientProseDescDialog.showAncientDialog(
            supportFragmentManager,
            introductionList,
            isAutoShowDialog,
            object : AncientProseDescDialog.OnAncientConfirmCallback {
                override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                    // Only the automatically shown dialog (first visit) reports its confirmation
                    // to the presenter; opening it from the rule button sends nothing.
                    if (isAutoShowDialog) {
                        (presenter as AncientProsePresenter?)?.updateAncientPopup()
                    }
                }
            })
    }

    /**
     * 开始补做
     */
    private fun onClickSupplementDoWork(
        weekTime: Long,
        finishGameCount: Int
    ) {

        // The listener lets the routing call show and hide this screen's progress indicator while
        // it prepares the exercise page.
        AppRouter.toSupplementDoAncientExerciseActivity(
            this, bookId, bookName, gameType, subjectId, weekTime, finishGameCount,
            false,
            object : OnJump2DoExercisePageListener {
                override fun onShowProgress() {
                    showProgress()
                }

                override fun onHideProgress() {
                    hideProgress()
                }
            })
    }

    /**
     * 刷新数据
     */
    override fun onRefresh() {
        (presenter as AncientProsePresenter?)?.getData()
    }

    /**
     * 结束刷新
     */
    override fun onRefreshComplete() {
        refreshFrameLayout?.isRefreshing = false
    }

    /**
     * 设置空列表提示
     *
     * @param isEmpty true 显示，false 隐藏
     */
    override fun showEmptyView(isEmpty: Boolean) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls.
        if (emptyView == null) {
            emptyView = view_stub_empty.inflate()
        }

        // The empty hint and the list always swap visibility, so exactly one of them is shown.
        if (isEmpty) {
            emptyView?.run { show() }
            refreshFrameLayout?.run { gone() }
        } else {
            emptyView?.run { gone() }
            refreshFrameLayout?.run { show() }
        }
    }

    override fun setData(bean: AncientProseBean?) {
        val isEmpty: Boolean

        // This is assigned even when bean is null, which clears any earlier guide text.
        introductionList = bean?.introductionList
        bean?.run {
            setStudentName(studentName)
            setTotalStaticsData(totalFinishGameCount, totalWeekCount, weekSurplus, finishGameCount)

            val list = bean.list

            // 设置周列表
            CoroutineScope(Dispatchers.Main).launch {
                val async = async {
                    getWeekListData(list)
                }

                adapter?.run {
                    setData(async.await())
                }

            }

            // 初次进入要弹出学习指南
            if (first) {
                showAncientDialog(true)
            }
        }

        // The page counts as empty when bean is null or its list is null or empty. This runs
        // before the coroutine finishes, so visibility changes before the adapter gets the sorted
        // list.
        isEmpty = bean == null || bean.list.isNullOrEmpty()
        showEmptyView(isEmpty)
    }

    /**
     * 周列表排序，并从末尾开始依次设置 weekIndex
     */
    private suspend fun getWeekListData(beans: List<AncientWeekBean>?): List<AncientWeekBean>? {
        // A null list is returned as is, so the adapter receives null.
        if (beans == null) {
            return beans
        }

        return withContext(Dispatchers.IO) {

            // The list is sorted in place, so the bean's own list is reordered.
            Collections.sort(beans, WeekListComparator())

            // Numbers count up from the end of the sorted list: for sorted weeks A, B and C, C
            // gets 1, B gets 2 and A gets 3.
            var weekIndex = 1
            for (index in beans.size - 1 downTo 0) {
                beans[index].weekIndex = weekIndex++
            }

            beans
        }
    }

    override fun showError(bean: RequestFailBean?) {
        Utils.httpFailed(this, bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg?) {

        // Only this action string triggers a reload; null events and other actions are ignored.
        event?.takeIf { it.action == "ACTION_TASK_UPDATE_HOME_PAGE" }?.run {
            // 刷新
            onRefresh()
        }

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_ancient_prose_layout
    }

    override fun initPresenter(): AncientProsePresenter {

        // With no extras, the strings stay null and the ints stay 0.
        intent?.extras?.run {
            bookId = getString("KEY_BOOK_ID")
            bookName = getString("KEY_BOOK_NAME")
            gameType = getInt("KEY_GAME_TYPE")
            subjectId = getInt("KEY_SUBJECT_ID")
        }

        return AncientProsePresenter()
    }
}
