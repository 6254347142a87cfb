/*
 * Runs a book's ancient-prose practice home page: a header with the student's avatar, name and
 * four counters, a week list in a SwipeRefreshLayout, and an empty view that replaces the list.
 * The book id, name, game type and subject read from the intent extras in initPresenter feed the
 * title, the history route and the exercise route. Loads go through the presenter's getData, which
 * onRefresh calls both at start-up and on the EventBus update action. The presenter answers
 * through setData, showError and onRefreshComplete. setData fills the counters, sorts and numbers
 * the weeks off the main thread and may open the rules dialog on its own.
 */
package com.xh.abrustu.physics.ancient.ui.impl

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.AppRouter
import com.xh.abrustu.physics.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.physics.ancient.bean.AncientProseBean
import com.xh.abrustu.physics.ancient.bean.AncientWeekBean
import com.xh.abrustu.physics.ancient.callback.OnItemClickListener
import com.xh.abrustu.physics.ancient.comparator.WeekListComparator
import com.xh.abrustu.physics.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.physics.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.physics.ancient.ui.IAncientProseView
import com.xh.common.base.BaseActivity
import com.xh.common.ext.gone
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.ext.show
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

/**
 * Function: 古诗文基础巩固题首页
 */
class AncientProseActivity : BaseActivity(), IAncientProseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initList; calls go through ?. so nothing happens while it is still null.
     */
    private var adapter: AncientProseAdapter? = null
    private var emptyView: View? = null
    /**
     * Replaced on every setData, and set to null when the bean is null; the rules dialog receives
     * whatever value it holds when opened.
     */
    private var introductionList: List<String>? = null

    /**
     * 查看该书完成题目时所需的参数
     */
    private var bookId: String? = null   //书id
    private var bookName: String? = null   //书名称
    /**
     * Both stay 0 when the extras lack them; they are only forwarded to the exercise route.
     */
    private var gameType = 0 //题型
    private var subjectId = 0 //学科id

    override fun getLayoutResId() = R.layout.act_ancient_prose_layout

    override fun isNeedHeadView() = false

    override fun isRegisterEventBus() = true

    override fun initView() {
        initListener()
        initList()
        setViewTitle()
        setAvatar()
        showProgress()
        // Triggers the first load directly, since the swipe gesture is disabled in initList.
        onRefresh()
        // Shows 0 in every counter until setData supplies real totals.
        setTotalStaticsData(0, 0, 0 , 0)
    }

    private fun initListener() {
        ivBack.shakeClickNoMsg {
            onBackPressed()
        }
        tvDoExerciseHistory.shakeClickNoMsg {
            AppRouter.toDoExerciseHistoryActivity(this@AncientProseActivity, bookId, bookName)
        }
        flTaskRule.shakeClickNoMsg {
            showAncientDialog()
        }
    }

    private fun setViewTitle() {
        var title: String? = bookName
        // A blank name such as "  " falls back to the string resource; any other name is shown
        // trimmed.
        if (bookName.isNullOrBlank()) {
            title = getString(R.string.ancient_prose_title)
        } else {
            bookName?.let {
                title = it.trim()
            }
        }
        tvTitle?.text = title
    }

    private fun initList() {
        // With the layout disabled a pull does not refresh; the listener still receives calls made
        // to onRefresh, and the colour applies to the spinner.
        refreshFrameLayout.isEnabled = false
        refreshFrameLayout.setOnRefreshListener(this)
        refreshFrameLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh))
        rlList.layoutManager = LinearLayoutManager(this)
        adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
            override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View) {
                // A null bean is ignored; otherwise its week time and finished count open that
                // week's exercises.
                bean?.apply {
                    onClickSupplementDoWork(weekTime, finishGameCount)
                }
            }
        })
        rlList.adapter = adapter
    }

    /**
     * 设置头像
     */
    private fun setAvatar() {
        // Without a logged-in user the avatar and name keep their layout defaults.
        if (UserManager.getInstance().user != null) {
            var avatarPath = UserManager.getInstance().avatarPath
            var avatarMd5 = UserManager.getInstance().avatarMd5
            setStudentName(UserManager.getInstance().userName)
            KotlinUtils.setImageAvatar(ivAvatar, avatarPath, avatarMd5, true)
        }
    }

    /**
     * 学生信息
     */
    private fun setStudentName(studentName: String?) {
        studentName?.apply {
            tvStudentName?.text = studentName
        }
    }

    /**
     * 学生统计信息
     */
    private fun setTotalStaticsData(totalFinishGameCount: Int?, totalWeekCount: Int?, weekSurplus: Int?, finishGameCount: Int?) {
        // Each null count is shown as 0.
        var newTotalFinishGameCount = totalFinishGameCount ?: 0
        tvTotalFinishCount?.text = newTotalFinishGameCount.toString()

        var newTotalWeekCount = totalWeekCount ?: 0
        tvWeekFinishCount?.text = newTotalWeekCount.toString()

        tvWeekSurplusCount?.text = (weekSurplus ?: 0).toString()

        var newFinishGameCount = finishGameCount ?: 0
        tvWeekFinishGameCount?.text = newFinishGameCount.toString()
    }

    /**
     * 展示古诗文基础巩固题说明
     */
    private fun showAncientDialog(isAutoShowDialog: Boolean = false) {
        // Only the call from setData passes true; the rule button passes false, so confirming a
        // manual opening never calls updateAncientPopup.
        AncientProseDescDialog.showAncientDialog(supportFragmentManager, introductionList, isAutoShowDialog, object : AncientProseDescDialog.OnAncientConfirmCallback {
            override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                //被动弹窗判断
                if (isAutoShowDialog) {
                    (presenter as AncientProsePresenter?)?.updateAncientPopup()
                }
            }

        })
    }

    private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
        // Passes the book fields plus the chosen week, and lets the route drive this activity's
        // progress indicator through the two callbacks.
        AppRouter.toSupplementDoAncientExerciseActivity(this, bookId, bookName, gameType, subjectId,
                weekTime, finishGameCount, false, object : OnJump2DoExercisePageListener {
            override fun onShowProgress() {
                this@AncientProseActivity.showProgress()
            }

            override fun onHideProgress() {
                this@AncientProseActivity.hideProgress()
            }
        })
    }

    override fun onRefresh() {
        (presenter as AncientProsePresenter?)?.getData()
    }

    override fun onRefreshComplete() {
        // Stops the refresh spinner after the presenter finishes a load.
        refreshFrameLayout?.isRefreshing = false
    }

    override fun showEmptyView(isEmpty: Boolean) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls.
        if (emptyView == null) {
            val viewStub = view_stub_empty
            emptyView = viewStub.inflate()
        }
        // When empty, the whole refresh layout and the list inside it are hidden.
        if (isEmpty) {
            emptyView?.show()
            refreshFrameLayout?.gone()
        } else {
            emptyView?.gone()
            refreshFrameLayout?.show()
        }
    }

    override fun setData(bean: AncientProseBean?) {
        introductionList = bean?.introductionList
        var isEmpty = true
        bean?.apply {
            setStudentName(studentName)
            setTotalStaticsData(totalFinishGameCount, totalWeekCount, weekSurplus, finishGameCount)
            // The adapter gets the list only after the sort finishes, so the dialog and empty-view
            // steps below run before the list appears.
            CoroutineScope(Dispatchers.Main).launch {
                val newList = async {
                    getWeekListData(list)
                }
                adapter?.setData(newList.await())
            }

            //弹窗提示
            if (first) {
                showAncientDialog(true)
            }
        }
        // A null bean, or a null or empty list, shows the empty view.
        isEmpty = (bean?.list.isNullOrEmpty())
        showEmptyView(isEmpty)
    }

    /**
     * Sorts the given list in place with WeekListComparator on the IO dispatcher, then numbers it
     * from the end. With three items after sorting, index 2 gets weekIndex 1, index 1 gets 2 and
     * index 0 gets 3. It returns the same list object, or null when beans is null.
     */
    private suspend fun getWeekListData(beans: List<AncientWeekBean>?): List<AncientWeekBean>? {
        return beans?.apply {
            withContext(Dispatchers.IO) {
                Collections.sort(this@apply, WeekListComparator())
                // 排序后从末尾开始编号
                var index = 1
                for (i in this@apply.indices.reversed()) {
                    val bean = this@apply[i]
                    bean.weekIndex = index
                    index++
                }
            }
        }
    }

    override fun showError(bean: RequestFailBean?) {
        Utils.httpFailed(this, bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg?) {
        // Null events are ignored; only the home-page update action reloads the data.
        if (event == null){
            return
        }
        when (event.action) {
            "ACTION_TASK_UPDATE_HOME_PAGE" -> {
                onRefresh()
            }
        }
    }

    override fun initPresenter(): AncientProsePresenter {
        var bundle = intent?.extras
        // Missing extras leave bookId and bookName null and both ints at 0.
        bookId = bundle?.getString("KEY_BOOK_ID")
        bookName = bundle?.getString("KEY_BOOK_NAME")
        gameType = bundle?.getInt("KEY_GAME_TYPE") ?: 0
        subjectId = bundle?.getInt("KEY_SUBJECT_ID") ?: 0
        return AncientProsePresenter()
    }

}
