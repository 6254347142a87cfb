/*
 * Presents one match's detail screen. init reads the match id from the bundle, the model fetches
 * the detail, and bindData pushes title, summary, schedule, books, correct rate and status to the
 * view in that order. The fetched response is kept as shared state, and later actions read it, so
 * they assume it has loaded. A one-second RxJava ticker advances the server-supplied time locally
 * and moves the bottom status through before-start, starting-soon, ongoing and ended. The chosen
 * book is tracked by list index, marked on the book beans, saved per match through the model, and
 * used to launch question selection.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.chinese.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.chinese.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.chinese.competition.model.SeaElectionDetailModel
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.chinese.competition.view.ISeaElectionDetailView
import com.xh.abrustu.chinese.competition.view.SeaElectionDetailActivity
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
import kotlin.math.max

class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {
    /**
     * Model that owns the network request and the per-match storage of the chosen book id.
     */
    private val mModel: ISeaElectionDetailModel = SeaElectionDetailModel()
    /**
     * Set only by init, and reading it before init throws, so init must run first.
     */
    lateinit var matchId: String
    /**
     * Last successful detail response. It is null until the first request succeeds, and the bind
     * steps read it with !!.
     */
    private var detailData: CptSeaElectionDetailResponse? = null
    /**
     * Becomes true once the status reaches the ended branch, and from then on it hides the
     * commitment entry.
     */
    private var isGameEnd: Boolean = false
    /** 是否显示承诺函入口 */
    var showCommitment = false

    /** 是否已进入比赛中状态 */
    private var isMatchOngoing: Boolean = false

    /** 倒计时任务 */
    private var countDownTask: Disposable? = null

    /**
     * Index into detailData.bookInfoList, or null when no book is chosen. Other methods index the
     * list with it directly, so it must stay within the list's bounds.
     */
    private var selectedPosition: Int? = null  // 记录选中的书籍在 bookList 中的 position

    fun init(bundle: Bundle?) {
        LogUtils.d("修复补丁已应用")
        // A missing bundle or key gives an empty id, which requestData rejects with a toast before
        // making any request.
        val id = bundle?.getString("matchId") ?: ""
        matchId = id
        requestData()
    }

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
                // Resetting this lets a fresh response run the one-time ongoing setup again when
                // the status is bound.
                isMatchOngoing = false
                bindData()
            }

            override fun onError(bean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }
        })
    }

    /** 是否显示承诺函模块 */
    fun showCommitmentState(): Boolean {
        // The flag changes only when data exists, so before loading the previous value (at first
        // false) is returned. Example: commitment true, sign false and the match not ended gives
        // true.
        detailData?.let {
            showCommitment = it.commitment && !it.sign && !isGameEnd
        }
        return showCommitment
    }

    private fun showCommitmentBtn(): Boolean {
        // Button visibility depends only on the commitment flag, while showCommitmentState also
        // checks signing and the end of the match.
        return detailData?.commitment ?: false
    }

    private fun bindData() {
        if (detailData == null) return

        // bindMatchStatus runs last because it can call setSelectedBook and notify the book list,
        // and by then bindMatchBooks has already handed the books to the view.
        bindTitle()
        bindMatchSummary()
        bindMatchTime()
        bindMatchBooks()
        mView?.setCorrectRate(detailData!!.correctRate?.toString() ?: "")
        bindMatchStatus()
    }


    /**
     * 绑定主标题
     */
    private fun bindTitle() {
        val title = detailData!!

        // A missing bound formats as empty text, so a match with no end time shows "start~".
        val startTimeStr = if (title.startTime != null) {
            TimeUtil.getTimeDetail(title.startTime!!)
        } else {
            ""
        }
        val endTimeStr = if (title.endTime != null) {
            TimeUtil.getTimeDetail(title.endTime!!)
        } else {
            ""
        }

        mView?.setTitle(title.matchName, "${startTimeStr}~${endTimeStr}")
    }

    /**
     * 绑定比赛概要信息
     */
    private fun bindMatchSummary() {
        val data = detailData!!
        val matchQualificationDtoList = data.matchQualificationDtoList
        var limit = ""
        if (!matchQualificationDtoList.isNullOrEmpty()) {
            // Only the first qualification entry is used, and only when its type is 1; otherwise
            // the limit stays empty.
            if(matchQualificationDtoList[0].type == 1){
                limit = qualification(qualification = matchQualificationDtoList[0])
            }
        }

        val reward = getRewardString(data)
        val hasPoster = !data.matchPoster.isNullOrEmpty()

        mView?.bindMatchSummary(limit, reward, data.matchDescribe, data.matchRule, hasPoster, showCommitmentBtn())
    }

    private fun getRewardString(data: CptSeaElectionDetailResponse): String {
        var reward = ""
        val matchRewardList = data.matchRewardList
        if (!matchRewardList.isNullOrEmpty()) {
            // Reward type names come from a cached JSON list. If that list is absent or empty, the
            // map stays empty and those ids render as empty text.
            val matchTypes: List<MatchType>? = JsonUtil.parseToList(
                PaperDBManager.getMatchRewardDtoList(),
                object : TypeToken<List<MatchType>?>() {}.type)
            val map = SparseArray<String?>()
            if (!matchTypes.isNullOrEmpty()){
                for (type in matchTypes) {
                    map.put(type.type, type.typeName)
                }
            }
            val stringBuilder = StringBuilder()
            // A separator goes before every entry after the first, even when the entry's text is
            // empty. Example: ids [1, 5] with type 1 named "A" and matchReward "B" give "A，B"; ids
            // [2, 5] with no name for 2 give "，B".
            for ((index, id) in matchRewardList.withIndex()) {
                if (index > 0) {
                    stringBuilder.append("，")
                }
                // Id 5 takes the free text from matchReward instead of the type table.
                val typeStr: String = if (id == 5) {
                    data.matchReward ?: ""
                } else {
                    map[id] ?: ""
                }
                stringBuilder.append(typeStr)
            }
            reward = stringBuilder.toString()
        }
        return reward
    }

    /**
     * When both bounds are present, the range form is used, unless min is -999999, which is never
     * shown: then only max is. With only min, -999999 produces no text.
     */
    private fun qualification(qualification: Qualification?): String { // qualification：资格
        // Examples: min 60 and max 100 give "60≤诚信分≤100"; min 60 and max null give "诚信分≥60"; min
        // -999999 and max 80 give "诚信分≤80"; min null and max 80 also give "诚信分≤80".
        var limit = ""
        if (qualification != null) {
            val min = qualification.min
            val max = qualification.max
            if (min != null && min != -999999 && max != null) {
                limit = min.toString() + "≤诚信分≤" + max
            } else if (min != null) {
                if (min != -999999) {
                    limit = "诚信分≥$min"
                } else {
                    if (max != null) {
                        limit = "诚信分≤$max"
                    }
                }
            } else if (max != null) {
                limit = "诚信分≤$max"
            }
        }
        return limit
    }

    /**
     * 绑定比赛起止时间
     */
    private fun bindMatchTime() {
        val data = detailData!!
        // Null times default to 0, so a null end time with a positive now time counts as ended.
        val endTime = data.endTime ?: 0L

        if (endTime < (data.nowTime ?: 0L)) {
            // 比赛已结束
            mView?.showMatchTimeEnd()
            return
        }

        // The day count comes from TimeUtil relative to the device clock, while the ended check
        // above uses the server's nowTime.
        val endTimeStr = "距结束还有：" + TimeUtil.timeIntervalFromNow(endTime) + "天"

        val timeList = data.recentTimeList
        var todayStr = ""
        var tomorrowStr = ""
        // The first two entries of recentTimeList fill the today and tomorrow lines; with a single
        // entry, tomorrow stays empty.
        if (!timeList.isNullOrEmpty()) {
            todayStr = getDayTimeString(timeList[0])
            if (timeList.size > 1) {
                tomorrowStr = getDayTimeString(timeList[1])
            }
        }

        mView?.setMatchTime(endTimeStr, todayStr, tomorrowStr)
    }

    private fun getDayTimeString(time: Time): String {
        val timeFrom = time.timeFrom ?: 0L
        val timeTo = time.timeTo ?: 0L
        val date = TimeUtil.getDateAndWeek(timeFrom)
        // A span that TimeUtil treats as the whole day shows "全天". Otherwise the start and end are
        // shown as hour-minute text joined by "-".
        if (TimeUtil.isWholeDay(timeFrom, timeTo)) {
            return "$date：全天"
        } else {
            val startTime = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeFrom))
            val endTime = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeTo))
            return "$date：$startTime-$endTime"
        }
    }

    /**
     * 绑定比赛书籍列表
     */
    private fun bindMatchBooks() {
        val data = detailData!!
        val bookInfoList = data.bookInfoList
        // A null or empty list returns before the view or the cache is touched.
        if (bookInfoList.isNullOrEmpty()) return

        mView?.setBookInfoList(data.bookInfoList)

        // 缓存书籍信息
        val proxyManager = BookProxyManager.getInstance()
        // Each book is registered with BookProxyManager, with a missing subject or type stored as
        // 0.
        for (item in bookInfoList) {
            val proxyBean = BookProxyManager.BookProxyBean()
            proxyBean.bookId = item.bookId
            proxyBean.bookName = item.bookName
            proxyBean.bookSubject = item.subjectId ?: 0
            proxyBean.bookType = item.type ?: 0
            proxyManager.putBook(proxyBean)
        }
    }

    /**
     * 书籍点击回调
     */
    fun onBookClick(position: Int) {
        // Only the index is recorded here; this method does not change the selected flags on the
        // beans.
        selectedPosition = position
        // 保存用户选择的书籍
        saveSelectedBook(matchId)
    }

    private fun saveSelectedBook(matchId: String){
        // The position must be a valid index of bookInfoList. Nothing is saved when no book is
        // selected, the book has no id, or the match id is empty.
        val bookId = selectedPosition?.let { position ->
            detailData?.bookInfoList?.get(position)?.bookId
        }
        if (!bookId.isNullOrEmpty() && matchId.isNotEmpty()) {
            mModel.saveSelectedBook(matchId, bookId)
        }
    }

    // 绑定比赛状态
    private fun bindMatchStatus() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        // 现在的时间戳
        val nowTime = data.nowTime ?: 0L
        // Renders the status once right away. When the match has already ended at load time, no
        // ticker starts and this single call shows the ended state.
        setBottomLayout(nowTime)
        if (nowTime < endTime) {
            // Disposing the previous ticker keeps a repeated bind from running two timers.
            countDownTask?.dispose()
            countDownTask =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Ticks count the seconds since subscription, and tick 0 arrives at once.
                        // The displayed time is nowTime plus the elapsed seconds. Example: nowTime
                        // 1,000,000 ms at tick 3 gives 1,003,000.
                        setBottomLayout(nowTime + it * 1000)
                    }, {
                        CustomToastUtil.showErrorToast(it.message)
                    })
        }
    }

    private fun setBottomLayout(currentServerTime: Long) {
        val startTime = detailData?.startTime ?: 0L
        val endTime = detailData?.endTime ?: 0L
        // The branches are checked in order against start and end. Example with startTime
        // 1,000,000 ms: at 600,000 the start is more than 300,000 ms away, so the first branch
        // shows "6分40秒"; at 800,000 the starting-soon branch shows "3分20秒".
        when {
            // 比赛距离开始大于 5 分钟，显示距开始时间
            currentServerTime < startTime - 5 * 60 * 1000 -> {
                val countdown = getCountdownTimeText(startTime - currentServerTime)
                mView?.setMatchStatusBeforeStart(countdown)
            }
            // 比赛距离开始小于 5 分钟
            currentServerTime < startTime -> {
                val countdown = getCountdownTimeText(startTime - currentServerTime)
                mView?.setMatchStatusStartSoon(countdown)
            }
            // 比赛已开始
            currentServerTime < endTime -> {
                // The flag makes the default book selection and the ongoing display happen once
                // per loaded response, even though the ticker calls this every second.
                if (!isMatchOngoing) {
                    // 只执行一次
                    // 选择默认书籍
                    setSelectedBook()

                    // 显示比赛中状态
                    val integral = detailData!!.integral
                    mView?.setMatchStatusOngoing(integral?.toInt() ?: 0)
                    isMatchOngoing = true
                }
            }
            // 比赛结束
            else -> {
                // Stops the ticker from inside its own callback. The book's selected flag and
                // selectedPosition are then cleared, so answerQuestion refuses to start.
                countDownTask?.dispose()
                // 移除书籍选择
                if (selectedPosition != null) {
                    detailData?.bookInfoList?.get(selectedPosition!!)?.selected = false
                }
                mView?.setMatchStatusEnd()
                isGameEnd = true
                selectedPosition = null
            }
        }
    }

    /**
     * 设置默认书籍到做题中
     */
    private fun setSelectedBook() {
        // Needs both a match id and books; otherwise no default is chosen and selectedPosition is
        // unchanged.
        val bookList = detailData?.bookInfoList ?: return
        if (matchId.isEmpty() || bookList.isEmpty()) return

        // 从缓存中获取上次选择的书籍id
        val bookId = mModel.getSelectedBook(matchId)
        // 找到该书籍对应的位置，如果存在就设置，找不到就默认选择第一个
        selectedPosition = if (!bookId.isNullOrEmpty()) {
            val index = bookList.indexOfFirst { it.bookId == bookId }
            // A saved id that is not in the list gives index -1, which max turns into 0, the first
            // book.
            max(0, index) // 防止为 -1
        } else {
            0
        }

        // The chosen index is saved again, so the first book becomes the stored choice when the
        // saved id was not found.
        bookList[selectedPosition!!].selected = true

        // 保存书籍选择
        saveSelectedBook(matchId)

        mView?.notifyBookList(selectedPosition!!)
    }

    private fun getCountdownTimeText(timeInterval: Long): String {
        // Units are picked by strict thresholds, and values truncate. Examples: 90,061,000 ms
        // gives "1天"; exactly 86,400,000 gives "24小时"; 3,661,000 gives "1小时"; exactly 3,600,000
        // gives "60分0秒"; 59,999 gives "59秒".
        val countdownText = when {
            timeInterval > 24 * 3600 * 1000 -> {
                "${timeInterval / (24 * 3600 * 1000)}天"
            }
            timeInterval > 3600 * 1000 -> {
                "${timeInterval / (3600 * 1000)}小时"
            }
            timeInterval >= 60 * 1000 -> {
                //60秒以上
                val minute = timeInterval / (60 * 1000)
                val second = (timeInterval - minute * 60 * 1000) / 1000
                "${minute}分${second}秒"
            }
            else -> {
                //不足60秒
                "${timeInterval / 1000}秒"
            }
        }
        return countdownText
    }

    /**
     * 查看日程表
     */
    fun showCalendar(activity: SeaElectionDetailActivity) {
        // Both bounds are required because they are unwrapped with !! below.
        if (detailData == null || detailData!!.startTime == null || detailData!!.endTime == null) return

        val dialog = LookCptCalenderDialog()

        val beanRequest = GameTimeBean()
        val detailResponse = detailData!!
        beanRequest.startTime = detailResponse.startTime!!
        beanRequest.endTime = detailResponse.endTime!!
        beanRequest.weekBeanList = detailResponse.weekDayList
        beanRequest.setTimeList(detailResponse.timeList)

        dialog.setDataSource(beanRequest)

        dialog.show(activity.supportFragmentManager)
    }

    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        if (matchId.isEmpty() || detailData == null) return

        val intent = Intent()
        // The history screen receives the match id and name as intent extras under these keys.
        intent.putExtra("matchId", matchId)
        intent.putExtra("matchName", detailData?.matchName)
        intent.setClass(activity, CptAuditionHistoryActivity::class.java)
        activity.startActivity(intent)
    }


    // 点击答题按钮
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        // 书籍数据异常判断
        val bookInfoList = detailData?.bookInfoList
        // Checks run in order: a non-empty book list, then a selected index inside the list, then
        // the match id and correct rate. Each failure shows its own toast.
        if (bookInfoList.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("书籍列表为空")
            return
        }
        val size = detailData?.bookInfoList?.size ?: 0
        if (selectedPosition == null || selectedPosition!! < 0 || selectedPosition!! >= size) {
            CustomToastUtil.showErrorToast("没有选择做题书籍")
            return
        }
        val bookInfo = detailData?.bookInfoList?.get(selectedPosition!!) ?: return

        // 参数异常判断
        if (matchId.isEmpty() || detailData?.correctRate == null || detailData == null) {
            CustomToastUtil.showErrorToast("做题参数不正确")
            return
        }


        // The sub-presenter can ask for another book through onChangeBookAnswerQuestion. That
        // reselects the book and calls answerQuestion again with the new selection.
        val presenter = SelectQuestionForSeaElectionPresenter(bookInfo, matchId, detailData!!.correctRate!!, detailData!!.wrongRest)
        presenter.selectQuestion(activity, object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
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

    private fun changeBookAndAnswerQuestion(bookId: String) {
        val bookList = detailData?.bookInfoList ?: return
        // 在列表中找到该书籍对应的 position
        var position: Int? = null
        // The loop does not stop at the first match, so with duplicate ids the last matching index
        // is used.
        for ((index, item) in bookList.withIndex()) {
            if (item.bookId == bookId) {
                position = index
            }
        }
        if (position == null) {
            CustomToastUtil.showErrorToast("未找到书籍")
            return
        }
        // 取消之前的选择
        if (selectedPosition != null) {
            // The old flag is cleared before the new one is set, so only one book stays marked
            // while the old index is still valid.
            bookList[selectedPosition!!].selected = false
        }
        // 选中新的书籍
        bookList[position].selected = true
        selectedPosition = position
        // 通知 view 刷新书籍列表
        mView?.notifyBookList(selectedPosition!!)
        // 获取 activity 回调
        val activity: SeaElectionDetailActivity? = mView as? SeaElectionDetailActivity
        // Re-entry into answerQuestion happens only when the view is the activity itself.
        // Otherwise the new selection is shown, but no questions are requested.
        if (activity == null) return
        answerQuestion(activity)
    }

    fun startRankList(activity: Activity) {
        // Opening the ranking needs both a match id and a non-empty match name.
        if (matchId.isNotEmpty() && !detailData?.matchName.isNullOrEmpty()) {
            CptRouter.nextMatchAuditionRank(activity, matchId, detailData?.matchName)
        } else {
            CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
        }
    }

    fun showPoster() {
        // The poster payload carries the match id, the fixed value 5 and the poster data, which is
        // null when detail has not loaded.
        val response = MatchPosterResponse(
            matchId,
            5,
            detailData?.matchPoster
        )
        mView?.showPoster(response)
    }

    fun onDestroy() {
        // Must be called when the view is torn down, so the ticker stops updating it.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
    }

    fun nextCommitmentLetter(activity: Activity){
        if (detailData != null){
            // The !! needs commitmentInfo and its roundNumber present once detail data is loaded;
            // if either is null, it throws.
            CptRouter.nextCommitmentLetter(activity, matchId, detailData?.commitmentInfo?.roundNumber!!)
        }
    }

    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean){
        if (detailData != null){
            // Same as the overload above, and also passes whether the sign part is shown.
            CptRouter.nextCommitmentLetter(activity, matchId, detailData?.commitmentInfo?.roundNumber!!, isShowSign)
        }
    }
}
