/*
 * Shows one book's weekly exercise list, its running totals and a rule dialog, with the data
 * loaded through AncientProsePresenter. initView wires the buttons, builds the list, fills the
 * title and avatar, and then calls onRefresh to ask the presenter for data. The presenter answers
 * through the view callbacks: setData, showEmptyView, showError and onRefreshComplete. setData
 * fills the counters and sorts and numbers the weeks on an IO coroutine before the adapter gets
 * them. The book extras read in initPresenter are passed on to the history and supplementary
 * exercise screens, and an event bus message can trigger a reload.
 */
package com.xh.abrustu.englishword.ancient.ui.impl

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.AppRouter
import com.xh.abrustu.math.R
import com.xh.abrustu.englishword.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.englishword.ancient.bean.AncientProseBean
import com.xh.abrustu.englishword.ancient.bean.AncientWeekBean
import com.xh.abrustu.englishword.ancient.callback.OnItemClickListener
import com.xh.abrustu.englishword.ancient.comparator.WeekListComparator
import com.xh.abrustu.englishword.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.englishword.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.englishword.ancient.ui.IAncientProseView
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

class AncientProseActivity: BaseActivity(), IAncientProseView, SwipeRefreshLayout.OnRefreshListener {

    private var adapter: AncientProseAdapter? = null
    /**
     * Inflated from the view stub on the first showEmptyView call and reused after that, because a
     * stub can be inflated only once.
     */
    private var emptyView: View?= null
    private var bookId: String? = null
    private var bookName: String? = null
    private var gameType: Int = 0
    private var subjectId: Int = 0
    /**
     * Holds the text from the latest setData so the rule dialog can show it; it stays null until
     * data arrives.
     */
    private var introductionList: List<String>? = null

    /**
     * The counters are shown as zero here until setData replaces them with real values.
     */
    override fun initView() {
        initListener();
        initList();
        setViewTitle();
        setAvatar()
        showProgress()
        onRefresh()
        setTotalStaticsData(0, 0, 0, 0)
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
        var name = bookName
        if (name.isNullOrBlank()) {
            name = getString(R.string.ancient_prose_title)
        } else {
            name = name.trim()
        }
        tvTitle?.text = name
    }

    private fun initList() {
        refreshFrameLayout.apply {
            // Pull to refresh is turned off, so the list reloads only when onRefresh is called
            // directly, from initView or from onMsgEvent.
            isEnabled = false
            setOnRefreshListener(this@AncientProseActivity)
            setColorSchemeColors(ContextCompat.getColor(this@AncientProseActivity, com.xh.abrutchrank.R.color.color_swipe_refresh))
        }
        rlList.layoutManager = LinearLayoutManager(this)
        // A clicked week opens the supplementary exercise screen with that week's time and finish
        // count; a null bean is ignored.
        adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
            override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View) {
                bean?.let {
                    onClickSupplementDoWork(it.weekTime, it.finishGameCount)
                }
            }
        })
        rlList.adapter = adapter
    }

    private fun setAvatar() {

        if (UserManager.getInstance().user != null) {
            var avatarPath = UserManager.getInstance().avatarPath
            var avatarMd5 = UserManager.getInstance().avatarMd5
            setStudentName(UserManager.getInstance().userName)
            KotlinUtils.setImageAvatar(ivAvatar, avatarPath, avatarMd5, true)
        }
    }

    private fun setStudentName(studentName: String?) {
        studentName?.let {
            tvStudentName?.text = it
        }
    }

    /**
     * Any null count is shown as "0". Note that totalWeekCount is written to tvWeekFinishCount, so
     * with arguments (5, null, 2, 1) the four views show "5", "0", "2" and "1".
     */
    private fun setTotalStaticsData(
        totalFinishGameCount: Int?,
        totalWeekCount: Int?,
        weekSurplus: Int?,
        finishGameCount: Int?
    ) {
        val totalFinishGameCountText = (totalFinishGameCount ?: 0).toString()
        tvTotalFinishCount?.text = totalFinishGameCountText
        val totalWeekCountText = (totalWeekCount ?: 0).toString()
        tvWeekFinishCount?.text = totalWeekCountText
        tvWeekSurplusCount?.text = (weekSurplus ?: 0).toString()
        val finishGameCountText = (finishGameCount ?: 0).toString()
        tvWeekFinishGameCount?.text = finishGameCountText
    }

    /**
     * Only setData passes true, when the bean's first flag is set; confirming that automatic
     * dialog tells the presenter to update the popup state. Opening it from the rule button never
     * reports back.
     */
    private fun showAncientDialog(isAutoShowDialog: Boolean = false) {
        AncientProseDescDialog.showAncientDialog(
            supportFragmentManager,
            introductionList,
            isAutoShowDialog,
            object: AncientProseDescDialog.OnAncientConfirmCallback {
                override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                   if (isAutoShowDialog) {
                       (presenter as AncientProsePresenter?)?.updateAncientPopup()
                   }
                }

            })
    }

    /**
     * Passes false together with a listener, so the target screen can show and hide this
     * activity's progress indicator while it prepares.
     */
    private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
        AppRouter.toSupplementDoAncientExerciseActivity(
            this,
            bookId,
            bookName,
            gameType,
            subjectId,
            weekTime,
            finishGameCount,
            false,
            object : OnJump2DoExercisePageListener{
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

    override fun onRefreshComplete() {
        refreshFrameLayout?.isRefreshing = false
    }

    /**
     * Shows exactly one of the empty view and the refresh layout.
     */
    override fun showEmptyView(isEmpty: Boolean) {
        if (emptyView == null) {
            emptyView = view_stub_empty.inflate()
        }

        if (isEmpty) {
            emptyView?.show()
            refreshFrameLayout?.gone()
        } else {
            emptyView?.gone()
            refreshFrameLayout?.show()
        }
    }

    /**
     * Emptiness depends only on whether the bean or its list is null or empty, and it is decided
     * at once; the sorted list reaches the adapter later, when the coroutine finishes, after the
     * dialog may already have opened.
     */
    override fun setData(bean: AncientProseBean?) {
        introductionList = bean?.introductionList
        var isEmpty = true
        bean?.let {
            setStudentName(it.studentName)
            setTotalStaticsData(it.totalFinishGameCount, it.totalWeekCount, it.weekSurplus, it.finishGameCount)
            val list = it.list
            CoroutineScope(Dispatchers.Main).launch {
                 val asyncJob = async {
                     getWeekListData(list)
                 }
                 adapter?.setData(asyncJob.await())
            }
            if (it.first == true) {
                showAncientDialog(true)
            }
        }
        // For example, a bean with an empty list still fills the counters but shows the empty
        // view.
        isEmpty = (bean == null || bean.list.isNullOrEmpty())
        showEmptyView(isEmpty)
    }

    /**
     * Sorts the given list in place, so the bean's own list is reordered, then returns that same
     * list; a null input comes back as null without switching threads.
     */
    private suspend fun getWeekListData(beans: List<AncientWeekBean>?): List<AncientWeekBean>? {
        if (beans == null) return beans
        return withContext(Dispatchers.IO) {
            val comparator = WeekListComparator()
            Collections.sort(beans, comparator)

            // Number the weeks starting from the last item of the sorted list
            var index = 1
            // With three sorted weeks, the last gets weekIndex 1 and the first gets 3.
            for (i in beans.indices.reversed()) {
                beans[i].weekIndex = index++
            }
            beans
        }
    }

    override fun showError(bean: RequestFailBean?) {
        Utils.httpFailed(this, bean)
    }

    /**
     * Runs on the main thread; any other action, or a null event, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg?) {
        event?.let {
            if (it.action == "ACTION_TASK_UPDATE_HOME_PAGE") {
                onRefresh()
            }
        }
    }

    /**
     * Missing extras leave bookId and bookName null and gameType and subjectId at 0.
     */
    override fun initPresenter(): AncientProsePresenter {
        val bundle = intent?.extras
        bookId = bundle?.getString("KEY_BOOK_ID")
        bookName = bundle?.getString("KEY_BOOK_NAME")
        gameType = bundle?.getInt("KEY_GAME_TYPE") ?: 0
        subjectId = bundle?.getInt("KEY_SUBJECT_ID") ?: 0
        return AncientProsePresenter()
    }

    override fun getLayoutResId(): Int = R.layout.act_ancient_prose_layout

    override fun isNeedHeadView(): Boolean = false

    override fun isRegisterEventBus(): Boolean = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to AppMethodBeat along with this activity.
        AppMethodBeat.at(this, hasFocus)
    }
}
