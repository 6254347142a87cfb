/*
 * Shows a book's weekly exercise records, with overall totals, a student avatar and name, and an
 * introduction dialog. initView wires the buttons and list, then calls onRefresh, which asks
 * AncientProsePresenter for data. The presenter reports back through setData, showEmptyView,
 * onRefreshComplete and showError. setData fills the totals, sorts and numbers the weeks on an IO
 * thread, then hands the list to the adapter on the main thread. The book id, name, game type and
 * subject id come from intent extras in initPresenter and are forwarded to the routed exercise
 * pages.
 */
package com.xh.abrustu.english.ancient.ui.impl

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.english.AppRouter
import com.xh.abrustu.english.R
import com.xh.abrustu.english.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.english.ancient.bean.AncientProseBean
import com.xh.abrustu.english.ancient.bean.AncientWeekBean
import com.xh.abrustu.english.ancient.callback.OnItemClickListener
import com.xh.abrustu.english.ancient.comparator.WeekListComparator
import com.xh.abrustu.english.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.english.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.english.ancient.ui.IAncientProseView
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
 * Acts as the presenter's view and as the refresh listener, but the pull gesture is disabled in
 * initList, so onRefresh only runs from initView and the EventBus handler.
 */
class AncientProseActivity : BaseActivity(), IAncientProseView, SwipeRefreshLayout.OnRefreshListener {

    /** 存放引导语的集合*/
    private var introductionList: List<String>? = null

    /** 书本id*/
    private var bookId: String? = null

    /** 书本名称*/
    private var bookName: String? = null

    /** type*/
    private var gameType = 0;

    /**
     * Also defaults to 0 when missing; it is forwarded unchanged to the supplement exercise route.
     */
    private var subjectId = 0;

    /** appAdapter */
    private var adapter: AncientProseAdapter? = null

    /** 空数据页面 */
    private var emptyView: View? = null

    override fun initView() {
        initListener()
        initList()
        setViewTitle()
        setAvatar()

        // The spinner is shown before the request starts, and the totals are zeroed as
        // placeholders until setData overwrites them.
        showProgress()
        onRefresh()
        setTotalStaticsData(0, 0, 0, 0)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).shakeClickNoMsg {
            onBackPressed()
        }

        findViewById<FontAdjustTextView>(R.id.tvDoExerciseHistory).shakeClickNoMsg {
            AppRouter.toDoExerciseHistoryActivity(this@AncientProseActivity, bookId, bookName);
        }

        findViewById<FrameLayout>(R.id.flTaskRule).shakeClickNoMsg {
            showAncientDialog()
        }
    }

    private fun setViewTitle() {
        // A null or blank name falls back to the default title string; otherwise it is trimmed, so
        // "  Book 1 " becomes "Book 1".
        val title: String? = if (bookName.isNullOrBlank()) {
            getString(com.xh.abrustu.math.R.string.ancient_prose_title)
        } else {
            bookName?.trim()
        };
        findViewById<TextView?>(R.id.tvTitle)?.text = title
    }

    private fun initList() {
        findViewById<SwipeRefreshLayout>(R.id.refreshFrameLayout).also {
            // The pull gesture is disabled, yet the listener and colours are still set, so
            // enabling the gesture later needs no other change.
            it.isEnabled = false
            it.setOnRefreshListener(this)
            it.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh))
        }

        findViewById<RecyclerView>(R.id.rlList).also {
            it.layoutManager = LinearLayoutManager(this)

            // A click on a week opens the supplement page for that week's time and finish count; a
            // null bean is ignored.
            adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
                override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View) {
                    bean?.run {
                        // 点击每个周 进行补做
                        onClickSupplementDoWork(weekTime, finishGameCount)
                    }
                }
            })
            it.adapter = adapter
        }
    }

    /**
     * 设置头像和小朋友姓名
     */
    private fun setAvatar() {
        UserManager.getInstance().let {
            // Name and avatar are set only when a user is logged in; setData may later replace the
            // name with the one from the server.
            if (it.user != null) {
                val avatarPath = it.avatarPath
                val avatarMd5 = it.avatarMd5
                val userName = it.userName
                setStudentName(studentName = userName)
                KotlinUtils.setImageAvatar(findViewById<ImageView>(R.id.ivAvatar), avatarPath, avatarMd5, true)
            }
        }
    }

    /**
     * 设置小朋友姓名
     */
    private fun setStudentName(studentName: String?) {
        // A null name leaves the current text unchanged.
        studentName?.apply {
            findViewById<FontAdjustTextView?>(R.id.tvStudentName)?.text = studentName
        }
    }

    /**
     * Each null argument is shown as "0", so a partly filled response still shows every counter.
     */
    private fun setTotalStaticsData(totalFinishGameCount: Int?, totalWeekCount: Int?, weekSurplus: Int?, finishGameCount: Int?) {
        //总完成课次
        val totalFinishGameCountStr = totalFinishGameCount?.toString() ?: "0"
        this.findViewById<FontAdjustTextView?>(R.id.tvTotalFinishCount)?.text = totalFinishGameCountStr
        // 总完成周数
        val totalWeekCountStr = totalWeekCount?.toString() ?: "0"
        this.findViewById<FontAdjustTextView?>(R.id.tvWeekFinishCount)?.text = totalWeekCountStr
        // 本周剩余有效课次
        this.findViewById<FontAdjustTextView?>(R.id.tvWeekSurplusCount)?.text = (weekSurplus ?: 0).toString()
        // 本周做题次数
        val finishGameCountStr = finishGameCount?.toString() ?: "0"
        this.findViewById<FontAdjustTextView?>(R.id.tvWeekFinishGameCount)?.text = finishGameCountStr
    }

    /**
     * 展示古诗文提示弹窗dialog
     *
     * @param isAutoShowDialog 是否是自动弹窗 默认关闭
     */
    private fun showAncientDialog(isAutoShowDialog: Boolean = false) {
        AncientProseDescDialog.showAncientDialog(supportFragmentManager, introductionList, isAutoShowDialog,
            object : AncientProseDescDialog.OnAncientConfirmCallback {
                // Only an automatic popup tells the presenter via updateAncientPopup; opening the
                // dialog from the rule button does not.
                override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                    if (isAutoShowDialog) {
                        val ancientPresenter = presenter as AncientProsePresenter?;
                        ancientPresenter?.updateAncientPopup()
                    }
                }
            })
    }

    /**
     * 点击某个周补做失败课次
     */
    private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
        // A listener is passed so the router can show and hide this activity's progress indicator
        // while it prepares the exercise page.
        AppRouter.toSupplementDoAncientExerciseActivity(
            this@AncientProseActivity,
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
     * 刷新数据
     */
    override fun onRefresh() {
        (presenter as AncientProsePresenter?)?.getData()
    }

    /**
     * Stops the refresh spinner once the presenter's request has finished.
     */
    override fun onRefreshComplete() {
        findViewById<SwipeRefreshLayout?>(R.id.refreshFrameLayout)?.isRefreshing = false
    }

    override fun showEmptyView(isEmpty: Boolean) {
        if (null == emptyView) {
            emptyView = findViewById<ViewStub>(R.id.view_stub_empty).inflate()
        }

        // Empty data hides the whole list container and shows the placeholder; otherwise the
        // reverse.
        if (isEmpty) {
            emptyView?.show()
            findViewById<SwipeRefreshLayout?>(R.id.refreshFrameLayout)?.gone()
        } else {
            emptyView?.gone()
            findViewById<SwipeRefreshLayout?>(R.id.refreshFrameLayout)?.show()
        }
    }

    /**
     * 设置数据
     */
    override fun setData(bean: AncientProseBean?) {
        // This runs before the null check, so a null bean clears any earlier introduction list.
        introductionList = bean?.introductionList
        bean?.run {
            setStudentName(studentName = studentName)
            setTotalStaticsData(totalFinishGameCount, totalWeekCount, weekSurplus, finishGameCount)
            val data = bean.list

            // The sorting runs in getWeekListData on an IO thread, and awaiting on Main means
            // adapter.setData runs on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                val deferred = async { getWeekListData(data) }
                adapter?.setData(deferred.await())
            }

            // The server's first flag opens the dialog in auto mode, which later reports the popup
            // back to the presenter.
            if (first) {
                showAncientDialog(true)
            }
        }
        // This runs without waiting for the coroutine; the view counts as empty when the bean or
        // its list is null or has no items.
        showEmptyView(bean?.list.isNullOrEmpty())
    }

    /**
     * 按周排序后，从最后一项起依次编号周序号（从1开始）
     */
    private suspend fun getWeekListData(beans: MutableList<AncientWeekBean>?): MutableList<AncientWeekBean>? {
        // A null list is returned as is, so the adapter receives null.
        if (beans == null) return beans;
        return withContext(Dispatchers.IO) {
            val comparator = WeekListComparator()
            // Sorts in place, so bean.list itself is reordered and returned, not a copy.
            Collections.sort(beans, comparator)
            var index = 1
            beans.run {
                // Numbering starts at the last item, so with three weeks index 2 gets 1, index 1
                // gets 2 and index 0 gets 3.
                var j = size - 1;
                while (j >= 0) {
                    get(j--).weekIndex = index++
                }
            }
            beans
        }
    }

    override fun showError(bean: RequestFailBean?) {
        Utils.httpFailed(this, bean)
    }

    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.act_ancient_prose_layout

    override fun isNeedHeadView(): Boolean = false

    override fun isRegisterEventBus(): Boolean = true

    /**
     * 收到 事件总线 刷新首页
     * @param event 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg?) {
        // Only this action string triggers a reload; every other event is ignored.
        if (event != null && event.action == "ACTION_TASK_UPDATE_HOME_PAGE") {
            onRefresh()
        }
    }

    override fun initPresenter(): AncientProsePresenter {
        // Without extras the fields keep null and 0, and the title falls back to the default text.
        intent?.extras?.let {
            bookId = it.getString("KEY_BOOK_ID")
            bookName = it.getString("KEY_BOOK_NAME")
            gameType = it.getInt("KEY_GAME_TYPE")
            subjectId= it.getInt("KEY_SUBJECT_ID")
        }

        return AncientProsePresenter()
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
