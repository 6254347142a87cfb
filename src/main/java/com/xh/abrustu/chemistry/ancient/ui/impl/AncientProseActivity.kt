/*
 * Shows one book's ancient prose exercise screen: a header with the student's avatar, name and
 * four counters, a list of week records, and an explanation dialog. initPresenter reads the book
 * and game values from the launch intent, and initView then wires the views and asks the presenter
 * for data through onRefresh. Results come back through the view callbacks. setData fills the
 * counters, then sorts and numbers the week list off the main thread before handing it to the
 * adapter. An EventBus task-update message triggers the same reload.
 */
package com.xh.abrustu.chemistry.ancient.ui.impl

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.chemistry.AppRouter
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.chemistry.ancient.bean.AncientProseBean
import com.xh.abrustu.chemistry.ancient.bean.AncientWeekBean
import com.xh.abrustu.chemistry.ancient.callback.OnItemClickListener
import com.xh.abrustu.chemistry.ancient.comparator.WeekListComparator
import com.xh.abrustu.chemistry.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.chemistry.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.chemistry.ancient.ui.IAncientProseView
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
import com.xh.common.widget.FontAdjustTextView

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 古文Activity
 */
class AncientProseActivity : BaseActivity(), IAncientProseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled from intent extras in initPresenter and otherwise null. Forwarded to both router
     * calls, and bookName also feeds the title.
     */
    private var bookId: String? = null
    private var bookName: String? = null
    /**
     * Stays 0 when the extras or the key are missing, because getInt falls back to 0.
     */
    private var gameType = 0

    private var subjectId = 0

    // 引导说明的列表
    private var introductionList: List<String>? = null

    /**
     * Created in initList, so it is null until initView has run.
     */
    private var adapter: AncientProseAdapter? = null

    // 空View
    private var emptyView: View? = null

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.act_ancient_prose_layout
    }

    /**
     * initList must run before onRefresh so the adapter exists when data arrives. The counters are
     * set to zero until setData replaces them.
     */
    override fun initView() {
        initListener()
        initList()
        setViewTitle() // 设置Title
        setAvatar()
        showProgress()
        onRefresh()
        setTotalStaticsData(0, 0, 0, 0)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).shakeClickNoMsg {
            onBackPressed()
        }
        // 做题历史
        findViewById<FontAdjustTextView>(R.id.tvDoExerciseHistory).shakeClickNoMsg {
            AppRouter.toDoExerciseHistoryActivity(this, bookId, bookName)
        }
        // 说明
        findViewById<FrameLayout>(R.id.flTaskRule).shakeClickNoMsg {
            showAncientDialog()
        }
    }

    // 设置Title
    private fun setViewTitle() {
        // Falls back to the string resource when bookName is null, empty or whitespace; otherwise
        // it is trimmed, so "  Book A " shows as "Book A". The !! is needed because a mutable
        // property cannot be smart-cast.
        val bookName = if (bookName.isNullOrBlank()) {
            getString(com.xh.abrustu.math.R.string.ancient_prose_title)
        } else {
            bookName!!.trim()
        }
        findViewById<TextView>(R.id.tvTitle)?.text = bookName
    }

    /**
     * Pull-to-refresh is turned off, so onRefresh only runs from initView and from the task-update
     * event, even though the listener is registered.
     */
    private fun initList() {
        // 设置是否可以下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).isEnabled = false
        // 设置下拉刷新的监听
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).setOnRefreshListener(this)
        // 设置刷新时动画的颜色
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).setColorSchemeColors(
            ContextCompat.getColor(
                this,
                com.xh.abrutchrank.R.color.color_swipe_refresh
            )
        )

        // 设置布局管理者
        findViewById<RecyclerView>(R.id.rlList).layoutManager = LinearLayoutManager(this)
        // 设置适配器
        adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
            override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View) {
                // A null bean is ignored. Otherwise the tapped week's weekTime and finishGameCount
                // open its exercise page.
                bean?.run {
                    // 点击继续做题
                    onClickSupplementDoWork(weekTime, finishGameCount)
                }
            }
        })
        findViewById<RecyclerView>(R.id.rlList).adapter = adapter
    }

    // 设置头像
    private fun setAvatar() {
        // Skipped entirely when no user is logged in, which leaves the avatar and name untouched.
        if (UserManager.getInstance().user != null) {
            val avatarPath = UserManager.getInstance().avatarPath
            val avatarMd5 = UserManager.getInstance().avatarMd5
            val studentName = UserManager.getInstance().userName
            setStudentName(studentName)

            val ivAvatar = findViewById<ImageView>(R.id.ivAvatar)
            KotlinUtils.setImageAvatar(ivAvatar, avatarPath, avatarMd5, true)
        }
    }

    // 设置学生的名称
    private fun setStudentName(studentName: String?) {
        // A null name keeps the current text, so a response without studentName does not blank the
        // name taken from UserManager.
        if (studentName != null) {
            findViewById<FontAdjustTextView>(R.id.tvStudentName)?.text = studentName
        }
    }

    // 设置总的统计数据
    private fun setTotalStaticsData(
        totalFinishGameCount: Int?,
        totalWeekCount: Int?,
        weekSurplus: Int?,
        finishGameCount: Int?
    ) {
        // A null count is shown as "0".
        findViewById<FontAdjustTextView>(R.id.tvTotalFinishCount)?.text = (totalFinishGameCount ?: 0).toString()
        findViewById<FontAdjustTextView>(R.id.tvWeekFinishCount)?.text = (totalWeekCount ?: 0).toString()
        findViewById<FontAdjustTextView>(R.id.tvWeekSurplusCount)?.text = (weekSurplus ?: 0).toString()
        findViewById<FontAdjustTextView>(R.id.tvWeekFinishGameCount)?.text = (finishGameCount ?: 0).toString()
    }

    // 展示弹窗
    private fun showAncientDialog(
        isAutoShowDialog: Boolean = false
    ) {
        // introductionList is null until the first setData. Only the automatic show
        // (isAutoShowDialog true) makes the confirm button report to the presenter through
        // updateAncientPopup; opening it from flTaskRule passes false, so confirming does not
        // notify.
        AncientProseDescDialog.showAncientDialog(
            supportFragmentManager,
            introductionList,
            isAutoShowDialog,
            object : AncientProseDescDialog.OnAncientConfirmCallback {
                override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                    if (isAutoShowDialog) {
                        (presenter as AncientProsePresenter?)?.updateAncientPopup()
                    }
                }
            }
        )
    }

    // 点击补习做题
    private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
        // The listener lets the routing step show and hide this activity's progress indicator
        // while it prepares the next page.
        AppRouter.toSupplementDoAncientExerciseActivity(
            this,
            bookId,
            bookName,
            gameType,
            subjectId,
            weekTime,
            finishGameCount,
            false,
            object : OnJump2DoExercisePageListener {
                override fun onShowProgress() {
                    showProgress()
                }

                override fun onHideProgress() {
                    hideProgress()
                }
            }
        )
    }

    /**
     * If the presenter is null, the safe cast skips the request.
     */
    override fun onRefresh() {
        (presenter as AncientProsePresenter?)?.getData()
    }

    override fun onRefreshComplete() {
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout)?.isRefreshing = false
    }

    /**
     * 显示空视图
     *
     * @param isEmpty 是否空
     */
    override fun showEmptyView(isEmpty: Boolean) {
        // 空View的Stub
        if (emptyView == null) {
            // The stub is inflated only once and its inflated view is cached, because a ViewStub
            // leaves the hierarchy after inflate and a second lookup would find nothing.
            emptyView = findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }

        // Only one of the empty view and the list container is visible at a time.
        if (isEmpty) {
            emptyView?.let {
                it.show()
            }
            // 刷新控件设置为GONE
            findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout)?.gone()
        } else {
            emptyView?.gone()
            // 刷新控件设置为VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout)?.show()
        }
    }

    override fun setData(bean: AncientProseBean?) {
        // Assigned even when bean is null, which clears any earlier introduction list.
        introductionList = bean?.introductionList

        bean?.also {
            setStudentName(it.studentName)
            setTotalStaticsData(it.totalFinishGameCount, it.totalWeekCount, it.weekSurplus, it.finishGameCount)

            val list = it.list
            // async runs getWeekListData, which moves the sort to the IO dispatcher, and the
            // result is set on the adapter back on Main. The empty-view decision below does not
            // wait for this and uses the unsorted list's size.
            CoroutineScope(Dispatchers.Main).launch {
                val deferredList = async {
                    // 角标
                    getWeekListData(list)
                }
                adapter?.setData(deferredList.await())
            }
            // The first flag opens the explanation dialog automatically, in its reporting mode.
            if (it.first) {
                showAncientDialog(true)
            }
        }

        // 是否显示空视图
        showEmptyView(bean == null || bean.list.isNullOrEmpty())
    }

    // 增加角标
    private suspend fun getWeekListData(beans: List<AncientWeekBean>?): List<AncientWeekBean>? {
        // A null list is returned as null, so the adapter receives null.
        beans ?: return beans

        // Sorts the bean's own list in place with WeekListComparator, then numbers it from the
        // end. For three sorted items, the last gets weekIndex 1, the middle 2 and the first 3.
        return withContext(Dispatchers.IO) {
            // 排序
            Collections.sort<AncientWeekBean>(beans, WeekListComparator())
            // 设置角标，从最后一项开始依次为1、2、3…
            beans.asReversed().forEachIndexed { index, weekBean ->
                weekBean.weekIndex = index + 1
            }

            beans
        }
    }

    /**
     * Request failures are handed to Utils.httpFailed with this activity as context.
     */
    override fun showError(bean: RequestFailBean?) {
        Utils.httpFailed(this, bean)
    }

    /**
     * Delivered on the main thread, since isRegisterEventBus returns true. Null events and any
     * action other than "ACTION_TASK_UPDATE_HOME_PAGE" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg?) {
        if (event != null) {
            val eventString = event.action
            if (eventString == "ACTION_TASK_UPDATE_HOME_PAGE") {
                // 任务状态发生变化
                onRefresh()
            }
        }
    }

    /**
     * Extras are read here, so the fields hold the intent's values once the presenter exists.
     * Missing extras leave the null and 0 defaults.
     */
    override fun initPresenter(): AncientProsePresenter {
        intent?.extras?.let {
            bookId = it.getString("KEY_BOOK_ID")
            bookName = it.getString("KEY_BOOK_NAME")
            gameType = it.getInt("KEY_GAME_TYPE")
            subjectId = it.getInt("KEY_SUBJECT_ID")
        }
        return AncientProsePresenter()
    }

    /**
     * Tells the base activity not to add its header view, since this layout has its own back
     * button and title.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
