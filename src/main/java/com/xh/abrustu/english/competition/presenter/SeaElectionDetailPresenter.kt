/*
 * Drives the detail screen of a sea-election match. init reads matchId from the arguments, fetches
 * the match detail through the model, keeps it in detailData and pushes title, summary, times,
 * books, correct rate and status into the view. A one-second RxJava timer, counting forward from
 * the server's nowTime, moves the bottom bar through four phases: before start, starting soon,
 * ongoing and ended. Entering the ongoing phase restores the last chosen book. The chosen book
 * lives in selectedPosition and is saved per match through the model; answering hands it to
 * SelectQuestionForSeaElectionPresenter, which may call back to switch books and retry. onDestroy
 * must be called to stop the timer.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.english.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.english.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.abrustu.english.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.english.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.english.competition.model.SeaElectionDetailModel
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.english.competition.view.ISeaElectionDetailView
import com.xh.abrustu.english.competition.view.SeaElectionDetailActivity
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

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 海选赛详情
 */
class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {
    private val mModel: ISeaElectionDetailModel = SeaElectionDetailModel()
    /**
     * Last successful detail response; null until the first fetch succeeds, so every bind step and
     * action reads it through this field.
     */
    private var detailData: CptSeaElectionDetailResponse? = null
    /**
     * Public cache of the last showCommitmentState result; it is not refreshed unless that method
     * runs.
     */
    var showCommitment = false
    /**
     * Set only in init, so init must run before any other method reads it.
     */
    lateinit var matchId: String

    /**
     * Handle to the one-second status ticker; it is disposed before a new one starts, when the
     * match ends, and in onDestroy.
     */
    private var countDownTask: io.reactivex.disposables.Disposable? = null

    /**
     * Index into detailData.bookInfoList of the chosen book, or null when no book is chosen.
     */
    private var selectedPosition: Int? = null

    //比赛已开始
    private var isMatchOngoing = false

    /**
     * Set to true once setBottomLayout sees the end time pass; it then hides the commitment prompt
     * in showCommitmentState.
     */
    private var isGameEnd = false

    fun init(arg: Bundle?) {
        LogUtils.d("修复补丁已应用")
        // An absent argument becomes an empty string, which requestData rejects with a toast.
        matchId = arg?.getString("matchId") ?: ""
        // 拉取页面数据
        requestData()
    }

    /**
     * 拉取页面数据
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
                detailData = data
                // Cleared on every successful fetch so that the ongoing-phase setup in
                // setBottomLayout (default book, rank) runs again for the new data.
                isMatchOngoing = false
                bindData()
            }

            override fun onError(data: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(data)
            }
        })
    }

    /**
     * 获取承诺书是否显示状态
     */
    fun showCommitmentState(): Boolean {
        detailData?.let {
            // The prompt shows only when a commitment is required, it is not yet signed and the
            // match has not ended, e.g. commitment=true, sign=false, before the end gives true.
            showCommitment = it.commitment && !it.sign && !isGameEnd
        }

        return showCommitment
    }

    /**
     * 是否显示承诺书按钮
     */
    private fun showCommitmentBtn(): Boolean {
        // Only controls whether the button exists; signing state is handled separately by
        // showCommitmentState.
        return detailData?.commitment ?: false
    }

    /**
     * 绑定页面数据
     */
    private fun bindData() {
        // Later steps use detailData!!, so this guard is what keeps them from throwing.
        if (detailData == null) {
            return
        }

        bindTitle()
        bindMatchSummary()
        bindMatchTime()
        bindMatchBooks()
        mView?.setCorrectRate(detailData?.correctRate?.toString())

        // Runs last because it can select a default book and notify the list, which needs the list
        // bound by bindMatchBooks first.
        bindMatchStatus()
    }

    /**
     * 绑定名称
     */
    private fun bindTitle() {
        val data = detailData!!
        // A missing time gives an empty side, so the subtitle may read "~end" or "start~".
        val startTime = if (data.startTime != null) TimeUtil.getTimeDetail(data.startTime!!) else ""
        val endTime = if (data.endTime != null) TimeUtil.getTimeDetail(data.endTime!!) else ""
        mView?.setTitle(data.matchName, "$startTime~$endTime")
    }

    /**
     * 绑定比赛概况
     */
    private fun bindMatchSummary() {
        val data = detailData!!
        val qualificationList = data.matchQualificationDtoList
        val qualification =
            if (!qualificationList.isNullOrEmpty() && qualificationList[0].type == 1) {
                qualification(qualificationList[0]!!)
            } else ""

        val reward = getRewardString(data)

        val matchPoster = data.matchPoster
        val posterEnable = !matchPoster.isNullOrEmpty()

        mView?.bindMatchSummary(
            qualification,
            reward,
            data.matchDescribe,
            data.matchRule,
            posterEnable,
            showCommitmentBtn()
        )
    }

    /**
     * 获取奖品描述
     */
    private fun getRewardString(data: CptSeaElectionDetailResponse): String {
        // rewardList holds reward type codes; their display names come from a locally cached
        // MatchType list, except type 5, which uses the match's own free-text reward.
        val rewardList = data.matchRewardList
        if (rewardList.isNullOrEmpty()) {
            return ""
        }

        val rewardModelList = JsonUtil.parseToList<MatchType>(
            PaperDBManager.getMatchRewardDtoList(),
            object : TypeToken<List<MatchType>>() {
            }.type
        )

        val contentArray = SparseArray<String>()

        // An empty or unparsable cache leaves every non-5 type without a name.
        if (!rewardModelList.isNullOrEmpty()) {
            for (info in rewardModelList) {
                contentArray.put(info.type, info.typeName)
            }
        }

        val stringBuilder = StringBuilder()
        for (i in rewardList.indices) {
            val type = rewardList[i]
            // The separator is added before every entry after the first, even if that entry's name
            // is empty, e.g. types [1,5] with cache {1:"证书"} and matchReward "书包" give "证书，书包",
            // while [1,3] with no name for 3 gives "证书，".
            if (i > 0) {
                stringBuilder.append("，")
            }

            val rewardName: String
            if (type == 5) {
                rewardName = data.matchReward ?: ""
            } else {
                rewardName = contentArray.get(type) ?: ""
            }

            stringBuilder.append(rewardName)
        }

        return stringBuilder.toString()
    }

    /**
     * 参加条件
     */
    private fun qualification(data: Qualification): String {
        val min = data.min
        val max = data.max
        // Examples: min=60,max=100 gives "60≤诚信分≤100"; min=60,max=null gives "诚信分≥60";
        // min=null,max=80 gives "诚信分≤80".
        return if (min != null && min != -999_999 && max != null) {
            "$min≤诚信分≤$max"
        } else if (min != null) {
            // A min of -999_999 is never shown: only max, or with no max no condition text.
            if (min == -999_999) {
                if (max != null) {
                    "诚信分≤$max"
                } else {
                    ""
                }
            } else {
                "诚信分≥${min}"
            }
        } else if (max != null) {
            "诚信分≤$max"
        } else {
            ""
        }
    }

    /**
     * 绑定比赛时间数据
     */
    private fun bindMatchTime() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        val nowTime = data.nowTime ?: 0L
        // Compares against the server's nowTime, not the device clock; equal times still count as
        // not ended.
        if (endTime < nowTime) {
            mView?.showMatchTimeEnd()
        } else {
            val leftDays = TimeUtil.timeIntervalFromNow(endTime)
            val countDownTime = "距结束还有：${leftDays}天"

            val recentTimeList = data.recentTimeList
            // At most the first two recent time slots are shown; missing slots become empty
            // strings.
            val time1 = if (!recentTimeList.isNullOrEmpty()) {
                getDayTimeString(recentTimeList[0])
            } else {
                ""
            }
            val time2 = if (!recentTimeList.isNullOrEmpty() && recentTimeList.size > 1) {
                getDayTimeString(recentTimeList[1])
            } else {
                ""
            }

            mView?.setMatchTime(countDownTime, time1, time2)
        }
    }

    private fun getDayTimeString(data: Time): String {
        val startTime = data.timeFrom ?: 0L
        val endTime = data.timeTo ?: 0L
        val dayDate = TimeUtil.getDateAndWeek(startTime)
        val timeString: String
        val isWholeDay = TimeUtil.isWholeDay(startTime, endTime)
        // A whole-day slot prints "date：全天"; otherwise the hour:minute range, e.g.
        // "date：09:00-10:30".
        timeString = if (isWholeDay) {
            "$dayDate：全天"
        } else {
            val timeFrom = TimeUtil.getHour2MinuFromDate(java.sql.Date(startTime))
            val timeTo = TimeUtil.getHour2MinuFromDate(java.sql.Date(endTime))
            "$dayDate：$timeFrom-$timeTo"
        }

        return timeString
    }

    /**
     * 绑定比赛书籍数据
     */
    private fun bindMatchBooks() {
        val data = detailData!!
        val bookList = data.bookInfoList
        // With no books the view list is left as it was and nothing is registered with
        // BookProxyManager.
        if (bookList.isNullOrEmpty()) {
            return
        }

        mView?.setBookInfoList(bookList)

        //把书籍数据交给书籍代理管理
        val bookProxyManager = BookProxyManager.getInstance()
        // Each book is handed to the shared BookProxyManager; missing subject or type is stored as
        // 0.
        for (bookInfo in bookList) {
            val bookProxyBean = BookProxyManager.BookProxyBean()
            bookProxyBean.bookId = bookInfo.bookId
            bookProxyBean.bookName = bookInfo.bookName
            bookProxyBean.bookSubject = bookInfo.subjectId ?: 0
            bookProxyBean.bookType = bookInfo.type ?: 0
            bookProxyManager.putBook(bookProxyBean)
        }
    }

    /**
     * Records the tapped index and persists the matching bookId at once, so the choice is restored
     * on the next fetch.
     */
    fun onBookClick(position: Int) {
        selectedPosition = position
        saveSelectedBook(matchId)
    }

    /**
     * 保存选择的书籍
     */
    private fun saveSelectedBook(matchId: String) {
        val bookId = selectedPosition
            ?.let {
                detailData?.bookInfoList?.get(it)?.bookId
            }
        // Nothing is saved when the index has no book, the bookId is empty or matchId is empty.
        if (!bookId.isNullOrEmpty() && matchId.isNotEmpty()) {
            mModel.saveSelectedBook(matchId, bookId)
        }
    }

    /**
     * 设置底栏的比赛状态
     */
    private fun bindMatchStatus() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        val nowTime = data.nowTime ?: 0L
        // Applies the current phase at once, before the ticker's first emission.
        setBottomLayout(nowTime)

        // The ticker runs only while the match has not ended; each tick extrapolates server time
        // as nowTime plus elapsed seconds, e.g. tick 90 gives nowTime+90000.
        if (nowTime < endTime) {
            countDownTask?.dispose()
            countDownTask =
                io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ seconds ->
                        setBottomLayout(nowTime + seconds * 1000)
                    }, { throwable ->
                        CustomToastUtil.showErrorToast(throwable.message)
                    })
        }
    }

    /**
     * 设置底栏的比赛状态
     */
    private fun setBottomLayout(currentServerTime: Long) {
        val startTime = detailData?.startTime ?: 0L
        val endTime = detailData?.endTime ?: 0L

        // Phases: more than 300000 ms (5 minutes) before start is "before start", the last 5
        // minutes is "starting soon", start up to end is "ongoing", and anything later is "ended".
        if (currentServerTime < startTime - 300000L) {
            //未开始
            val timeInterval = startTime - currentServerTime
            val countdownTime = getCountdownTimeText(timeInterval)
            mView?.setMatchStatusBeforeStart(countdownTime)

            return
        } else if (currentServerTime < startTime) {
            //即将开始
            val timeInterval = startTime - currentServerTime
            val countdownTime = getCountdownTimeText(timeInterval)
            mView?.setMatchStatusStartSoon(countdownTime)

            return
        }

        //比赛开始到结束
        if (currentServerTime < endTime) {
            //进行中
            if (!isMatchOngoing) {
                //默认选中书籍
                setSelectedBook()

                val matchRank = detailData!!.integral

                mView?.setMatchStatusOngoing(matchRank?.toInt() ?: 0)

                isMatchOngoing = true
            }
            return
        }

        // Reaching the end stops the ticker, clears the chosen book and marks the game as ended.
        countDownTask?.dispose()

        //取消选中书籍
        selectedPosition
            ?.let {
                detailData?.bookInfoList?.get(it)?.selected = false
            }
        mView?.setMatchStatusEnd()
        isGameEnd = true
        selectedPosition = null
    }

    /**
     * 计算倒计时剩余时间
     */
    private fun getCountdownTimeText(timeInterval: Long): String {
        // Examples: 90061000 ms gives "1天"; exactly 86400000 ms is not above a day and gives
        // "24小时"; 3700000 ms gives "1小时"; 125000 ms gives "2分5秒"; 59999 ms gives "59秒".
        return if (timeInterval > 24 * 60 * 60 * 1000) {
            //大于一天
            val countdownDays = timeInterval / (24 * 60 * 60 * 1000)
            "${countdownDays}天"
        } else {
            if (timeInterval > 60 * 60 * 1000) {
                //大于一小时
                val countdownHours = timeInterval / (60 * 60 * 1000)
                "${countdownHours}小时"
            } else {
                if (timeInterval >= 60 * 1000) {
                    //大于一分钟
                    val countdownMinutes = timeInterval / (60 * 1000)
                    // Remaining seconds after whole minutes, e.g. 125000 - 2*60000 = 5000 ms gives
                    // 5.
                    val countdownSeconds = (timeInterval - countdownMinutes * 60 * 1000) / 1000
                    "${countdownMinutes}分${countdownSeconds}秒"
                } else {
                    //不足一分钟
                    val countdownSeconds = timeInterval / 1000
                    "${countdownSeconds}秒"
                }
            }
        }
    }

    /**
     * 默认选中书籍
     */
    private fun setSelectedBook() {
        val bookInfoList = detailData?.bookInfoList
        if (matchId.isNullOrEmpty() || bookInfoList.isNullOrEmpty()) {
            return
        }

        //默认选中了哪本书
        val defaultSelectedBook = mModel.getSelectedBook(matchId)
        var position = 0
        // Restores the bookId saved for this match; if none is saved or it is no longer in the
        // list, the first book (position 0) is chosen.
        if (!defaultSelectedBook.isNullOrEmpty()) {
            val index = bookInfoList.indexOfFirst {
                it.bookId == defaultSelectedBook
            }
            if (index >= 0) {
                position = index
            }
        }

        selectedPosition = position
        bookInfoList[position].selected = true

        //保存默认选中的书籍id
        saveSelectedBook(matchId)

        //通知界面更新
        mView?.notifyBookList(position)
    }

    fun showCalendar(activity: SeaElectionDetailActivity) {
        detailData ?: return
        // The calendar dialog needs both bounds, so it does not open without them.
        if (detailData?.startTime == null || detailData?.endTime == null) return

        val dialog = LookCptCalenderDialog()

        val dialogData = GameTimeBean()
        dialogData.startTime = detailData?.startTime!!
        dialogData.endTime = detailData?.endTime!!
        dialogData.weekBeanList = detailData?.weekDayList
        dialogData.timeList = detailData?.timeList

        dialog.dataSource = dialogData
        dialog.show(activity.supportFragmentManager)
    }

    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        if (matchId.isEmpty() || detailData == null) {
            return
        }

        // Opens the audition history screen, passing matchId and matchName as extras.
        val intent = Intent()
        intent.putExtra("matchId", matchId)
        intent.putExtra("matchName", detailData?.matchName)
        intent.setClass(activity, CptAuditionHistoryActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 提交选题
     */
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        val bookInfoList = detailData?.bookInfoList
        if (bookInfoList.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("书籍列表为空")
            return
        }

        val bookSize = detailData?.bookInfoList?.size ?: 0
        // The selection must be a valid index into the current list; a stale or null index stops
        // here with a toast.
        if (selectedPosition == null
            || selectedPosition!! < 0
            || selectedPosition!! >= bookSize
        ) {
            CustomToastUtil.showErrorToast("没有选择做题书籍")
            return
        }

        val bookInfo = detailData?.bookInfoList?.get(selectedPosition!!)
        if (bookInfo == null) {
            return
        }

        val correctRate = detailData?.correctRate

        // correctRate is required by the question selector, so a response without it blocks
        // answering.
        if (matchId.isEmpty() || detailData == null || correctRate == null) {
            CustomToastUtil.showErrorToast("做题参数不正确")
            return
        }

        // The selector gets the chosen book, matchId, correctRate and wrongRest; progress display
        // and book switching come back through the listener.
        SelectQuestionForSeaElectionPresenter(
            bookInfo,
            matchId,
            correctRate,
            detailData!!.wrongRest
        ).selectQuestion(
            activity,
            object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
                override fun onShowProgress() {
                    activity.showProgress()
                }

                override fun onHideProgress() {
                    activity.hideProgress()
                }

                // The selector can ask for another book; this re-selects it and starts answering
                // again.
                override fun onChangeBookAnswerQuestion(bookId: String) {
                    changeBookAndAnswerQuestion(bookId)
                }
            })
    }

    /**
     * 变更书籍提交
     */
    private fun changeBookAndAnswerQuestion(bookId: String) {
        val bookInfoList = detailData?.bookInfoList ?: return
        // If several entries share the bookId, the last one is chosen.
        val index = bookInfoList.indexOfLast {
            it.bookId == bookId
        }
        if (index < 0) {
            CustomToastUtil.showErrorToast("未找到书籍")
        } else {

            // Clears the old selection flag so that only one book stays marked.
            selectedPosition?.let {
                bookInfoList[it].selected = false
            }

            bookInfoList[index].selected = true
            selectedPosition = index
            mView?.notifyBookList(index)

            (mView as? SeaElectionDetailActivity)?.let {
                answerQuestion(it)
            }
        }
    }

    fun startRankList(activity: Activity) {
        if (matchId.isNotEmpty()) {
            val matchName = detailData?.matchName
            // Both matchId and a non-empty match name are needed; otherwise a toast is shown
            // instead.
            if (!matchName.isNullOrEmpty()) {
                CptRouter.nextMatchAuditionRank(activity, matchId, matchName)
                return
            }
        }

        CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
    }

    fun showPoster() {
        // Builds the poster request from matchId, the fixed type value 5 and the poster field of
        // the detail, which may be null.
        val data = MatchPosterResponse(matchId, 5, detailData?.matchPoster)
        mView?.showPoster(data)
    }

    fun onDestroy() {
        // Stops the ticker so that it no longer drives the view after the screen is destroyed.
        countDownTask?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    fun nextCommitmentLetter(activity: Activity) {
        detailData?.let {
            // Opens the commitment letter for the round in commitmentInfo; nothing happens before
            // detail data arrives.
            val roundNumber = it.commitmentInfo?.roundNumber!!
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber)
        }
    }

    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        detailData?.let {
            // Same as the one-argument form, but also passes isShowSign to the letter screen.
            val roundNumber = it.commitmentInfo?.roundNumber!!
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber, isShowSign)
        }
    }

}
