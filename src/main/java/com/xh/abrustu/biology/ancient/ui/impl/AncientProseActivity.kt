/*
 * Shows a learner's poetry practice page: a header with name, avatar and four counters, and a list
 * of weekly groups that opens a supplementary exercise when tapped. Book and game parameters are
 * read from the launching intent in initPresenter and passed on to the routes it opens. The view
 * drives AncientProsePresenter through onRefresh, and the IAncientProseView methods (setData,
 * showEmptyView, showError, onRefreshComplete) update the screen. Before reaching the adapter,
 * week data is sorted off the main thread and renumbered. An EventBus message can trigger a
 * reload.
 */
package com.xh.abrustu.biology.ancient.ui.impl

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.AppRouter
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.biology.ancient.bean.AncientProseBean
import com.xh.abrustu.biology.ancient.bean.AncientWeekBean
import com.xh.abrustu.biology.ancient.callback.OnItemClickListener
import com.xh.abrustu.biology.ancient.comparator.WeekListComparator
import com.xh.abrustu.biology.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.biology.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.biology.ancient.ui.IAncientProseView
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
 * @Description 诗词页面
 */
class AncientProseActivity : BaseActivity(), IAncientProseView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled in initPresenter from intent extras; a missing extra leaves null, or 0 for the two
     * integers.
     */
    private var bookId: String? = null
    private var bookName: String? = null
    private var gameType = 0
    private var subjectId = 0
    // 数据适配器
    private var adapter: AncientProseAdapter? = null
    // 空白页
    private var emptyView: View? = null
    // 诗词说明
    private var introductionList: List<String>? = null

    /**
     * Reports each focus change to the Matrix AppMethodBeat tracer before anything else.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getLayoutResId(): Int {
        // The layout comes from the R class of another package, not from the imported biology R.
        return com.xh.abrustu.math.R.layout.act_ancient_prose_layout
    }

    override fun initPresenter(): AncientProsePresenter {
        // 读取页面参数
        val bundle: Bundle? = intent?.extras
        bookId = bundle?.getString("KEY_BOOK_ID")
        bookName = bundle?.getString("KEY_BOOK_NAME")
        // getInt already returns 0 for a missing key, so the elvis only applies when the whole
        // bundle is null.
        gameType = bundle?.getInt("KEY_GAME_TYPE") ?: 0
        subjectId = bundle?.getInt("KEY_SUBJECT_ID") ?: 0
        return AncientProsePresenter()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * initList runs before onRefresh, so the adapter exists when week data is delivered to
     * setData.
     */
    override fun initView() {
        initListener()
        initList()
        setViewTitle()
        setAvatar()
        showProgress()
        onRefresh()
        // 统计数据先置为 0
        setTotalStaticsData(0, 0, 0, 0)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).shakeClickNoMsg { onBackPressed() }
        findViewById<FontAdjustTextView>(R.id.tvDoExerciseHistory).shakeClickNoMsg { AppRouter.toDoExerciseHistoryActivity(this, bookId, bookName) }
        // 点击任务规则
        findViewById<FrameLayout>(R.id.flTaskRule).shakeClickNoMsg {
          // Uses the default false, so confirming a dialog opened from this button never calls
          // updateAncientPopup.
          showAncientDialog()
        }
    }

    /**
     * 设置标题
     */
    private fun setViewTitle() {
        // A null or blank name falls back to the title string resource; otherwise the name is
        // trimmed, so "  Tang Poems " is shown as "Tang Poems".
        val bookName = if (bookName.isNullOrBlank()) getString(com.xh.abrustu.math.R.string.ancient_prose_title) else bookName?.trim()
        findViewById<TextView>(R.id.tvTitle)?.text = bookName
    }

    /**
     * 列表初始化
     */
    private fun initList() {
        // The swipe gesture is disabled, so onRefresh only runs when called from code, as in
        // initView and onMsgEvent.
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).isEnabled = false
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh))
        findViewById<RecyclerView>(R.id.rlList).layoutManager = LinearLayoutManager(this)
        adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
            override fun onItemClick(position: Int, item: AncientWeekBean?, v: View) {
                // Clicks that carry no item are ignored; otherwise the week's time and finished
                // count select the exercise to open.
                if (item != null) {
                    // 去做补充作业
                    onClickSupplementDoWork(item.weekTime, item.finishGameCount)
                }
            }
        })
        findViewById<RecyclerView>(R.id.rlList).adapter = adapter
    }

    /**
     * 设置头像
     */
    private fun setAvatar() {
        // Name and avatar are set only when a user is logged in; setData may later replace the
        // name with the server's studentName.
        val user = UserManager.getInstance().user
        // 设置姓名及头像
        if (user != null) {
            val avatarPath = UserManager.getInstance().avatarPath
            val avatarMd5 = UserManager.getInstance().avatarMd5
            val userName = UserManager.getInstance().userName
            setStudentName(userName)
            KotlinUtils.setImageAvatar(findViewById<ImageView>(R.id.ivAvatar), avatarPath, avatarMd5, true)
        }
    }

    /**
     * 设置学生姓名
     */
    private fun setStudentName(studentName: String?) {
        // A null name leaves whatever text is already shown.
        if (null != studentName) {
            findViewById<FontAdjustTextView>(R.id.tvStudentName)?.text = studentName
        }
    }

    /**
     * 设置数据
     * @params totalFinishGameCount 已经完成了几次
     * @params totalWeekCount 总共多少个题目
     * @params weekSurplus 本周剩余作业
     * @params finishGameCount 本周已完成
     */
    private fun setTotalStaticsData(totalFinishGameCount: Int?, totalWeekCount: Int?, weekSurplus: Int?, finishGameCount: Int?) {
        // Each null count is shown as "0"; the second argument is written into tvWeekFinishCount.
        findViewById<FontAdjustTextView>(R.id.tvTotalFinishCount)?.text = (totalFinishGameCount?: 0).toString()
        findViewById<FontAdjustTextView>(R.id.tvWeekFinishCount)?.text = (totalWeekCount?: 0).toString()
        findViewById<FontAdjustTextView>(R.id.tvWeekSurplusCount)?.text = (weekSurplus?: 0).toString()
        findViewById<FontAdjustTextView>(R.id.tvWeekFinishGameCount)?.text = (finishGameCount?: 0).toString()
    }

    /**
     * 诗词弹框
     * @param isAutoShowDialog 是否自动弹出说明弹窗
     */
    private fun showAncientDialog(isAutoShowDialog: Boolean = false) {
        // introductionList is null until setData has run, so a dialog opened before the first load
        // receives null.
        AncientProseDescDialog.showAncientDialog(supportFragmentManager, introductionList, isAutoShowDialog, object : AncientProseDescDialog.OnAncientConfirmCallback{
            override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                // Only a dialog that was shown automatically on first entry persists its setting
                // when confirmed.
                if (isAutoShowDialog) {
                    // 点击弹窗中的确定按键后，更新设置
                    (presenter as AncientProsePresenter?)?.updateAncientPopup()
                }
            }
        })
    }

    /**
     * 补充作业做题
     */
    private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
        // The callbacks let the router show and hide this activity's progress indicator while it
        // prepares the exercise page.
        AppRouter.toSupplementDoAncientExerciseActivity(this, bookId, bookName, gameType, subjectId, weekTime, finishGameCount, false, object : OnJump2DoExercisePageListener {
            override fun onShowProgress() {
                showProgress()
            }

            override fun onHideProgress() {
                hideProgress()
            }
        })
    }

    override fun onRefresh() {
        (presenter as AncientProsePresenter?)?.getData()
    }

    /**
     * Stops the spinner even though the swipe gesture itself is disabled.
     */
    override fun onRefreshComplete() {
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout)?.isRefreshing = false
    }

    override fun showEmptyView(isEmpty: Boolean) {
        // The ViewStub is inflated once and cached, because a stub removes itself from the layout
        // on its first inflate.
        if (emptyView == null) {
            emptyView = (findViewById<ViewStub>(R.id.view_stub_empty)).inflate()
        }
        if (isEmpty) {
            emptyView?.show()
            findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout)?.gone()
        } else {
            emptyView?.gone()
            findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout)?.show()
        }
    }

    override fun setData(bean: AncientProseBean?) {
        // Overwritten even for a null bean, which clears any earlier introduction text.
        introductionList = bean?.introductionList
        if (bean != null) {
            // 设置基础信息
            setStudentName(bean.studentName)
            setTotalStaticsData(bean.totalFinishGameCount, bean.totalWeekCount, bean.weekSurplus, bean.finishGameCount)
            val list: MutableList<AncientWeekBean>? = bean.list
            // 给周分组做一个排序
            CoroutineScope(Dispatchers.Main).launch {
                val deferred = async {
                    getWeekListData(list)
                }
                adapter?.setData(deferred.await())
            }
            // The server's first flag marks a first visit, and then the description dialog opens
            // on its own.
            if (bean.first) {
                // 首次进入页面, 展示诗词说明页面
                showAncientDialog(true)
            }
        }
        // The empty view is shown when the bean is null, its list is null or the list has no
        // items; a list of 2 weeks shows the list instead.
        showEmptyView(if (null != bean) bean.list?.isEmpty()?: true else true)
    }

    /**
     * 直接从后台过来的数据，需要进行一次针对 Week 的周数的排序后处理
     */
    private suspend fun getWeekListData(beans: MutableList<AncientWeekBean>?): MutableList<AncientWeekBean>? {
        // A null list is returned unchanged, so the adapter receives null.
        if (beans == null) {
            return beans
        }
        return withContext(Dispatchers.IO) {
            // Sorts the bean's own list in place on the IO dispatcher, so the same instance is
            // returned and passed to the adapter.
            Collections.sort(beans, WeekListComparator())
            var weekIndex = 1
            // 先排序，再手动赋值
            for (idx in beans.size - 1 downTo 0) {
                beans[idx].weekIndex = weekIndex++
            }
            beans
        }
    }

    override fun showError(bean: RequestFailBean?) {
        // Failure handling is delegated entirely to Utils.httpFailed.
        Utils.httpFailed(this, bean)
    }

    /**
     * Receives events because isRegisterEventBus returns true, and it runs on the main thread so
     * the refresh can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg?) {
        if (msg != null) {
            // A reload happens only for this action; null messages and all other actions are
            // ignored.
            if (msg.action == "ACTION_TASK_UPDATE_HOME_PAGE") {
                onRefresh()
            }
        }
    }
}
