/*
 * Drives the sea-election match detail screen. init reads matchId from the Bundle and asks the
 * model for the detail. A successful response is stored and pushed to the view in a fixed order:
 * title, summary, time, book list, correct rate and status. The status step starts a one-second
 * RxJava ticker that advances the server's nowTime locally and re-checks whether the match is
 * before start, about to start, ongoing or ended; onDestroy disposes that ticker. Book selection
 * is shared by view clicks, the automatic selection when the match is ongoing, and the answer
 * flow. It is kept in selectedPosition and saved per matchId through the model.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.chemistry.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.abrustu.chemistry.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.chemistry.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.chemistry.competition.model.SeaElectionDetailModel
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.chemistry.competition.view.ISeaElectionDetailView
import com.xh.abrustu.chemistry.competition.view.SeaElectionDetailActivity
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

class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {

    /**
     * Serves the detail request and the saving and reading of the selected book id for each match.
     */
    private val mModel : ISeaElectionDetailModel = SeaElectionDetailModel()

    /**
     * Assigned only in init, so init must run before any other method reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matchId: String

    /**
     * Null until the first successful response. The private bind methods use !! and are reached
     * only through bindData after its null check.
     */
    private var detailData : CptSeaElectionDetailResponse? = null

    /*选中位置*/
    private var selectedPosition : Int? = null

    /**
     * Set once setBottomLayout reaches the ended branch and never cleared here;
     * showCommitmentState reads it.
     */
    private var isGameEnd: Boolean = false         // true：比赛已结束

    /**
     * Makes the ongoing-state setup in setBottomLayout run once per loaded detail, even though the
     * ticker calls it every second.
     */
    private var isMatchOngoing = false             // true：正在比赛中

    /**
     * 是否展示去签订承诺书按钮
     * */
    var showCommitment: Boolean = false

    /**
     * Only one ticker lives at a time: it is disposed before being replaced, when the match ends,
     * and in onDestroy.
     */
    private var countDownTask: Disposable? = null   // 定时任务：展示 倒计时时间

    fun init(bundle: Bundle?) {
        LogUtils.d("修复补丁已应用")
        // A null bundle or a missing key becomes an empty id, which requestData rejects with a
        // toast and no request.
        matchId = bundle?.getString("matchId") ?: ""
        requestData()
    }

    private fun requestData() {
        if (matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        // Progress is shown before the call and hidden in both callbacks, including the null-data
        // case.
        mView?.showProgress()
        mModel.requestMatchDetail(matchId, object : AbstractOnApiListener<CptSeaElectionDetailResponse>() {
            override fun onSuccess(data: CptSeaElectionDetailResponse?) {
                mView?.hideProgress()
                // A null body leaves any earlier detailData and view state untouched.
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析异常")
                    return
                }
                detailData = data
                // Reset before binding, so a reload repeats the automatic book selection and the
                // ongoing view state.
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
     * 计算是否展示去签订承诺书：
     * showCommitment = 需要承诺书 && 未签订 && 比赛未结束
     * @return true：去签订承诺书；false：不展示
     * */
    fun showCommitmentState() : Boolean {
        // With no detail loaded, the previously stored showCommitment is returned unchanged.
        // Example: commitment true, sign false, match not ended gives true; once the ended branch
        // sets isGameEnd, the same data gives false.
        detailData?.let { data ->
            showCommitment = if (data.commitment) {
                !data.sign && !isGameEnd
            } else {
               false
            }
        }
        return showCommitment
    }

    /**
     * 是否展示去签订承诺书按钮
     * */
    private fun showCommitmentBtn() : Boolean {
        // Checks only the commitment flag, unlike showCommitmentState, which also checks sign and
        // whether the match has ended; this looser value is what the summary binding passes on.
        return detailData?.commitment ?: false
    }

    private fun bindData() {
        if (detailData == null) {
            return
        }
        // Status is bound last because it may call setSelectedBook, which notifies the book list
        // that bindMatchBooks has just handed to the view.
        bindTitle()
        bindMatchSummary()
        // 4.绑定考试时间
        bindMatchTime()
        // 5.绑定模块列表
        bindMatchBooks()
        // 6.绑定赛事状态
        mView?.setCorrectRate(detailData!!.correctRate?.toString())
        bindMatchStatus()
    }

    /**
     * 1.绑定赛事名称和考试时间
     * */
    private fun bindTitle() {
        val data = detailData!!
        // A missing start or end time becomes empty text, so the range can render as only "~" or
        // with one side blank.
        val startTime = data.startTime?.let { TimeUtil.getTimeDetail(it)} ?: ""
        val endTime = data.endTime?.let { TimeUtil.getTimeDetail(it)} ?: ""
        mView?.setTitle(data.matchName, "$startTime~$endTime")
    }

    /**
     * 2.绑定比赛概要：参赛资格、参赛奖励、赛事简介、赛事规则、海报、签订承诺书
     * 没有展示的内容，对应的文字为空字符串
     * */
    private fun bindMatchSummary() {
        val data = detailData!!
        // 参赛资格
        var matchConditionWord = ""
        // Text comes only from the first qualification entry, and only when its type is 1; any
        // other list leaves the word empty.
        data.matchQualificationDtoList?.let {
            matchConditionWord = if (it.isNotEmpty() && it[0].type == 1) {
                qualification(it[0])
            } else {
                ""
            }
        }
        // 参赛奖励
        var getRewardString = getRewardString(data)
        // 是否有赛事海报
        var isSign = data.matchPoster?.isNotEmpty() ?: false
        // The isSign argument carries whether a poster list exists and is non-empty, not the
        // signing state.
        mView?.bindMatchSummary(matchConditionWord, getRewardString, data.matchDescribe, data.matchRule, isSign, showCommitmentBtn())
    }

    /**
     * 参赛奖励
     * */
    private fun getRewardString(data: CptSeaElectionDetailResponse) : String {
        var result = ""
        if (!data.matchRewardList.isNullOrEmpty()) {
            // Reward names come from a locally stored JSON list of MatchType, mapped type to
            // typeName in a SparseArray; a type missing from that map contributes empty text.
            val jsonStr = PaperDBManager.getMatchRewardDtoList()
            val rewardServeList : List<MatchType>? = JsonUtil.parseToList(jsonStr, object : TypeToken<List<MatchType>>(){}.type)
            val rewardLocalArray = SparseArray<String>()
            if (!rewardServeList.isNullOrEmpty()) {
                for (bean in rewardServeList) {
                    rewardLocalArray.put(bean.type, bean.typeName)
                }
            }
            val groupBuilder = StringBuilder()
            data.matchRewardList.forEachIndexed { index, type ->
                if (index > 0) {
                    groupBuilder.append("，")
                }
                // Type 5 uses the server's free-text matchReward instead of the local map.
                // Example: rewards [1,5] with local 1→"A" and matchReward "B" give "A，B".
                val typeName = if (type == 5) {
                    data.matchReward ?: ""
                } else {
                    rewardLocalArray[type] ?: ""
                }
                groupBuilder.append(typeName)
            }
            result = groupBuilder.toString()
        }
        return result
    }

    /**
     * 参赛资格
     * */
    private fun qualification(qualification: Qualification) : String {
        // A min of -999999 is handled like an absent min. Examples: 60/100 gives "60≤诚信分≤100";
        // 60/null gives "诚信分≥60"; -999999/100 or null/100 gives "诚信分≤100"; null/null gives "".
        return if (qualification.min != null && qualification.min != -999999 && qualification.max != null) {
            qualification.min.toString() + "≤诚信分≤" + qualification.max.toString()
        } else if (qualification.min != null) {
            if (qualification.min != -999999) "诚信分≥" + qualification.min.toString() else qualification.max?.let { "诚信分≤$it" } ?: ""
        } else {
            qualification.max?.let { "诚信分≤$it" } ?: ""
        }
    }

    /**
     * 3.绑定考试时间
     *       1.距离考试结束还有N天
     *       2.考试时间（最多时间列表中的前2条）
     * */
    private fun bindMatchTime() {
        val data = detailData!!
        // Missing endTime or nowTime defaults to 0, so a missing end with a positive nowTime shows
        // the ended state; equal values count as not ended.
        val endTime = data.endTime ?: 0L
        val serverTime = data.nowTime ?: 0L
        if (endTime < serverTime) { // 赛事已结束
            mView?.showMatchTimeEnd()
        } else {
            val timeInterval = endTime
            // The day count is computed by TimeUtil.timeIntervalFromNow from the end timestamp
            // itself, not from the server's nowTime.
            val matchFinishTip = "距结束还有：" + TimeUtil.timeIntervalFromNow(timeInterval) + "天"
            var time1 = ""
            var time2 = ""
            val timeList = data.recentTimeList
            // At most the first two entries of recentTimeList are shown; absent entries stay as
            // empty strings.
            if (!timeList.isNullOrEmpty()) {
                val dayTime1 = timeList[0]
                time1 = getDayTimeString(dayTime1)
                if (timeList.size > 1) {
                    val dayTime2 = timeList[1]
                    time2 = getDayTimeString(dayTime2)
                }
            }
            mView?.setMatchTime(matchFinishTip, time1, time2)
        }
    }

    private fun getDayTimeString(time: Time) : String {
        var resultString = ""
        val timeLong = time.timeFrom ?: 0L
        val checkTime = TimeUtil.getDateAndWeek(timeLong)
        val timeLongTo = time.timeTo ?: 0L
        // A whole-day range renders as "date：全天"; otherwise the hour-minute texts of both ends are
        // joined with a dash. Missing bounds default to 0.
        resultString = if (TimeUtil.isWholeDay(timeLong, timeLongTo)) {
            "$checkTime：全天"
        } else {
            val timeTip1 = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeLong))
            val timeTip2 = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeLongTo))
            checkTime + "：$timeTip1-$timeTip2"
        }
        return resultString
    }

    /**
     * 5.绑定比赛模块列表
     * */
    private fun bindMatchBooks() {
        val bookList = detailData!!.bookInfoList
        // An empty or missing list leaves the view's book list unset and registers nothing with
        // BookProxyManager.
        if (bookList.isNullOrEmpty()) {
            return
        }
        // toMutableList builds a new list holding the same book objects, so later changes to their
        // selected flags through detailData are visible to the view's list.
        mView?.setBookInfoList(bookList.toMutableList())
        // 保存参赛书目
        val proxy = BookProxyManager.getInstance()
        // Each book is registered with the proxy manager; a missing subject or type is stored as
        // 0.
        bookList.forEach { bean ->
            val bookBean = BookProxyManager.BookProxyBean()
            bookBean.setBookId(bean.bookId)
            bookBean.setBookName(bean.bookName)
            bookBean.setBookSubject(bean.subjectId ?: 0)
            bookBean.setBookType(bean.type ?: 0)
            proxy.putBook(bookBean)
        }
    }

    /**
     * 书目UI点击选中
     * @param position
     * */
    fun onBookClick(position: Int) {
        // The position indexes detailData.bookInfoList. The choice is saved right away so
        // setSelectedBook can restore it later.
        selectedPosition = position
        saveSelectedBook(matchId)
    }

    private fun saveSelectedBook(matchId: String) {
        val selectedId = if (selectedPosition != null) {
            detailData?.bookInfoList?.get(selectedPosition!!)?.bookId
        } else {
            null
        }
        // Nothing is saved when no position is set, the book id is null or empty, or the match id
        // is empty.
        if (selectedId.isNullOrEmpty() || matchId.isEmpty()) {
            return
        }
        mModel.saveSelectedBook(matchId, selectedId)
    }

    /**
     * 6.赛事状态：1、赛前>5分钟：还有XXX开始； 2、赛前<5分钟：倒计时 3、赛中；4、赛后：赛事已结束
     * */
    private fun bindMatchStatus() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        val serverTime = data.nowTime ?: 0L
        // Paints the status once immediately. A ticker starts only while nowTime is before the end
        // time, and any earlier ticker is disposed first.
        setBottomLayout(serverTime)
        if (serverTime < endTime) {
            countDownTask?.dispose()
            countDownTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Tick n adds n seconds to the nowTime captured at bind time, so the clock
                        // follows server time rather than the device clock. Example: nowTime 10000
                        // at tick 3 gives 13000. The first tick is 0 and repaints the initial
                        // state.
                        val currentServerTime : Long = serverTime + it * 1000
                        setBottomLayout(currentServerTime)
                    }, {
                        CustomToastUtil.showErrorToast(it.message)
                    })
        }
    }

    /**
     * @param currentServerTime 当前服务时间
     * */
    private fun setBottomLayout(currentServerTime: Long) {
        val startTime = detailData?.startTime ?: 0L
        val endTime = detailData?.endTime ?: 0L
        // Five minutes is 300000 ms. Example: start 1000000 and current 600000 gives 600000 <
        // 700000, so the before-start text is built from 400000 ms, which reads "6分40秒".
        if (currentServerTime < startTime - 5 * 60 * 1000) {        // 赛前>5分钟
            mView?.setMatchStatusBeforeStart(getCountdownTimeText(startTime - currentServerTime))
        } else if (currentServerTime < startTime) {                 // 赛前<5分钟
            mView?.setMatchStatusStartSoon(getCountdownTimeText(startTime - currentServerTime))
        } else if (currentServerTime < endTime) {                   // 赛中
            // The flag keeps the selection and the ongoing view call to one run, even though every
            // tick lands here.
            if (!isMatchOngoing) {
                setSelectedBook()
                mView?.setMatchStatusOngoing(detailData!!.integral?.toInt() ?: 0)
                isMatchOngoing = true
            }
        } else {                                                    // 赛后
            // The ticker stops itself on reaching the end. When the detail is already ended at
            // bind time, this branch runs once with no ticker started.
            countDownTask?.dispose()
            // 取消选择状态
            if (selectedPosition != null) {
                // Clearing the flag and the position means answerQuestion then refuses with a "no
                // book selected" toast.
                detailData?.bookInfoList?.get(selectedPosition!!)?.selected = false
            }
            mView?.setMatchStatusEnd()
            isGameEnd = true
            selectedPosition = null
        }
    }

    /**
     * 赛事进行中，默认选中已保存的模块，否则选中第一个模块
     * */
    private fun setSelectedBook() {
        val bookList = detailData?.bookInfoList
        if (matchId.isEmpty() || bookList.isNullOrEmpty()) {
            return
        }
        // 1.模块是否已选择
        val selectedId = mModel.getSelectedBook(matchId)
        // A saved id that is found gives its index; a missing id or one not in the list falls back
        // to 0. Example: a saved id matching the third book gives 2.
        val positon = if (!selectedId.isNullOrEmpty()) {
            val index = bookList.indexOfFirst { it.bookId == selectedId }
            if (index >= 0) {
                index
            } else {
                0
            }
        } else {
            0
        }
        selectedPosition = positon
        bookList[positon].selected = true
        // The chosen id is saved again, so a fallback to the first book also becomes the stored
        // choice.
        saveSelectedBook(matchId)
        mView?.notifyBookList(positon)
    }
    
    private fun getCountdownTimeText(timeInterval: Long) : String {
        // The day and hour thresholds are strict and division truncates. Exactly 86400000 ms gives
        // "24小时", 3600000 ms gives "60分0秒", and 90000000 ms gives "1天".
        return if (timeInterval > 24 * 60 * 60 * 1000) { // 大于1天，精确到天
            val dayText = (timeInterval / (24 * 60 * 60 * 1000)).toString() + "天"
            dayText
        } else if (timeInterval > 60 * 60 * 1000) {      // 大于1小时，精确到小时
            val hours = timeInterval / (60 * 60 * 1000)
            val hoursText = hours.toString() + "小时"
            hoursText
        } else if (timeInterval >= 60 * 1000) {          // 大于1分钟，精确到分钟数
            val minutes = timeInterval / (60 * 1000)
            val minutesText = minutes.toString() + "分" + ((timeInterval - minutes * 60 * 1000) / 1000).toString() + "秒"
            minutesText
        } else {
            // Below one minute only whole seconds remain, so 59999 ms gives "59秒".
            val seconds = timeInterval / 1000
            val secondsText = seconds.toString() + "秒"
            secondsText
        }
    }

    /**
     * 显示赛事日历
     * */
    fun showCalendar(activity: SeaElectionDetailActivity) {
        // Without detailData, startTime or endTime no calendar is shown.
        if (detailData?.startTime == null || detailData?.endTime == null) {
            return
        }
        // The dialog receives the start and end times, weekDayList and timeList from the loaded
        // detail.
        val dialog = LookCptCalenderDialog()
        val bean = GameTimeBean()
        bean.startTime = detailData?.startTime!!
        bean.endTime = detailData?.endTime!!
        bean.weekBeanList = detailData?.weekDayList
        bean.timeList = detailData?.timeList
        dialog.setDataSource(bean)
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * 历史成绩
     * */
    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        // Both the match id and a loaded detail are needed, because the history screen gets the id
        // and the match name as extras.
        if (matchId.isEmpty() || detailData == null) {
            return
        }
        val intent = Intent()
        intent.putExtra("matchId", matchId)
        intent.putExtra("matchName", detailData?.matchName)
        intent.setClass(activity, CptAuditionHistoryActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 参加海选
     */
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        // 1.检查
        if (detailData?.bookInfoList.isNullOrEmpty()) {
            // Checks run in order, from the book list to the selected position to the answer
            // parameters, and the first failure shows its own toast.
            CustomToastUtil.showErrorToast("书籍列表为空")
            return
        }
        val listSize = detailData?.bookInfoList?.size ?: 0
        // The position must be within the current list, because it may be stale after a reload
        // that returned fewer books.
        if (selectedPosition == null || selectedPosition!! < 0 || selectedPosition!! >= listSize) {
            CustomToastUtil.showErrorToast("没有选择做题书籍")
            return
        }
        val book = detailData?.bookInfoList?.get(selectedPosition!!) ?: return
        // correctRate is required, because it is passed with !! into the question-selection
        // presenter together with the book and wrongRest.
        if (matchId.isEmpty() || detailData?.correctRate == null || detailData == null) {
            CustomToastUtil.showErrorToast("做题参数不正确")
            return
        }
        // 2.做题
        SelectQuestionForSeaElectionPresenter(book, matchId, detailData!!.correctRate!!, detailData!!.wrongRest)
                .selectQuestion(activity, object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
                    override fun onShowProgress() {
                        activity.showProgress()
                    }

                    override fun onHideProgress() {
                        activity.hideProgress()
                    }

                    // When the question flow reports a different book, the selection moves to that
                    // book and answerQuestion runs again with it.
                    override fun onChangeBookAnswerQuestion(bookId: String) {
                        changeBookAndAnswerQuestion(bookId)
                    }
                })
    }

    /*改变做题书目，视为：开始答题的操作，数据提交：以修改后的书目数据为准*/
    private fun changeBookAndAnswerQuestion(bookId: String) {
        val bookList = detailData?.bookInfoList ?: return
        var bookIndex: Int? = null
        val iterator = bookList.iterator()
        var index = 0
        // The scan does not break, so when ids repeat the last matching index wins.
        for (bookItem in iterator) {
            if (bookItem.bookId == bookId) {
                bookIndex = index
            }
            index ++
        }
        if (bookIndex == null) {
            CustomToastUtil.showErrorToast("未找到书籍")
            return
        }
        // 3.书籍选中状态改为 选中
        if (selectedPosition != null) {
            // The previous book's flag is cleared before the new one is set, so at most one book
            // shows as selected.
            bookList[selectedPosition!!].selected = false
        }
        bookList[bookIndex].selected = true
        selectedPosition = bookIndex
        mView?.notifyBookList(bookIndex)
        // 4.以改变后的书籍信息开始 做题流程
        val activity = this.mView
        // The restart happens only when the attached view is the activity itself; otherwise the
        // selection changes but answering does not start.
        if (activity == null || activity !is SeaElectionDetailActivity) {
            return
        }
        answerQuestion(activity)
    }

    /**
     * 跳转至【诚信分榜单】
     * */
    fun startRankList(activity: Activity) {
        // The ranking screen needs both the match id and a non-empty match name.
        if (matchId.isEmpty() || detailData?.matchName.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
            return
        }
        CptRouter.nextMatchAuditionRank(activity, matchId, detailData?.matchName)
    }

    /**
     * 展示赛事海报
     * */
    fun showPoster() {
        // The poster list may be null if the detail has none or is not loaded; the bean is built
        // and shown anyway.
        val posterBean = MatchPosterResponse(matchId, 5, detailData?.matchPoster)
        mView?.showPoster(posterBean)
    }

    /**
     * 页面销毁
     * */
    fun onDestroy() {
        // Disposes only a ticker that is still live; an ended match has already disposed its
        // ticker.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
    }

    /**
     * 跳转至承诺书详情页
     * */
    fun nextCommitmentLetter(activity: Activity) {
        if (detailData != null) {
            // Requires commitmentInfo and its roundNumber to be present, since !! throws
            // otherwise.
            val roundNumber = detailData?.commitmentInfo?.roundNumber!!
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
        }
    }

    /**
     * 跳转至承诺书详情页
     * @param isShowSign : 是否展示【去签订承诺书】按钮
     * */
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (detailData != null) {
            val roundNumber = detailData?.commitmentInfo?.roundNumber!!
            // Same route as the other overload, plus whether the letter screen offers its sign
            // button, for example the result of showCommitmentState.
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber, isShowSign)
        }
    }

}
