/*
 * Shows a student's weekly ancient-prose exercise progress for one textbook, taking the book, game
 * type and subject from the launching intent. The presenter is asked for data on start and again
 * whenever the home-page update event arrives. setData then fills the header counters, sorts and
 * numbers the week list off the main thread before giving it to the adapter, and switches between
 * the list and an empty view. The intro texts from the latest response are kept so the task-rule
 * dialog can show them. A tapped week row opens the supplementary exercise screen, and that
 * screen's loading callbacks drive this activity's progress indicator.
 */
package com.xh.abrustu.math.ancient.ui.impl

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.math.AppRouter
import com.xh.abrustu.math.R
import com.xh.abrustu.math.ancient.adapter.AncientProseAdapter
import com.xh.abrustu.math.ancient.bean.AncientProseBean
import com.xh.abrustu.math.ancient.bean.AncientWeekBean
import com.xh.abrustu.math.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.ancient.comparator.WeekListComparator
import com.xh.abrustu.math.ancient.dialog.AncientProseDescDialog
import com.xh.abrustu.math.ancient.presenter.impl.AncientProsePresenter
import com.xh.abrustu.math.ancient.ui.IAncientProseView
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

class AncientProseActivity : BaseActivity(), IAncientProseView,
  SwipeRefreshLayout.OnRefreshListener {

  private var bookId: String? = null//教材ID
  private var gameType = 0//课本金币游戏动作类型
  private var subjectId = 0//学科ID
  private var introductionList: MutableList<String>? = null //首次做题弹层文本数组
  private var emptyView: View? = null// 空View
  private var adapter: AncientProseAdapter? = null//适配器
  private var bookName: String? = null /*教材书名*/


  /**
   * Missing string extras stay null. The int extras fall back to 0 when the intent has no extras
   * bundle at all.
   */
  override fun initPresenter(): AncientProsePresenter {
    val extras = intent?.extras
    bookId = extras?.getString("KEY_BOOK_ID")//课本id
    bookName = extras?.getString("KEY_BOOK_NAME") //教材书名
    gameType = extras?.getInt("KEY_GAME_TYPE") ?: 0 //课本游戏类型（金币）
    subjectId = extras?.getInt("KEY_SUBJECT_ID") ?: 0 //科目id
    return AncientProsePresenter()
  }

  /**
   * initList creates the adapter before the first fetch, so the data has somewhere to go. The
   * loading indicator is shown before the request starts. All four counters are reset to 0 until a
   * response arrives.
   */
  override fun initView() {
    initListener()
    initList()
    setViewTitle()
    setAvatar()
    showProgress()
    onRefresh()
    setTotalStaticsData(0, 0, 0, 0)

  }


  /**
   * 设置各个点击监听
   */
  private fun initListener() {
    ivBack.shakeClickNoMsg {
      onBackPressed()
    }
    //做题记录
    tvDoExerciseHistory.shakeClickNoMsg {
      AppRouter.toDoExerciseHistoryActivity(
        this,
        bookId,
        bookName
      )
    }

    //任务规则
    flTaskRule.shakeClickNoMsg {
      showAncientDialog()
    }
  }

  /**
   * 设置左上角Title
   */
  private fun setViewTitle() {
    // A null or blank book name falls back to the default title string; any other name is shown
    // trimmed.
    val title =
      if (bookName.isNullOrBlank()) getString(R.string.ancient_prose_title)
      else bookName?.trim()
    tvTitle?.text = title
  }


  /**
   * 设置列表加载
   */
  private fun initList() {
    // The pull gesture is turned off. onRefresh is therefore reached only through code: initView
    // and the update event.
    refreshFrameLayout.isEnabled = false
    refreshFrameLayout.setOnRefreshListener(this)
    refreshFrameLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh))
    rlList.layoutManager = LinearLayoutManager(this)
    adapter = AncientProseAdapter(
      this,
      object : OnItemClickListener<AncientWeekBean?> {
        override fun onItemClick(position: Int, bean: AncientWeekBean?, v: View?) {
          // Null rows are ignored. Only the week's time and its finished-game count are passed on
          // to the exercise screen.
          if (bean != null) {
            onClickSupplementDoWork(bean.weekTime, bean.finishGameCount)
          }
        }
      })

    rlList.adapter = adapter
  }

  /**
   * 设置头像
   */
  private fun setAvatar() {
    // The avatar and name are set only when a user is logged in. Otherwise the views keep their
    // layout defaults.
    if (UserManager.getInstance().user != null) {
      val headUrl = UserManager.getInstance().avatarPath
      val avatarMd5 = UserManager.getInstance().avatarMd5
      setStudentName(UserManager.getInstance().userName)
      KotlinUtils.setImageAvatar(ivAvatar, headUrl, avatarMd5, true)
    }
  }

  /**
   * 学生姓名
   */
  private fun setStudentName(studentName: String?) {
    // A null name leaves the current text in place, so the logged-in user's name stays unless the
    // response supplies another.
    if (studentName != null) {
      tvStudentName?.text = studentName
    }
  }

  /**
   * 设置统计数据
   */
  private fun setTotalStaticsData(
    totalFinishGameCount: Int?,
    totalWeekCount: Int?,
    weekSurplus: Int?,
    finishGameCount: Int?
  ) {
    // A null count from the response is shown as "0".
    tvTotalFinishCount?.text = "${totalFinishGameCount ?: 0}"
    tvWeekFinishCount?.text = "${totalWeekCount ?: 0}"
    tvWeekSurplusCount?.text = "${weekSurplus ?: 0}"
    tvWeekFinishGameCount?.text = "${finishGameCount ?: 0}"

  }


  /**
   * 显示任务引导弹层
   */
  private fun showAncientDialog(isAutoShowDialog: Boolean = false) {
    // The auto-show flag goes through the dialog and comes back in the callback. Only a dialog
    // opened automatically on first entry reports confirmation to the presenter; a dialog opened
    // from the rule button does not. introductionList may still be null if no data has loaded yet.
    AncientProseDescDialog.showAncientDialog(supportFragmentManager, introductionList, isAutoShowDialog, object : AncientProseDescDialog.OnAncientConfirmCallback {
      override fun onAncientConfirm(isAutoShowDialog: Boolean) {
        if (isAutoShowDialog) {
          (presenter as AncientProsePresenter?)?.updateAncientPopup()
        }
      }
    })
  }


  /**
   * 补充做题
   */
  private fun onClickSupplementDoWork(weekTime: Long, finishGameCount: Int) {
    // Lets the routing code show and hide this activity's progress indicator while it prepares the
    // jump.
    val jump2DoExercisePageListener: OnJump2DoExercisePageListener =
      object : OnJump2DoExercisePageListener {
        override fun onShowProgress() {
          showProgress()
        }

        override fun onHideProgress() {
          hideProgress()
        }
      }
    AppRouter.toSupplementDoAncientExerciseActivity(
      this, bookId, bookName, gameType, subjectId,
      weekTime, finishGameCount, false, jump2DoExercisePageListener
    )
  }

  override fun onRefresh() {
    (presenter as AncientProsePresenter?)?.getData()
  }

  override fun onRefreshComplete() {
    refreshFrameLayout?.isRefreshing = false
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
    // Overwritten even when the response is null, which clears the dialog texts.
    introductionList = bean?.introductionList
    if (bean != null) {
      setStudentName(bean.studentName)
      setTotalStaticsData(bean.totalFinishGameCount, bean.totalWeekCount, bean.weekSurplus, bean.finishGameCount)
      val list = bean.list
      // The sort runs on the IO dispatcher inside getWeekListData, and the adapter is updated back
      // on Main after await. The dialog and the empty-view check below run at once, without
      // waiting for the sorted list.
      CoroutineScope(Dispatchers.Main).launch {
        val asyncJob = async {
          getWeekListData(list)
        }
        adapter?.setData(asyncJob.await())
      }
      if (bean.first) {
        showAncientDialog(true)
      }
    }
    // Empty when the response is null or its week list is null or empty.
    showEmptyView(bean == null || bean.list.isNullOrEmpty())
  }

  /**
   * 排序并倒序设置列表的周序号
   */
  private suspend fun getWeekListData(beans: MutableList<AncientWeekBean>?): MutableList<AncientWeekBean>? {
    // A null list is passed through unchanged, so the adapter receives null.
    if (beans == null) return beans
    return withContext(Dispatchers.IO) {
      // The list is sorted in place and in the order WeekListComparator defines.
      Collections.sort(beans, WeekListComparator())
      // Numbers run from the last element back to the first. For three sorted weeks the weekIndex
      // values become 3, 2, 1, so the last element gets 1.
      var i = beans.size
      var index = 1
      while (--i >= 0) {
        beans[i].weekIndex = index++
      }
      beans
    }
  }

  override fun showError(bean: RequestFailBean?) {
    Utils.httpFailed(this, bean)
  }

  /**
   * EventBus delivers this callback on the main thread, so the refresh can touch the views
   * directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMsgEvent(event: EventMsg?) {
    if (event != null) {
      when {
        // Any other action is ignored.
        event.action == "ACTION_TASK_UPDATE_HOME_PAGE" -> {//接收刷新的指令，刷新界面
          onRefresh()
        }
      }
    }
  }


  override fun getLayoutResId(): Int {
    return R.layout.act_ancient_prose_layout
  }

  /**
   * Returning true opts this screen into the EventBus registration that onMsgEvent depends on.
   */
  override fun isRegisterEventBus(): Boolean {
    return true
  }

  override fun isNeedHeadView(): Boolean {
    return false
  }
}
