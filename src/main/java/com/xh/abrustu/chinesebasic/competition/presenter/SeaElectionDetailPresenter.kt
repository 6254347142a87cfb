/*
 * Loads one competition's detail by id, then pushes its title, requirements, rewards, schedule,
 * book list and a live status bar into the view, and routes user actions to other screens. init
 * reads the id and requests data; on success the response is cached in detailData, and bindData
 * passes it to the bind helpers, which all assume it is non-null. A one-second RxJava interval
 * runs only while the server time is before the end time, and re-evaluates the bottom status from
 * the server's clock plus elapsed seconds until the match ends or onDestroy disposes it. Book
 * choice is shared through selectedPosition and saved per match via the model, so answering
 * questions uses the book the user last picked.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.chinesebasic.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinesebasic.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.chinesebasic.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.chinesebasic.competition.model.SeaElectionDetailModel
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.chinesebasic.competition.view.ISeaElectionDetailView
import com.xh.abrustu.chinesebasic.competition.view.SeaElectionDetailActivity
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

import java.sql.Date
import java.util.concurrent.TimeUnit

/**
 * 选区比赛详情的 Presenter.
 */
class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {

    /**
     * Last value computed by showCommitmentState; it keeps its old value when no detail has
     * loaded.
     */
    var showCommitment: Boolean = false

    /**
     * Set once the status bar reaches its end branch; from then on showCommitmentState returns
     * false.
     */
    private var isGameEnd: Boolean = false
    /**
     * Guards the ongoing branch of setBottomLayout so default-book selection and the ongoing view
     * call happen once per loaded detail, not on every tick; reset to false on each successful
     * load.
     */
    private var isMatchOngoing: Boolean

    private val mModel: ISeaElectionDetailModel

    /**
     * Assigned only by init(bundle), so other public methods that read it before init throw. It is
     * an empty string when the bundle lacks "matchId".
     */
    lateinit var matchId: String
    /**
     * Null until the first successful request. The bind helpers dereference it with !!, relying on
     * bindData returning early when it is null.
     */
    private var detailData: CptSeaElectionDetailResponse? = null
    /**
     * Per-second status timer; it is disposed before a new one is created, so repeated loads never
     * leave two timers running.
     */
    private var countDownTask: Disposable? = null
    /**
     * 选中书籍的位置
     */
    private var selectedPosition: Int? = null

    init {
        mModel = SeaElectionDetailModel()
        isMatchOngoing = false
    }

    /**
     * Must be called before any other method, since it is the only place matchId is set.
     */
    fun init(bundle: Bundle?) {
        LogUtils.d("修复补丁已应用")
        this.matchId = bundle?.getString("matchId") ?: ""
        requestData()
    }

    private fun requestData() {
        // An empty id stops here with an error toast and no progress indicator, so nothing is
        // bound.
        if (matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.requestMatchDetail(matchId, object : AbstractOnApiListener<CptSeaElectionDetailResponse>() {
            override fun onSuccess(data: CptSeaElectionDetailResponse?) {
                mView?.hideProgress()
                // A null payload hides progress but leaves any earlier detailData untouched.
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析异常")
                    return
                }
                detailData = data
                // Reset so the ongoing branch of setBottomLayout runs again for the new data.
                isMatchOngoing = false
                bindData()
            }

            override fun onError(bean: RequestFailBean) {
                mView?.apply {
                    hideProgress()
                    httpFailed(bean)
                }
            }
        })
    }

    /**
     * 当前是否应该显示承诺信
     *
     * 在比赛未结束之前，判断是否显示承诺信。
     *
     */
    fun showCommitmentState(): Boolean {
        // Recomputed only when data exists: true when a commitment is required, not yet signed,
        // and the match is not flagged ended. E.g. commitment=true, sign=false before the end →
        // true; after the end branch runs → false.
        detailData?.let {
            showCommitment = it.commitment && !it.sign && !isGameEnd
        }
        return showCommitment
    }

    /**
     * 是否显示 承诺信 按钮
     */
    private fun showCommitmentBtn(): Boolean {
        // Unlike showCommitmentState, the button depends only on the commitment flag, whatever the
        // signing or end state.
        return detailData?.commitment ?: false
    }

    private fun bindData() {
        // This early return is what lets every helper below use detailData!!.
        val data = detailData ?: return
        //比赛标题和时间
        bindTitle()
        //参赛要求和比赛奖励
        bindMatchSummary()
        //比赛时间
        bindMatchTime()
        //参赛书目
        bindMatchBooks()
        //正确率
        mView?.setCorrectRate(data.correctRate?.toString())
        //绑定比赛状态
        bindMatchStatus()
    }

    /**
     * 比赛标题和时间
     */
    private fun bindTitle() {
        val data = detailData!!
        // Missing times become empty strings, so the range may render as "start~", "~end" or just
        // "~".
        val startTimeString = data.startTime?.let {
            TimeUtil.getTimeDetail(it)
        } ?: ""

        val endTimeString = data.endTime?.let {
            TimeUtil.getTimeDetail(it)
        } ?: ""

        mView?.setTitle(data.matchName, "$startTimeString~$endTimeString")
    }

    /**
     * 参赛要求和比赛奖励
     */
    private fun bindMatchSummary() {
        val data = detailData!!
        //参赛要求
        var requirements = ""
        data.matchQualificationDtoList?.let {
            // Only the first qualification entry is considered, and only when its type is 1;
            // otherwise requirements stays empty.
            if (it.isNotEmpty() && it[0].type == 1) {
                //type == 1 时按诚信分要求展示
                requirements = qualification(it[0])
            }
        }

        //比赛奖励
        val reward = getRewardString(data)

        // The poster button is shown only when the poster value is non-empty; showPoster passes
        // that value on.
        val showPoster = !data.matchPoster.isNullOrEmpty()
        mView?.bindMatchSummary(requirements, reward, data.matchDescribe, data.matchRule, showPoster, showCommitmentBtn())
    }

    /**
     * Builds a "，"-joined list of reward names. Code-to-name pairs come from a JSON list cached in
     * PaperDBManager, while code 5 uses the match's own matchReward text. E.g. codes [1,5] with
     * map {1→"A"} and matchReward "B" → "A，B". An unknown code adds an empty name but still gets a
     * separator, so [9,1] → "，A".
     */
    private fun getRewardString(data: CptSeaElectionDetailResponse): String {
        val reward = StringBuilder()
        data.matchRewardList?.let {
            if (it.isNotEmpty()) {
                val type = object : TypeToken<List<MatchType>>() {}.type
                val list: List<MatchType>? = JsonUtil.parseToList(PaperDBManager.getMatchRewardDtoList(), type)
                // SparseArray keyed by reward type; if a type repeats, its last typeName wins.
                val map = SparseArray<String>()
                if (!list.isNullOrEmpty()) {
                    for (rewardType in list) {
                        map.put(rewardType.type, rewardType.typeName)
                    }
                }
                var index = 0
                for (rewardCode in it) {
                    if (index > 0) {
                        reward.append("，")
                    }
                    var rewardString = ""
                    rewardString = if (rewardCode == 5) {//类型 5 取比赛自带的奖励描述
                        data.matchReward ?: ""
                    } else {
                        map[rewardCode] ?: ""
                    }
                    reward.append(rewardString)
                    index++
                }
            }
        }
        return reward.toString()
    }

    /**
     * Formats the integrity-score range. With both bounds → "min≤诚信分≤max"; only min → "诚信分≥min";
     * only max → "诚信分≤max". A min of -999999 is handled like a missing min, so (-999999, 100)
     * gives "诚信分≤100" and (-999999, null) gives "".
     */
    private fun qualification(rule: Qualification): String {
        var result = ""
        if (rule.min != null && rule.min != -999999 && rule.max != null) {
            result = rule.min!!.toString() + "≤诚信分≤" + rule.max!!.toString()
        } else if (rule.min != null) {
            if (rule.min != -999999) {
                result = "诚信分≥" + rule.min!!.toString()
            } else if (rule.max != null) {
                result = "诚信分≤" + rule.max!!.toString()
            }
        } else if (rule.max != null) {
            result = "诚信分≤" + rule.max!!.toString()
        }
        return result
    }

    /**
     * 绑定比赛时间日历
     */
    private fun bindMatchTime() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        val currentServerTime = data.nowTime ?: 0L
        // Compares against the server's nowTime, not the device clock. A missing end or now
        // defaults to 0, so a missing endTime with a positive nowTime counts as ended.
        val isEnd = endTime < currentServerTime

        if (isEnd) {
            mView?.showMatchTimeEnd()
            return
        }

        //距离结束
        val intervalDays = TimeUtil.timeIntervalFromNow(endTime)
        val distanceEnd = "距结束还有：$intervalDays" + "天"
        var time1 = ""
        var time2 = ""
        // Only the first two upcoming slots are shown; a single slot leaves time2 empty.
        data.recentTimeList?.let {
            if (it.isNotEmpty()) {
                time1 = getDayTimeString(it[0])
                if (it.size > 1) {
                    time2 = getDayTimeString(it[1])
                }
            }
        }

        mView?.setMatchTime(distanceEnd, time1, time2)
    }

    /**
     * Formats one slot as the date plus "全天" when TimeUtil judges the range a whole day, otherwise
     * as the date plus start and end times from getHour2MinuFromDate. Null bounds are treated as
     * 0.
     */
    private fun getDayTimeString(time: com.xh.abrustu.chinesebasic.competition.bean.Time) : String {
        val timeFrom = time.timeFrom ?: 0L
        val timeTo = time.timeTo ?: 0L
        val date = TimeUtil.getDateAndWeek(timeFrom)
        var timeString: String
        timeString = if (TimeUtil.isWholeDay(timeFrom, timeTo)) {
            date + "：全天"
        } else {
            // java.sql.Date is used here as a java.util.Date subclass carrying the epoch millis.
            val timeFromString = TimeUtil.getHour2MinuFromDate(Date(timeFrom))
            val timeToString = TimeUtil.getHour2MinuFromDate(Date(timeTo))
            "$date：$timeFromString-$timeToString"
        }
        return timeString
    }

    /**
     * 代做题书目（选区）
     */
    private fun bindMatchBooks() {
        val data = detailData!!
        // Besides handing the list to the view, each book is registered with the BookProxyManager
        // singleton, with a null subject or type mapped to 0.
        data.bookInfoList?.let {
            if (it.isEmpty()) {
                return
            }
            mView?.setBookInfoList(data.bookInfoList!!)
            val bookProxy = BookProxyManager.getInstance()
            for (book in it) {
                val bean = BookProxyManager.BookProxyBean()
                bean.bookId = book.bookId
                bean.bookName = book.bookName
                bean.bookSubject = book.subjectId ?: 0
                bean.bookType = book.type ?: 0
                bookProxy.putBook(bean)
            }
        }
    }

    /**
     * Remembers the tapped index and stores that book's id for this match, so setSelectedBook can
     * restore it on a later load.
     */
    fun onBookClick(position: Int) {
        selectedPosition = position
        saveSelectedBook(matchId)
    }

    /**
     *     本地保存用户的选择
     */
    private fun saveSelectedBook(matchId: String) {
        // Saves only when the position maps to a book with a non-empty id and matchId is set;
        // otherwise nothing is stored.
        var bookId: String? = null
        selectedPosition?.let {
            val position = it
            bookId = detailData?.bookInfoList?.get(position)?.bookId
        }
        if (!bookId.isNullOrEmpty() && matchId.isNotEmpty()) {
            mModel.saveSelectedBook(matchId, bookId!!)
        }
    }

    /**
     * 底部固定栏展示比赛状态，判断是否赛前，赛前展示倒计时
     */
    private fun bindMatchStatus() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        val currentServerTime = data.nowTime ?: 0L
        //绘制底部统一按钮
        setBottomLayout(currentServerTime)

        // Also true when both times default to 0, so no timer starts when the end time is missing.
        if (currentServerTime >= endTime) {//比赛结束
            return
        }
        //比赛未开始或者比赛进行中，开启一个定时器执行
        countDownTask?.dispose()
        // The first tick fires immediately (delay 0), so tick n passes nowTime + n*1000. E.g.
        // nowTime 10_000 ms at tick 3 → 13_000. The clock is projected from the server snapshot,
        // not fetched again.
        countDownTask = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //每秒按已过秒数推算当前服务器时间
                    setBottomLayout(currentServerTime + it * 1_000)
                }, { error ->
                    CustomToastUtil.showErrorToast(error.message)
                })
    }

    /**
     * Picks one of four states by comparing the given time with startTime and endTime. More than 5
     * minutes before start → before-start countdown; within the last 5 minutes → start-soon
     * countdown; between start and end → ongoing; otherwise end. E.g. start 1_000_000 and now
     * 800_000 leave 200_000 ms, under 300_000, so start-soon shows "3分20秒".
     */
    private fun setBottomLayout(currentServerTime: Long) {
        val startTime = detailData?.startTime ?: 0L
        val endTime = detailData?.endTime ?: 0L
        if (currentServerTime < startTime - 60_000L * 5) {//赛前
            val countdown = getCountdownTimeText(startTime - currentServerTime)
            mView?.setMatchStatusBeforeStart(countdown)
        } else if (currentServerTime < startTime) {//即将开始，距离比赛开始小于5分钟
            val countdown = getCountdownTimeText(startTime - currentServerTime)
            mView?.setMatchStatusStartSoon(countdown)
        } else if (currentServerTime < endTime) {//比赛进行中
            if (isMatchOngoing.not()) {
                //设置默认选中的书籍
                setSelectedBook()
                // integral is converted to Int, or 0 when absent.
                mView?.setMatchStatusOngoing(detailData!!.integral?.toInt() ?: 0)
                isMatchOngoing = true
            }
        } else {//比赛结束
            // Ending stops the timer, clears the selected book's flag and forgets the selection,
            // so a later answerQuestion reports that no book is chosen.
            countDownTask?.dispose()
            selectedPosition?.let {
                detailData?.bookInfoList?.get(it)?.selected = false
            }
            mView?.setMatchStatusEnd()
            isGameEnd = true
            selectedPosition = null
        }
    }

    /**
     * Runs once on entering the ongoing state. It restores the saved book for this match; if no id
     * is saved or the id is no longer listed, indexOfFirst's -1 is clamped to 0 and the first book
     * is chosen. The choice is saved again and the view is told which row to refresh.
     */
    private fun setSelectedBook() {
        val books = detailData?.bookInfoList ?: return
        if (matchId.isEmpty() || books.isEmpty()) {
            return
        }
        //获取最近选中的书，找不到时默认第一本
        var position = 0
        val savedBookId = mModel.getSelectedBook(matchId)
        if (savedBookId.isNullOrEmpty().not()) {
            position = books.indexOfFirst {
                it.bookId == savedBookId
            }.coerceAtLeast(0)
        }
        selectedPosition = position
        books[position].selected = true
        saveSelectedBook(matchId)
        mView?.notifyBookList(selectedPosition!!)
    }

    /**
     * Shows only the largest unit, truncated: over a day → days, over an hour → hours, at least a
     * minute → minutes and seconds, else seconds. E.g. 90_061_000 ms → "1天"; exactly 3_600_000 is
     * not over an hour, so it gives "60分0秒".
     */
    private fun getCountdownTimeText(timeInterval: Long): String {
        var countText: String
        countText = if (timeInterval > 1000 * 60 * 60 * 24) {
            val days = timeInterval / (1000 * 60 * 60 * 24)
            "${days}" + "天"
        } else if (timeInterval > 1000 * 60 * 60) {
            val hours = timeInterval / (1000 * 60 * 60)
            "${hours}" + "小时"
        } else if (timeInterval >= 1000 * 60) {
            val minute = timeInterval / (1000 * 60)
            val seconds = (timeInterval - minute * 1_000 * 60) / 1_000
            "${minute}" + "分" + "${seconds}" + "秒"
        } else {
            val seconds = timeInterval / (1000)
            "${seconds}" + "秒"
        }
        return countText
    }

    /**
     * Does nothing until a detail with both start and end times has loaded; slot times are copied
     * into the calendar's own Time type.
     */
    fun showCalendar(activity: SeaElectionDetailActivity) {
        if (detailData == null || detailData!!.startTime == null || detailData!!.endTime == null) {
            return
        }
        val calendarDialog = LookCptCalenderDialog()
        val gameTimeBean = GameTimeBean()
        val data = detailData!!
        gameTimeBean.startTime = data.startTime!!
        gameTimeBean.endTime = data.endTime!!
        gameTimeBean.weekBeanList = data.weekDayList
        gameTimeBean.timeList = data.timeList?.map { com.xh.abrustu.chinese.competition.bean.Time(it.timeFrom, it.timeTo) }
        calendarDialog.dataSource = gameTimeBean
        calendarDialog.show(activity.supportFragmentManager)
    }

    /**
     * 跳转到[往期试炼]页面
     */
    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        // Needs a loaded detail; the history screen receives matchId and matchName as extras.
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
     * Checks in order a non-empty book list, a selected index within range, then matchId and
     * correctRate, each failure with its own toast. On success a
     * SelectQuestionForSeaElectionPresenter performs the selection and may call back asking to
     * switch books.
     */
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        val books = detailData?.bookInfoList
        if (books.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("书籍列表为空")
            return
        }
        val bookCount = books.size
        if (selectedPosition == null || selectedPosition!! < 0 || selectedPosition!! >= bookCount) {
            CustomToastUtil.showErrorToast("没有选择做题书籍")
            return
        }
        val book = books[selectedPosition!!] ?: return
        if (matchId.isEmpty() || detailData == null || detailData?.correctRate == null) {
            CustomToastUtil.showErrorToast("做题参数不正确")
            return
        }
        val questionPresenter = SelectQuestionForSeaElectionPresenter(book, matchId, detailData?.correctRate!!, detailData!!.wrongRest)
        questionPresenter.selectQuestion(activity, object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
            override fun onShowProgress() {
                activity.showProgress()
            }

            override fun onHideProgress() {
                activity.hideProgress()
            }

            override fun onChangeBookAnswerQuestion(bookId: String) {
                changeBookAndAnswerQuestion(bookId)
            }

        })
    }

    /**
     * 在书籍列表中找到与[bookId]相等的书籍，选中后执行[answerQuestion]
     */
    private fun changeBookAndAnswerQuestion(bookId: String) {
        // Scans every book without breaking, so if ids repeat, the last match wins.
        val books = detailData?.bookInfoList ?: return
        var position: Int? = null
        for ((index, book) in books.withIndex()) {
            if (book.bookId == bookId) {
                position = index
            }
        }
        if (position == null) {
            CustomToastUtil.showErrorToast("未找到书籍")
            return
        }

        // Clears the old flag before setting the new one, so only one book is marked selected.
        selectedPosition?.let {
            books[it].selected = false
        }

        books[position].selected = true
        selectedPosition = position
        mView?.notifyBookList(selectedPosition!!)

        // Retries answerQuestion only when the view is the activity itself; otherwise the switch
        // ends after updating the list.
        val activity = mView as? SeaElectionDetailActivity ?: return

        answerQuestion(activity)
    }

    /**
     * 参数：
     * match_id：选区比赛Id
     * matchName：比赛名称
     */
    fun startRankList(activity: Activity) {
        // Needs both matchId and a non-empty matchName before routing to the rank list.
        if (matchId.isEmpty() || detailData?.matchName.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
            return
        }

        CptRouter.nextMatchAuditionRank(activity, matchId, detailData?.matchName)
    }

    fun showPoster() {
        // 5 is passed as the poster type; the poster field is null if no detail has loaded.
        val data = MatchPosterResponse(matchId, 5, detailData?.matchPoster)
        mView?.showPoster(data)
    }

    fun onDestroy() {
        // Disposes the timer only when it exists and is still active.
        if (countDownTask != null && countDownTask?.isDisposed?.not() ?: false) {
            countDownTask?.dispose()
        }
    }

    /**
     * Opens the commitment letter for the current round; does nothing before the detail loads.
     */
    fun nextCommitmentLetter(activity: Activity) {
        if (detailData != null) {
            val roundNumber = detailData!!.commitmentInfo?.roundNumber
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber!!)
        }
    }

    /**
     * Same as the overload above, and also forwards isShowSign to the router.
     */
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (detailData != null) {
            val roundNumber = detailData!!.commitmentInfo?.roundNumber
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber!!, isShowSign)
        }
    }
}
