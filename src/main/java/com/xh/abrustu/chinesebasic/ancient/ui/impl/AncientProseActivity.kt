/*
 * Shows one book's weekly ancient-prose exercise summary: the student's name and avatar, four
 * counters, and a list of weeks that opens a make-up exercise when tapped. newPresenter reads the
 * book and game keys from the intent extras into fields that later routing and dialog calls reuse.
 * onRefresh asks AncientProsePresenter for data, both at start and when an update event arrives.
 * The presenter answers through setData, showEmptyView, onRefreshComplete and showError. setData
 * fills the counters, sorts and numbers the weeks on an IO thread before handing them to the
 * adapter, and can open the introduction dialog automatically.
 */
package com.xh.abrustu.chinesebasic.ancient.ui.impl

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.chinesebasic.AppRouter
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.chinesebasic.ancient.bean.AncientProseBean
import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekBean
import com.xh.abrustu.chinesebasic.ancient.callback.OnItemClickListener
import com.xh.abrustu.chinesebasic.ancient.comparator.WeekListComparator
import com.xh.abrustu.chinesebasic.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.chinesebasic.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.chinesebasic.ancient.ui.IAncientProseView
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
import com.xh.xhcore.common.base.XhBasePresenter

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
    private var adapter: AncientProseAdapter? = null
    private var bookId: String? = null
    private var bookName: String? = null
    private var emptyView: View? = null
    /**
     * Holds the introduction list from the latest setData and is passed to the dialog. It is null
     * until data arrives and is reset to null when setData receives null.
     */
    private var introductionList: List<String>? = null
    /**
     * gameType and subjectId stay 0 when the extras bundle is missing.
     */
    private var gameType = 0
    private var subjectId = 0

    /**
     * newPresenter also fills bookId, bookName, gameType and subjectId, so building the presenter
     * is where those fields get their values.
     */
    override fun initPresenter(): XhBasePresenter<IAncientProseView> {
        return newPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_ancient_prose_layout
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Listeners and the list are set up before onRefresh requests data. The four counters then
     * read 0 until setData supplies real values.
     */
    override fun initView() {
        initListener()
        initList()
        setViewTitle()
        setAvatar()
        showProgress()
        onRefresh()
        setTotalStaticsData(0, 0,0, 0)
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
        // A null or blank book name falls back to the default title string. Otherwise the trimmed
        // name is shown.
        val title = when {
            bookName.isNullOrBlank() -> getString(R.string.ancient_prose_title)
            else -> bookName?.trim()
        }

        tvTitle?.text = title
    }

    private fun initList() {
        // Pull-to-refresh by the user is switched off, but the listener stays registered.
        // Refreshes are started by calling onRefresh directly.
        refreshFrameLayout.isEnabled = false
        refreshFrameLayout.setOnRefreshListener(this)
        refreshFrameLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh))
        rlList.layoutManager = LinearLayoutManager(this)
        // A tap hands the week's weekTime and finishGameCount to the make-up exercise route. A
        // null bean is ignored.
        adapter = AncientProseAdapter(this, object : OnItemClickListener<AncientWeekBean> {
            override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View) {
                if (bean != null) {
                    onClickSupplementDoWork(bean.weekTime, bean.finishGameCount)
                }
            }
        })
        rlList.adapter = adapter
    }

    private fun setAvatar() {
        // Only runs when UserManager has a user. The name set here may later be replaced by the
        // studentName from setData.
        if (UserManager.getInstance().user != null) {
            val avatarPath = UserManager.getInstance().getAvatarPath()
            val avatarMd5 = UserManager.getInstance().getAvatarMd5()

            setStudentName(UserManager.getInstance().getUserName())

            KotlinUtils.setImageAvatar(ivAvatar, avatarPath, avatarMd5, true)
        }
    }

    private fun setStudentName(studentName: String?) {
        // A null name leaves the text already shown.
        if (studentName != null) {
            tvStudentName?.text = studentName
        }
    }

    private fun setTotalStaticsData(totalFinishGameCount: Int?, totalWeekCount: Int?,
                                    weekSurplus:Int?,finishGameCount:Int?) {
        // Each null count is shown as 0.
        tvTotalFinishCount?.text = (if (totalFinishGameCount == null) 0 else totalFinishGameCount).toString()
        tvWeekFinishCount?.text = (if (totalWeekCount == null) 0 else totalWeekCount).toString()
        tvWeekSurplusCount?.text = (if (weekSurplus == null) 0 else weekSurplus).toString()
        tvWeekFinishGameCount?.text = (if (finishGameCount == null) 0 else finishGameCount).toString()
    }

    /**
     * isAutoShowDialog is true only when setData opens the dialog because the bean's first flag is
     * set. Confirming in that case calls updateAncientPopup on the presenter. Opening it from
     * flTaskRule passes false, so confirming does nothing more.
     */
    private fun showAncientDialog(isAutoShowDialog:Boolean=false) {
        AncientProseDescDialog.showAncientDialog(supportFragmentManager,introductionList,isAutoShowDialog,
            object : AncientProseDescDialog.OnAncientConfirmCallback{
            override fun onAncientConfirm(isAutoShowDialog: Boolean) {
                if(isAutoShowDialog){
                    (presenter as AncientProsePresenter?)?.updateAncientPopup()
                }
            }
        })
    }

    private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
        // The listener forwards the route's progress callbacks to this activity's loading
        // indicator.
        AppRouter.toSupplementDoAncientExerciseActivity(this, bookId, bookName, gameType, subjectId, weekTime, finishGameCount, false, object : OnJump2DoExercisePageListener {
            override fun onShowProgress() {
                //显示加载中
                showProgress()
            }

            override fun onHideProgress() {
                //关闭加载中
                hideProgress()
            }
        })
    }

    /**
     * The safe call does nothing when presenter is null.
     */
    override fun onRefresh() {
        (presenter as AncientProsePresenter?)?.getData()
    }

    override fun onRefreshComplete() {
        refreshFrameLayout?.isRefreshing=false
    }

    override fun showEmptyView(isEmpty: Boolean) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls.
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

    override fun setData(bean: AncientProseBean?) {
        introductionList = bean?.introductionList
        if (bean != null) {
            setStudentName(bean.studentName)

            setTotalStaticsData(bean.totalFinishGameCount, bean.totalWeekCount,bean.weekSurplus,bean.finishGameCount)

            val list = bean.list

            // Sorting runs on an IO thread inside getWeekListData, and the result is applied to
            // the adapter back on the main thread. The empty-view check below runs before this
            // list is set.
            CoroutineScope(Dispatchers.Main).launch {
                var newList = async {
                    getWeekListData(list)
                }

                adapter?.setData(newList.await())
            }

            // A null first flag counts as false.
            if(bean.first==true){
                showAncientDialog(true)
            }
        }

        // The empty view is shown when the bean is null or its list is null or empty.
        showEmptyView(bean == null || bean.list.isNullOrEmpty())
    }

    /**
     * Sorts the given list in place and writes weekIndex into each bean, so the caller's list is
     * changed. A null list is returned as null.
     */
    private suspend fun getWeekListData(beans: List<AncientWeekBean>?): List<AncientWeekBean>? {
        if (beans == null) {
            return beans
        }

        return withContext(Dispatchers.IO) {
            Collections.sort(beans, WeekListComparator())

            //排序后从列表末尾开始编号，周序号从1开始
            var weekIndex = 1

            var bean: AncientWeekBean
            // Numbering counts up from the last element. For a sorted list of three weeks, element
            // 2 gets 1, element 1 gets 2, and element 0 gets 3.
            var i = beans.size - 1
            while (i >= 0) {
                bean = beans[i]
                bean.weekIndex = weekIndex++

                i--
            }

            return@withContext beans
        }
    }

    override fun showError(bean: RequestFailBean?) {
        Utils.httpFailed(this, bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: EventMsg?) {
        if (event != null) {
            // Only ACTION_TASK_UPDATE_HOME_PAGE triggers a refetch. Every other action is ignored.
            when (event.action) {
                "ACTION_TASK_UPDATE_HOME_PAGE" -> {
                    onRefresh()
                }

                else -> {
                }
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    fun newPresenter(): AncientProsePresenter {
        val intent = intent
        val bundle = intent?.extras
        bookId = bundle?.getString("KEY_BOOK_ID")
        bookName = bundle?.getString("KEY_BOOK_NAME")
        // Bundle.getInt already returns 0 for a missing key, so the ?: 0 only applies when there
        // are no extras.
        gameType = bundle?.getInt("KEY_GAME_TYPE") ?: 0
        subjectId = bundle?.getInt("KEY_SUBJECT_ID") ?: 0
        return AncientProsePresenter()
    }
}
