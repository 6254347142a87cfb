/*
 * Drives a competition detail screen: init reads the match id from the bundle, the model fetches
 * the detail, and bindData pushes title, summary, time slots, books, correct rate and status into
 * the view. The response is kept in detailData, and each bind helper reads it, so they run only
 * after a successful load. A one-second RxJava timer advances the server's nowTime and moves the
 * bottom status through before-start, starting-soon, ongoing and ended phases. The selected book
 * index links the list UI, the model's saved selection and the answer flow, which hands the chosen
 * book to SelectQuestionForSeaElectionPresenter.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.physics.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.abrustu.physics.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.physics.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.physics.competition.model.SeaElectionDetailModel
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.abrustu.physics.competition.view.ISeaElectionDetailView
import com.xh.abrustu.physics.competition.view.SeaElectionDetailActivity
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
     * Source of the detail request, and the store that saves and reads the chosen book for each
     * match.
     */
    private val mModel: ISeaElectionDetailModel

    /**
     * Assigned only in init, so any method that reads it earlier throws because the property is
     * lateinit. A missing bundle value becomes an empty string, which requestData rejects.
     */
    lateinit var matchId: String

    /**
     * The last successful response. It stays null until the first load completes, and the bind
     * helpers assert that it is non-null.
     */
    private var detailData: CptSeaElectionDetailResponse? = null

    /**
     * Index into detailData.bookInfoList of the book used for answering. It is null when nothing
     * is chosen and after the match ends.
     */
    private var selectedPosition: Int? = null

    /**
     * Handle of the per-second status timer. It is disposed before a new timer starts, at match
     * end and in onDestroy.
     */
    private var countDownTask: Disposable? = null

    /**
     * Lets the ongoing branch of setBottomLayout do its one-time work once per load instead of on
     * every tick.
     */
    private var isMatchOngoing: Boolean = false

    /**
     * Set when the status reaches the end time. It blocks the commitment prompt in
     * showCommitmentState.
     */
    private var isGameEnd: Boolean = false

    /**
     * Cached result of showCommitmentState, returned unchanged while no detail is loaded.
     */
    var showCommitment: Boolean = false

    init {
        mModel = SeaElectionDetailModel()
    }

    /**
     * Entry point for the view. It must run before any other public method because it assigns
     * matchId.
     */
    fun init(bundle: Bundle?) {
        LogUtils.d("修复补丁已应用")
        matchId = bundle?.getString("matchId") ?: ""
        requestData()
    }

    private fun requestData() {
        if (matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        // The progress shown here is hidden on both the success path and the error path.
        mView?.showProgress()
        mModel.requestMatchDetail(matchId, object : AbstractOnApiListener<CptSeaElectionDetailResponse>() {
            override fun onSuccess(data: CptSeaElectionDetailResponse?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析异常")
                    return
                }
                detailData = data

                // Reset so that a reload landing in the ongoing phase restores the selected book
                // and the score again.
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
     * Recomputes the flag from the backend switch, the sign state and isGameEnd. For example,
     * commitment true, sign false and a running match give true; once the timer sets isGameEnd,
     * the next call gives false.
     */
    fun showCommitmentState() :Boolean {
        val result = detailData?.let {
            // 显示誓言的条件 1、后台返回true 2、没签名 3、没结束
            showCommitment = it.commitment  && !it.sign && !isGameEnd
            showCommitment
        } ?: showCommitment
        return result
    }

    /**
     * Whether the commitment button is offered at all, regardless of signing or end state. It is
     * false when no data is loaded.
     */
    private fun showCommitmentBtn() : Boolean {
        return detailData?.commitment?:false
    }

    private fun bindData() {
        // This guard lets every bind helper below use detailData!!.
        if (detailData == null) {
            return
        }

        bindTitle()

        bindMatchSummary()

        bindMatchTime()

        bindMatchBooks()

        mView?.setCorrectRate(detailData!!.correctRate?.toString())

        // Runs after bindMatchBooks, so the book list is already in the view when the ongoing
        // branch marks a book selected.
        bindMatchStatus()
    }

    private fun bindTitle() {
        // A missing start or end leaves that side blank, so the subtitle can be one date next to a
        // bare tilde.
        val startTime = detailData!!.let {
            it.startTime?.let {
                TimeUtil.getTimeDetail(it)
            }?:""
        }
        val endTime = detailData!!.let {
            it.endTime?.let {
                TimeUtil.getTimeDetail(it)
            }?:""
        }

        mView?.setTitle(detailData!!.matchName, "$startTime~$endTime")
    }

    private fun bindMatchSummary() {
        val data = detailData!!
        // Only the first qualification entry is used, and only when its type is 1. In every other
        // case the text is empty.
        val qualificationString: String =
            data.matchQualificationDtoList?.firstOrNull().let {
                if (it != null && it.type == 1) {
                    qualification(it)
                } else {
                    ""
                }
            }
        val rewardString = getRewardString(data)

        val hasPoster =
            if (data.matchPoster.isNullOrEmpty()) {
                false
            } else {
                true
            }

        mView?.bindMatchSummary(qualificationString,
            rewardString,
            data.matchDescribe,
            data.matchRule,
            hasPoster,
            showCommitmentBtn())
    }

    /**
     * Joins one label per reward code with a full-width comma. An empty or null reward list
     * returns an empty string at once.
     */
    private fun getRewardString(data: CptSeaElectionDetailResponse) : String {
        var result = ""
        if (data.matchRewardList.isNullOrEmpty()) {
            return result
        }
        // Type names come from a list cached in PaperDBManager, not from the response. When that
        // cache is empty, every non-5 code adds an empty segment but still gets its separator.
        val matchRewardList: List<MatchType>? = JsonUtil.parseToList(
            PaperDBManager.getMatchRewardDtoList(),
            object : TypeToken<List<MatchType>>() {}.type
        )
        val typeNameArr = SparseArray<String>()
        if (!matchRewardList.isNullOrEmpty()) {
            matchRewardList.forEach {
                typeNameArr.put(it.type,it.typeName)
            }
        }
        val builder = StringBuilder()
        data.matchRewardList!!.forEachIndexed { index, deit ->
            if (index > 0) {
                builder.append("，")
            }

            // Code 5 takes the free text in matchReward. Example: codes [2,5], with type 2 named X
            // and matchReward Y, give "X，Y".
            if (deit == 5) {
                builder.append(data.matchReward ?: "")
            } else {
                builder.append(typeNameArr.get(deit) ?: "")
            }
        }
        result = builder.toString()
        return result
    }

    /**
     * Builds the score-range text. min 60 and max 100 give "60≤诚信分≤100". min -999999 and max 80
     * give "诚信分≤80". min 60 and no max give "诚信分≥60". Both null give an empty string.
     */
    private fun qualification(qualification: Qualification): String {
        var result: String
        if (qualification.min != null && -999999 != qualification.min && qualification.max != null) {
            result = "${qualification.min}≤诚信分≤${qualification.max}"
        } else if (qualification.min != null) {
            // -999999 表示没有下限
            result = if (-999999 == qualification.min) {
                if (qualification.max != null) {
                    "诚信分≤${qualification.max}"
                } else {
                    ""
                }
            } else {
                "诚信分≥${qualification.min}"
            }
        } else {
            result = if (qualification.max != null) {
                "诚信分≤${qualification.max}"
            } else {
                ""
            }
        }

        return result
    }

    /**
     * Shows the ended state when the end time has passed. Otherwise it shows the days left and up
     * to two upcoming time slots.
     */
    private fun bindMatchTime() {
        val endTime = detailData!!.endTime ?: 0L
        val nowTime = detailData!!.nowTime ?: 0L

        // An end time equal to nowTime still counts as running here.
        if (endTime < nowTime) {
            mView?.showMatchTimeEnd()
        } else {
            val last = "距结束还有：" + TimeUtil.timeIntervalFromNow(endTime) + "天"
            var time1 = ""
            var time2 = ""

            // At most the first two recent slots are shown. A single slot leaves the second text
            // empty.
            detailData!!.recentTimeList?.let { list ->
                if (list.isNotEmpty()) {
                    time1 = getDayTimeString(list[0])
                    time2 = if (list.size > 1) getDayTimeString(list[1]) else ""
                }
            }

            mView?.setMatchTime(last, time1, time2)
        }
    }

    /**
     * Missing bounds default to 0. When TimeUtil judges the range to be a whole day, 全天 replaces
     * the clock times.
     */
    private fun getDayTimeString(time: Time): String {
        val timeF = time.timeFrom ?: 0L
        val timeT = time.timeTo ?: 0L
        val dateWeek = TimeUtil.getDateAndWeek(timeF)
        val result: String
        if (TimeUtil.isWholeDay(timeF, timeT)) {
            result = dateWeek + "：全天"
        } else {
            var text = dateWeek + "："
            // java.sql.Date only wraps the millisecond value as a Date for the formatter.
            text += TimeUtil.getHour2MinuFromDate(java.sql.Date(timeF))
            text += "-"
            text += TimeUtil.getHour2MinuFromDate(java.sql.Date(timeT))
            result = text
        }

        return result
    }

    /**
     * Sends the books to the view and registers them for later lookup. An empty or missing list
     * skips both steps.
     */
    private fun bindMatchBooks() {
        val bookInfoList = detailData!!.bookInfoList
        if (bookInfoList.isNullOrEmpty()) {
            return
        }
        mView?.setBookInfoList(bookInfoList)

        // 缓存到BookProxyManager
        val bookProxyManager = BookProxyManager.getInstance()
        bookInfoList.forEach {
            val proxyBean = BookProxyManager.BookProxyBean()
            proxyBean.setBookId(it.bookId)
            proxyBean.setBookName(it.bookName)
            proxyBean.setBookSubject(it.subjectId?:0)
            proxyBean.setBookType(it.type?:0)
            bookProxyManager.putBook(proxyBean)
        }
    }

    /**
     * Records a tap and saves it right away, so setSelectedBook can restore it on a later load.
     */
    fun onBookClick(position: Int) {
        selectedPosition = position
        saveSelectedBook(matchId)
    }

    /**
     * Saves nothing when the index has no book, the book id is empty or the match id is empty.
     */
    private fun saveSelectedBook(matchId: String) {
        val bookId: String? =
            selectedPosition?.let {
                detailData?.bookInfoList?.get(it)?.bookId
            }
        if (!bookId.isNullOrEmpty() && !matchId.isNullOrEmpty()) {
            mModel.saveSelectedBook(matchId, bookId)
        }
    }


    /**
     * Sets the bottom status once from the server time. While the match has not ended, it keeps
     * that status updated every second.
     */
    private fun bindMatchStatus() {
        val endTime = detailData!!.endTime ?: 0L
        val nowTime = detailData!!.nowTime ?: 0L

        // 更新界面
        setBottomLayout(nowTime)

        // A match already past its end gets no timer, because the setBottomLayout call above has
        // already shown the ended state.
        if (nowTime < endTime) {
            // 开启定时器，每秒按服务器时间刷新底部状态
            countDownTask?.dispose()
            // interval starts at tick 0, so the first tick repeats the current state and tick n
            // stands for nowTime plus n seconds. The device clock is never read.
            countDownTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Example: with nowTime 1,000,000 and tick 30, the status is evaluated at
                        // 1,030,000.
                        val currentTime = nowTime + it * 1000
                        // 设置底部状态
                        setBottomLayout(currentTime)
                    }, {
                        CustomToastUtil.showErrorToast(it.message)
                    }
                )
        }
    }

    /**
     * Picks the phase from the server time. Example: 400,000 ms before start it is more than five
     * minutes away, so before-start shows "6分40秒". 100 ticks later it is exactly 300,000 ms away,
     * which fails the first test, so starting-soon shows "5分0秒".
     */
    private fun setBottomLayout(currentServerTime: Long) {
        // 开赛时间
        val startTime = detailData?.startTime ?: 0L
        // 比赛结束时间
        val gameEndTime = detailData?.endTime ?: 0L
        // 距离开赛超过5分钟
        if (currentServerTime < startTime - 5 * 60 * 1000) {
            val intervalTime = startTime - currentServerTime
            val timeText = getCountdownTimeText(intervalTime)
            mView?.setMatchStatusBeforeStart(timeText)
            // 开赛之前
        } else if (currentServerTime < startTime) {
            val intervalTime = startTime - currentServerTime
            val timeText = getCountdownTimeText(intervalTime)
            mView?.setMatchStatusStartSoon(timeText)
            // 赛中
        } else if (currentServerTime < gameEndTime){
            // The flag keeps restoring the book and pushing the integral score to the first tick
            // of the ongoing phase.
            if (!isMatchOngoing) {
                setSelectedBook()
                mView?.setMatchStatusOngoing(detailData!!.integral?.toInt() ?: 0)
                isMatchOngoing = true
            }
        } else {
            // 比赛结束
            countDownTask?.dispose()
            // Clears the mark and the index, so no book stays selectable for answering after the
            // match.
            selectedPosition?.let {
                detailData?.bookInfoList?.get(it)?.selected = false
            }
            mView?.setMatchStatusEnd()
            isGameEnd = true
            selectedPosition = null
        }
    }

    // 本地已选中的书
    private fun setSelectedBook() {
        val books = detailData?.bookInfoList
        if (matchId.isNullOrEmpty() ||
            books.isNullOrEmpty()) {
            return
        }
        var bookPosition = 0
        val selectBookId = mModel.getSelectedBook(matchId)
        if (!selectBookId.isNullOrEmpty()) {
            for ((index, bookInfo) in books.withIndex()) {
                if (bookInfo.bookId == selectBookId) {
                    bookPosition = index
                    break
                }
            }
        }
        selectedPosition = bookPosition
        books[bookPosition].selected = true
        saveSelectedBook(matchId)
        mView?.notifyBookList(selectedPosition!!)
    }

    /**
     * Uses the largest unit and rounds down. 90,000,000 ms gives "1天". Exactly 24 hours is not
     * greater than a day, so it gives "24小时". Exactly one hour gives "60分0秒". 45,500 ms gives
     * "45秒".
     */
    private fun getCountdownTimeText(timeInterval: Long): String {
        var timeText: String = when {
            timeInterval > 24 * 60 * 60 * 1000 -> {
                "${timeInterval / (24 * 60 * 60 * 1000)}天"
            }
            timeInterval > 60 * 60 * 1000 -> {
                "${timeInterval / (60 * 60 * 1000)}小时"
            }
            timeInterval >= 60 * 1000 -> {
                val minute: Long = timeInterval / (60 * 1000)
                "${minute}分${(timeInterval - minute * 60 * 1000) / 1000}秒"
            }
            else -> {
                "${timeInterval / 1000}秒"
            }
        }
        return timeText
    }

    fun showCalendar(activity: SeaElectionDetailActivity) {
        // The calendar needs both bounds because GameTimeBean takes them as non-null values.
        if (detailData == null || detailData?.startTime == null || detailData?.endTime == null) {
            return
        }

        val dialog = LookCptCalenderDialog()
        dialog.setDataSource(GameTimeBean().apply {
            startTime = detailData?.startTime!!
            endTime = detailData?.endTime!!
            weekBeanList = detailData?.weekDayList
            timeList = detailData?.timeList
        })
        dialog.show(activity.supportFragmentManager)
    }

    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        // Opens the history only after details have loaded, passing the match id and name as
        // extras.
        if (matchId.isNotEmpty() && detailData != null) {
            val intent = Intent()
            intent.putExtra("matchId", matchId)
            intent.putExtra("matchName", detailData?.matchName)
            intent.setClass(activity, CptAuditionHistoryActivity::class.java)
            activity.startActivity(intent)
        }
    }


    /**
     * Checks the book list, the selected index, the match id and the correct rate in that order,
     * showing a toast and stopping at the first failure.
     */
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        // 参数判断
        if (detailData?.bookInfoList.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("书籍列表为空")
            return
        }
        val bookIListCount = detailData?.bookInfoList?.size ?: 0
        if (selectedPosition == null || selectedPosition!! < 0 || selectedPosition!! >= bookIListCount) {
            CustomToastUtil.showErrorToast("没有选择做题书籍")
            return
        }

        val book = detailData?.bookInfoList?.get(selectedPosition!!) ?: return

        if (matchId.isNullOrEmpty() || detailData?.correctRate == null) {
            CustomToastUtil.showErrorToast("做题参数不正确")
            return
        }
        // The question picker gets the book, the correct rate and wrongRest. Its listener can ask
        // to switch books, which comes back through changeBookAndAnswerQuestion.
        SelectQuestionForSeaElectionPresenter(
            book,
            matchId,
            detailData?.correctRate!!,
            detailData!!.wrongRest
        ).selectQuestion(activity,
            object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener{
                override fun onChangeBookAnswerQuestion(bookId: String) {
                    changeBookAndAnswerQuestion(bookId)
                }

                override fun onShowProgress() {
                    activity.showProgress()
                }

                override fun onHideProgress() {
                    activity.hideProgress()
                }

            })
    }

    // 换书做题
    private fun changeBookAndAnswerQuestion(bookId: String) {
        // Moves the selection to the book with the given id. It shows a toast and stops when no
        // book matches.
        val books = detailData?.bookInfoList?:return
        var bookPosition: Int? = null
        books.forEachIndexed { index, bookInfo ->
            if (bookInfo.bookId == bookId) {
                bookPosition = index
                return@forEachIndexed
            }
        }

        if (bookPosition == null) {
            CustomToastUtil.showErrorToast("未找到书籍")
            return
        }
        selectedPosition?.let {
            books[it].selected = false
        }
        books[bookPosition!!].selected = true
        selectedPosition = bookPosition
        mView?.notifyBookList(selectedPosition!!)
        (mView as? SeaElectionDetailActivity)?.let {
            answerQuestion(it)
        }

    }

    fun startRankList(activity: Activity) {
        // The rank list opens only when both the match id and the match name are present.
        if (matchId.isNotEmpty() && !detailData?.matchName.isNullOrEmpty()) {
            CptRouter.nextMatchAuditionRank(activity, matchId, detailData?.matchName)
        } else {
            CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
        }
    }

    fun showPoster() {
        // The poster is built even when no detail has loaded, in which case the poster value is
        // null.
        val matchPoster = MatchPosterResponse(matchId, 5, detailData?.matchPoster)
        mView?.showPoster(matchPoster)
    }


    /**
     * The view must call this on teardown. Otherwise the timer keeps calling setBottomLayout.
     */
    fun onDestroy() {
        countDownTask?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    // 誓言详情
    fun nextCommitmentLetter(activity: Activity) {
        // Does nothing until the details are loaded.
        detailData?.let {
            CptRouter.nextCommitmentLetter(activity, matchId, it.commitmentInfo?.roundNumber!!)
        }
    }

    // 誓言详情 并按参数决定是否显示签名弹窗
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        // Same as the overload above, and also passes isShowSign to the router.
        detailData?.let {
            CptRouter.nextCommitmentLetter(activity, matchId, it.commitmentInfo?.roundNumber!!, isShowSign)
        }
    }
}
