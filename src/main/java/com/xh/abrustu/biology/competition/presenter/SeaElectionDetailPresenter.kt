/*
 * Drives the sea-election detail screen: init reads a match id from the bundle and loads the
 * detail through the model. On success it caches the response in detailData and pushes the title,
 * summary, times, books, correct rate and status to the view. Most later actions read that cached
 * response, so they do nothing or show an error until a load has succeeded. After binding, a
 * one-second interval advances the server's nowTime locally and re-evaluates the bottom status
 * from countdown to ongoing to ended. The selected book index is shared by the book list, the
 * status logic and answering, and is persisted per match through the model.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.biology.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.biology.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.abrustu.biology.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.biology.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.biology.competition.model.SeaElectionDetailModel
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.biology.competition.view.ISeaElectionDetailView
import com.xh.abrustu.biology.competition.view.SeaElectionDetailActivity
import com.xh.abrustu.chinese.competition.view.monthView.GameTimeBean
import com.xh.common.db.questionBean.Qualification
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.BookProxyManager
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 生物竞赛下的海选赛详情页的展现方法，也是其对应的主持人（数据与ui的交互方法）
 */
class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {
  /**
   * Performs the detail request and stores or reads the chosen book id for each match id.
   */
  private val mModel: ISeaElectionDetailModel
  lateinit var matchId: String
  private var detailData: CptSeaElectionDetailResponse? = null
  /**
   * Set only when the status logic reaches endTime; after that showCommitmentState returns false.
   */
  private var isGameEnd: Boolean = false
  var showCommitment = false
  /**
   * Index into detailData.bookInfoList of the chosen book; null when nothing is chosen or after
   * the match has ended.
   */
  private var selectedPosition: Int? = null
  /**
   * Guards the ongoing branch so the default book is picked and the view switched once per loaded
   * detail; each successful load resets it.
   */
  private var isMatchOngoing: Boolean = false
  /**
   * The running one-second ticker; each status bind disposes the old one before starting a new
   * one.
   */
  private var countDownTask: Disposable? = null

  init {
    mModel = SeaElectionDetailModel()
  }

  fun init(bundle: Bundle?) {
    LogUtils.d("修复补丁已应用")
    // A missing bundle or key yields an empty id, which requestData rejects with a toast and no
    // request.
    matchId = bundle?.getString("matchId") ?: ""
    requestData()
  }


  /**
   *  请求详情数据
   */
  private fun requestData() {
    if (matchId.isEmpty()) {
      CustomToastUtil.showErrorToast("请求参数异常")
      return
    }
    mView?.showProgress()
    mModel.requestMatchDetail(matchId, object : AbstractOnApiListener<CptSeaElectionDetailResponse>() {
      override fun onSuccess(data: CptSeaElectionDetailResponse?) {
        mView?.hideProgress()
        if (data == null) {
          CustomToastUtil.showErrorToast("数据解析异常")
          return
        }
        // Cached before binding because every bind step reads detailData directly.
        detailData = data
        isMatchOngoing = false
        bindData()
      }

      override fun onError(bean: RequestFailBean) {
        mView?.hideProgress()
        mView?.httpFailed(bean)
      }

    })
  }


  /**
   * 是否显示承诺书
   */
  fun showCommitmentState(): Boolean {
    // Recomputed only when a detail is loaded, otherwise the last stored value is returned.
    // Example: commitment true, sign false, match not ended gives true.
    detailData?.let { showCommitment = it.commitment && !it.sign && !isGameEnd }
    return showCommitment
  }

  private fun showCommitmentBtn(): Boolean {
    return detailData?.commitment ?: false
  }

  private fun bindData() {
    val data = detailData ?: return
    bindTitle()
    bindMatchSummary()
    bindMatchTime()
    bindMatchBooks()
    mView?.setCorrectRate(data.correctRate?.toString())
    // Status is bound last, so the view already holds the book list when the ongoing branch
    // selects a book.
    bindMatchStatus()
  }

  private fun bindTitle() {
    val data = detailData!!
    // A missing time renders as an empty half, so with both null the subtitle is just "~".
    val startTime = if (null != data.startTime) TimeUtil.getTimeDetail(data.startTime!!) else ""
    val endTime = if (null != data.endTime) TimeUtil.getTimeDetail(data.endTime!!) else ""
    mView?.setTitle(data.matchName, "$startTime~$endTime")
  }

  private fun bindMatchSummary() {
    val data = detailData!!
    val matchQualificationDtoList = data.matchQualificationDtoList
    // Only the first qualification entry is used, and only when its type is 1; otherwise the text
    // is empty.
    val match = if (!matchQualificationDtoList.isNullOrEmpty()){
      if (matchQualificationDtoList[0].type == 1) qualification(matchQualificationDtoList[0]) else ""
    } else {
      ""
    }
    val matchReward = getRewardString(data)
    val hasPoster = !data.matchPoster.isNullOrEmpty()
    mView?.bindMatchSummary(match, matchReward, data.matchDescribe, data.matchRule, hasPoster, showCommitmentBtn())
  }




  private fun getRewardString(data: CptSeaElectionDetailResponse): String {
    //获取竞赛类型
    var matchType = ""
    if (!data.matchRewardList.isNullOrEmpty()) {
      // Type names come from a cached JSON list mapping type to name. An unknown type adds an
      // empty name but still a separator. Example: list [1,5], name "A" for 1 and matchReward "B"
      // gives "A，B".
      val str = PaperDBManager.getMatchRewardDtoList()
      val typeBeanList = JsonUtil.parseToList<MatchType>(str, object : TypeToken<List<MatchType>>() {}.type)
      val typeArray = SparseArray<String>()
      if (!typeBeanList.isNullOrEmpty()) {
        for (typeBean in typeBeanList) {
          typeArray.put(typeBean.type, typeBean.typeName)
        }
      }
      val builder = StringBuilder()
      var isFirst = true
      for (type in data.matchRewardList) {
        if (!isFirst) {
          builder.append("，")
        }
        val name = when (type) {
          // Type 5 takes its text from the response's matchReward field instead of the cached
          // table.
          5 -> data.matchReward ?: ""
          else -> typeArray.get(type) ?: ""
        }
        builder.append(name)
        isFirst = false
      }
      matchType = builder.toString()
    }
    return matchType
  }

  private fun qualification(qualification: Qualification): String {
    //开始结束都有，如：10≤诚信分≤100
    //没有开始，只有结束，如：诚信分≤100
    //没有结束，只有开始，如：诚信分≥10
    var result = ""
    val min = qualification.min
    val max = qualification.max
    // A min of -999999 is handled like a missing min. Examples: min 10, max 100 gives
    // "10≤诚信分≤100"; min -999999, max 100 gives "诚信分≤100"; min 10, max null gives "诚信分≥10"; both
    // null gives "".
    result = if (null != min && min != -999999 && null != max) {
      "${min}≤诚信分≤${max}"
    } else if (null != min) {
      if (min != -999999) {
        "诚信分≥${min}"
      } else {
        if (null != max) "诚信分≤${max}" else ""
      }
    } else {
      if (null != max) "诚信分≤${max}" else ""
    }
    return result
  }


  /**
   *  绑定竞赛时间
   */
  private fun bindMatchTime() {
    val data = detailData!!
    val endTime = data.endTime ?: 0L
    // Compared with the server's nowTime. A missing endTime counts as 0, so any positive nowTime
    // shows the ended state.
    if (endTime < (data.nowTime ?: 0L)) {
      mView?.showMatchTimeEnd()
    } else {
      val dateSpan = TimeUtil.timeIntervalFromNow(endTime)
      var dayTime1 = ""
      var dayTime2 = ""
      val recentTimeList = data.recentTimeList
      // Only the first two entries are shown; a missing second entry stays an empty string.
      if (!recentTimeList.isNullOrEmpty()) {
        dayTime1 = getDayTimeString(recentTimeList[0])
        if (recentTimeList.size > 1) {
          dayTime2 = getDayTimeString(recentTimeList[1])
        }
      }
      mView?.setMatchTime("距结束还有：${dateSpan}天", dayTime1, dayTime2)
    }
  }

  private fun getDayTimeString(time: Time): String {
    val timeFrom = time.timeFrom ?: 0L
    val timeTo = time.timeTo ?: 0L
    val dateAndWeek = TimeUtil.getDateAndWeek(timeFrom)
    // A whole-day slot shows "全天"; otherwise the from and to hours are formatted by TimeUtil and
    // joined with "-".
    return if (TimeUtil.isWholeDay(timeFrom, timeTo)) {
      "$dateAndWeek：全天"
    } else {
      val dateFrom = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeFrom))
      val dateTo = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeTo))
      "$dateAndWeek：$dateFrom-$dateTo"
    }
  }


  /**
   *  绑定数据书籍列表
   */
  private fun bindMatchBooks() {
    val data = detailData!!
    val bookInfoList = data.bookInfoList
    if (bookInfoList.isNullOrEmpty()) {
      return
    }
    mView?.setBookInfoList(bookInfoList)
    val manager = BookProxyManager.getInstance()
    // Every book is registered with the shared BookProxyManager; a null subject or type is stored
    // as 0.
    for (bookInfo in bookInfoList) {
      val bean = BookProxyManager.BookProxyBean()
      bean.bookId = (bookInfo.bookId)
      bean.bookName = (bookInfo.bookName)
      bean.bookSubject = (bookInfo.subjectId ?: 0)
      bean.bookType = (bookInfo.type ?: 0)
      manager.putBook(bean)
    }
  }

  fun onBookClick(position: Int) {
    selectedPosition = position
    saveSelectedBook(matchId)
  }

  /**
   *  保存选择的书籍
   */
  private fun saveSelectedBook(matchId: String) {
    // Resolves the id of the book at selectedPosition. Nothing is saved when there is no selection
    // or detail, or when the book id or match id is empty.
    val bookId =if(null != selectedPosition && null != detailData){
     val bookList = detailData?.bookInfoList
     bookList?.get(selectedPosition!!)?.bookId
    }else{
      null
    }
    if (bookId.isNullOrEmpty() || matchId.isEmpty()) {
      return
    }
    mModel.saveSelectedBook(matchId, bookId)
  }


  // region  竞赛状态 及按钮变更

  /**
   * 竞赛未开始（距开始超过5分钟）
   * 竞赛即将开始（开始前5分钟内）
   * 竞赛进行中
   * 竞赛已结束
   */
  private fun bindMatchStatus() {
    val endTime = detailData!!.endTime ?: 0L
    val nowTime = detailData!!.nowTime ?: 0L
    setBottomLayout(nowTime)
    if (nowTime < endTime) {
      countDownTask?.dispose()
      // The interval emits 0, 1, 2 and so on, and tick n evaluates the status at nowTime plus n
      // seconds. The countdown therefore follows server time from the moment of loading, and tick
      // 0 fires at once.
      countDownTask = Observable.interval(0, 1, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ setBottomLayout(nowTime + (1000L * it)) },
          { error: Throwable ->
            CustomToastUtil.showErrorToast(error.message)
          })
    }
  }

  private fun setBottomLayout(currentServerTime: Long) {
    val startTime = detailData?.startTime ?: 0L
    val endTime = detailData?.endTime ?: 0L
    // Example with start 10:00: at 9:50 the before-start text is "10分0秒"; at 9:57 the start-soon
    // state shows; from 10:00 until endTime the match is ongoing.
    if (currentServerTime < startTime - 5_000 * 60L) {        //竞赛距离开始超过5分钟
      val time = startTime - currentServerTime
      val text = getCountdownTimeText(time)
      mView?.setMatchStatusBeforeStart(text)      //展示竞赛距离比赛开始:XXX
    } else if (currentServerTime < startTime) {   //    竞赛即将开始
      val time = startTime - currentServerTime
      val text = getCountdownTimeText(time)
      mView?.setMatchStatusStartSoon(text)    //竞赛【即将开始】
    } else {
      if (currentServerTime < endTime) {        //    竞赛进行中
        // Only the first ongoing tick selects a book and shows the integral; later ticks change
        // nothing.
        if (!isMatchOngoing) {
          setSelectedBook()
          mView?.setMatchStatusOngoing(detailData!!.integral?.toInt() ?: 0)
          isMatchOngoing = true
        }
      } else {                                  //    竞赛已结束
        // Stops the ticker, clears the selected flag on the chosen book and marks the match as
        // ended.
        countDownTask?.dispose()
        selectedPosition?.let { detailData?.bookInfoList?.get(it)?.selected = false }
        mView?.setMatchStatusEnd()       //竞赛已结束
        isGameEnd = true
        selectedPosition = null
      }
    }
  }

  private fun setSelectedBook() {
    val bookList = detailData?.bookInfoList
    if (matchId.isEmpty() || bookList.isNullOrEmpty()) {
      return
    }
    // Falls back to the first book when there is no saved id or no book matches it.
    var bookPosition = 0
    val bookId = mModel.getSelectedBook(matchId)
    if (!bookId.isNullOrEmpty()) {
      for ((index, book) in bookList.withIndex()) {
        if (book.bookId == bookId) {
          bookPosition = index
          break
        }
      }
    }
    selectedPosition = bookPosition
    bookList[bookPosition].selected = true
    // Persists the resolved choice so a later load restores the same book.
    saveSelectedBook(matchId)
    mView?.notifyBookList(selectedPosition!!)
  }

  private fun getCountdownTimeText(timeInterval: Long): String {
    // Picks the largest unit and truncates. Examples: 90,061,000 ms gives "1天", 7,200,001 gives
    // "2小时", 125,000 gives "2分5秒" and 59,999 gives "59秒". Exactly 24 hours gives "24小时", and
    // exactly one hour gives "60分0秒".
    val interval = when {
      timeInterval > 24 * 3600_000L -> "${timeInterval / 24 / 3600_000L}天"
      timeInterval > 3600_000L -> "${timeInterval / 3600_000L}小时"
      timeInterval >= 60_000L -> {
        val minute = timeInterval / 60_000L
        val second = (timeInterval - minute * 60_000L) / 1000L
        "${minute}分${second}秒"
      }
      else -> "${timeInterval / 1000L}秒"
    }
    return interval
  }
  // endregion

  // region 时间、排名、答题

  /**
   * 显示竞赛日历
   */
  fun showCalendar(activity: SeaElectionDetailActivity) {
    val data = detailData
    // The calendar dialog needs both the start and the end time.
    if (null == data || null == data.startTime || null == data.endTime) {
      return
    }
    val dialog = LookCptCalenderDialog()
    val cptCalendarBean = GameTimeBean()
    cptCalendarBean.startTime = data.startTime!!
    cptCalendarBean.endTime = data.endTime!!
    cptCalendarBean.weekBeanList = data.weekDayList
    cptCalendarBean.timeList = data.timeList
    dialog.setDataSource(cptCalendarBean)
    dialog.show(activity.supportFragmentManager)
  }

  /**
   * 跳转至海选历史记录页
   */
  fun nextCptHistory(activity: SeaElectionDetailActivity) {
    if (matchId.isEmpty() || detailData == null) {
      return
    }
    // The history page receives the match id and name as extras.
    val intent = Intent()
    intent.putExtra("matchId", matchId)
    intent.putExtra("matchName", detailData?.matchName)
    intent.setClass(activity, CptAuditionHistoryActivity::class.java)
    activity.startActivity(intent)
  }

  /**
   * 进行答题
   */
  fun answerQuestion(activity: SeaElectionDetailActivity) {
    val bookInfos = detailData?.bookInfoList
    if (bookInfos.isNullOrEmpty()) {
      CustomToastUtil.showErrorToast("书籍列表为空")
      return
    }
    val bookCount = detailData?.bookInfoList?.size ?: 0
    val bookPosition = selectedPosition
    // The index is checked against the current list size before use.
    if (bookPosition == null || bookPosition < 0 || bookPosition >= bookCount) {
      CustomToastUtil.showErrorToast("没有选择做题书籍")
      return
    }
    val bookInfo = detailData?.bookInfoList?.get(bookPosition)
    if (bookInfo == null) {
      return
    }
    // correctRate is required because it is passed, together with wrongRest, to the question
    // selection.
    if (matchId.isEmpty() || detailData?.correctRate == null || detailData == null) {
      CustomToastUtil.showErrorToast("做题参数不正确")
      return
    }
    SelectQuestionForSeaElectionPresenter(bookInfo,
      matchId,
      detailData!!.correctRate!!,
      detailData!!.wrongRest)
      .selectQuestion(activity, object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
        override fun onShowProgress() {
          activity.showProgress()
        }

        override fun onHideProgress() {
          activity.hideProgress()
        }

        // Lets the selection flow switch to another book and then run answerQuestion again.
        override fun onChangeBookAnswerQuestion(bookId: String) {
          changeBookAndAnswerQuestion(bookId)
        }

      })
  }

  /**
   * 修改书籍之后再进行答题
   */
  private fun changeBookAndAnswerQuestion(bookId: String) {
    val bookList = detailData?.bookInfoList ?: return
    var selectedBook: Int? = null
    // If ids repeat, the last matching index wins.
    bookList.forEachIndexed { index, bookInfo ->
      if (bookInfo.bookId == bookId) {
        selectedBook = index
      }
    }
    if (null == selectedBook) {
      CustomToastUtil.showErrorToast("未找到书籍")
      return
    }
    //取消以前选中的书籍,选择新的书籍
    if (null != selectedPosition) {
      // Clears the flag on the old book before marking the new one, so that only one stays
      // selected.
      bookList[selectedPosition!!].selected = false
    }
    bookList[selectedBook!!].selected = true
    selectedPosition = selectedBook
    mView?.notifyBookList(selectedPosition!!)
    val view = mView
    // Answering restarts only when the view is the activity; otherwise the selection changes but
    // nothing starts.
    val activity: SeaElectionDetailActivity? = if (view is SeaElectionDetailActivity) view else null
    if (activity == null) {
      return
    }
    //进行答题
    answerQuestion(activity)
  }

  /**
   * 排名按钮跳转
   */
  fun startRankList(activity: Activity) {
    // Both the match id and a non-empty match name are needed for the rank page.
    if (matchId.isEmpty() || detailData?.matchName.isNullOrEmpty()) {
      CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
      return
    }
    CptRouter.nextMatchAuditionRank(activity, matchId, detailData?.matchName)
  }

  /**
   * 展示海报
   */
  fun showPoster() {
    // The poster field is null when no detail has been loaded.
    val response = MatchPosterResponse(
      matchId,
      5,
      detailData?.matchPoster
    )
    mView?.showPoster(response)
  }

  /**
   * 销毁倒计时
   */
  fun onDestroy() {
    // Disposes the ticker only if it exists and is still running.
    if (countDownTask?.isDisposed == false) countDownTask?.dispose()
  }

  /**
   * 承诺书
   */
  fun nextCommitmentLetter(activity: Activity) {
    // Opens the commitment letter with the round number from commitmentInfo; does nothing before a
    // load.
    if (detailData != null) {
      CptRouter.nextCommitmentLetter(activity, matchId, detailData?.commitmentInfo?.roundNumber!!)
    }
  }

  /**
   * Same as the overload above, but also passes isShowSign through to the router.
   */
  fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
    if (detailData != null) {
      CptRouter.nextCommitmentLetter(activity, matchId, detailData?.commitmentInfo?.roundNumber!!, isShowSign)
    }
  }

}
