/*
 * Drives a competition detail screen. init reads a match id from the bundle and requests the
 * detail through the model. On success the response is stored in detailData, and bindData pushes
 * the title, summary, time, books, correct rate and bottom status to the view. A one-second RxJava
 * interval, seeded from the server's nowTime, re-evaluates the bottom status through the
 * before-start, starting-soon, ongoing and ended states. The chosen book index is shared by the
 * status logic, the click handler and the answer flow, and is persisted per match id through the
 * model. Most public methods return early or read null-safely until detailData is loaded, and
 * onDestroy disposes the timer.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.chinese.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.abrustu.math.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.math.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.math.competition.model.SeaElectionDetailModel
import com.xh.abrustu.math.competition.utils.CptRouter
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

class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {
    private val mModel: ISeaElectionDetailModel

    /**
     * Set only when the bottom status reaches the ended branch; from then on showCommitmentState
     * returns false whenever detail data exists.
     */
    private var isGameEnd: Boolean = false

    init {
        mModel = SeaElectionDetailModel()
    }

    var showCommitment: Boolean = false

    private var detailData: CptSeaElectionDetailResponse? = null
    private var countDownTask: Disposable? = null

    /**
     * Makes the ongoing setup (restoring the saved book and showing the integral) run once on
     * entering the ongoing window rather than on every tick.
     */
    private var isMatchOngoing = false
    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException, so init
     * must run before any other public method.
     */
    lateinit var matchId: String
    /**
     * Index into detailData's bookInfoList, or null when no book is chosen. Book clicks,
     * setSelectedBook and changeBookAndAnswerQuestion set it, and the ended state clears it.
     */
    private var selectedPosition: Int? = null

    fun init(bundle: Bundle?) {
        LogUtils.d("修复补丁已应用")
        // A missing bundle or key yields an empty id, which requestData rejects with a toast and
        // no request.
        matchId = bundle?.getString("matchId") ?: ""
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        if (matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        mView?.showProgress()
        // 请求详情数据
        mModel.requestMatchDetail(matchId, object : AbstractOnApiListener<CptSeaElectionDetailResponse>() {
            override fun onSuccess(data: CptSeaElectionDetailResponse?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析异常")
                    return
                }
                detailData = data
                // A fresh response may land inside the ongoing window again, and this reset lets
                // the next status evaluation rerun setSelectedBook.
                isMatchOngoing = false // 确保初始状态正确
                bindData()
            }

            override fun onError(bean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }
        })
    }

    fun showCommitmentState(): Boolean {
        if (detailData != null){
            // Recomputed only when data exists; otherwise the last value, initially false, is
            // returned. Example: commitment true, sign false and not ended gives true, and after
            // the ended state it gives false.
            showCommitment = detailData!!.commitment && !detailData!!.sign && !isGameEnd
        }
        return showCommitment
    }


    /**
     * 显示承诺书按钮
     */
    private fun showCommitmentBtn(): Boolean {
        return detailData?.commitment == true
    }

    private fun bindData() {
        // bindMatchStatus runs last because it evaluates the status immediately and starts the
        // timer, whose ongoing branch refreshes the book list that bindMatchBooks has already
        // handed to the view.
        val data = detailData ?: return

        // 标题和时间
        bindTitle()

        // 比赛概况
        bindMatchSummary()

        // 比赛时间
        bindMatchTime()

        // 选择书籍
        bindMatchBooks()

        // 正确率
        mView?.setCorrectRate(data.correctRate?.toString())

        // 底部状态栏
        bindMatchStatus()
    }

    /**
     * 绑定标题
     */
    private fun bindTitle() {
        val data = detailData!!
        val startTime = data.startTime
        // A null start or end becomes an empty string, so the range can degrade to a bare "~".
        val startTimeDetail = if (startTime != null) TimeUtil.getTimeDetail(startTime) else ""

        val endTime = data.endTime
        val endTimeDetail = if (endTime != null) TimeUtil.getTimeDetail(endTime) else ""

        mView?.setTitle(data.matchName, "$startTimeDetail~$endTimeDetail")
    }

    /**
     * 绑定比赛概况
     */
    private fun bindMatchSummary() {
        val data = detailData!!

        // 资格要求
        val qualificationList = data.matchQualificationDtoList
        val qualification = if (qualificationList.isNullOrEmpty()) {
            ""
        } else {
            // Only the first qualification entry is examined. Type 1 is formatted as a score
            // range, and every other type gives an empty string.
            when (qualificationList[0].type) {
                1 -> qualification(qualificationList[0])
                else -> ""
            }
        }

        // 奖励
        val registerFees = getRewardString(data)

        // 海报
        val hasPoster = !data.matchPoster.isNullOrEmpty()

        mView?.bindMatchSummary(
            qualificationString = qualification,
            rewardString = registerFees,
            matchDescribe = data.matchDescribe,
            matchRule = data.matchRule,

            showPosterBtn = hasPoster,
            showCommitmentBtn = showCommitmentBtn()
        )
    }

    /**
     * 从奖励列表获取奖励类型字符串
     */
    private fun getRewardString(data: CptSeaElectionDetailResponse): String {
        val rewardList = data.matchRewardList
        if (rewardList.isNullOrEmpty()) {
            return ""
        }

        // 从PaperDBManager获取奖励类型信息
        val rewardDtoListJson = PaperDBManager.getMatchRewardDtoList()
        // The id-to-name table comes from cached JSON in PaperDBManager. If the list is null or
        // empty, every id other than 5 resolves to an empty name.
        val rewardDtoList = JsonUtil.parseToList<MatchType>(
            rewardDtoListJson,
            object : TypeToken<List<MatchType>>() {}.type
        )

        // 创建奖励类型ID到名称的映射
        val rewardTypeMap = SparseArray<String>()
        if (!rewardDtoList.isNullOrEmpty()) {
            for (type in rewardDtoList) {
                rewardTypeMap.put(type.type, type.typeName)
            }
        }

        // 构建奖励字符串
        val rewardBuilder = StringBuilder()
        var index = 0
        // Names are joined with a full-width comma in list order. Example: rewardList [5, 2] with
        // matchReward "A" and type 2 named "B" gives "A，B". An unknown id still adds its
        // separator, so [5, 9] gives "A，".
        for (rewardId in rewardList) {
            if (index > 0) {
                rewardBuilder.append("，")
            }
            val rewardName = if (rewardId == 5) {
                // 类型5特殊处理，使用接口返回的matchReward
                data.matchReward ?: ""
            } else {
                // 其他类型从映射表获取
                rewardTypeMap.get(rewardId) ?: ""
            }
            rewardBuilder.append(rewardName)
            index++
        }

        return rewardBuilder.toString()
    }

    private fun qualification(qualification: Qualification): String {
        // Worked cases: min 60 and max 100 gives "60≤诚信分≤100"; min 60 and max null gives "诚信分≥60";
        // min -999999 and max 80 gives "诚信分≤80"; both null gives "". A min of -999999 is handled
        // exactly like a missing min.
        return if (qualification.min != null && qualification.min != -999999 && qualification.max != null) {
            "${qualification.min}≤诚信分≤${qualification.max}"
        } else if (qualification.min != null) {
            if (qualification.min != -999999) {
                "诚信分≥${qualification.min}"
            } else {
                if (qualification.max != null) {
                    "诚信分≤${qualification.max}"
                } else {
                    ""
                }
            }
        } else {
            if (qualification.max != null) {
                "诚信分≤${qualification.max}"
            } else {
                ""
            }
        }
    }

    /**
     * 绑定比赛时间
     */
    private fun bindMatchTime() {
        val data = detailData!!

        // Missing times default to 0, so an absent endTime with a present nowTime takes the ended
        // branch.
        val endTime = data.endTime ?: 0L
        val serverTime = data.nowTime ?: 0L

        if (endTime < serverTime) {
            mView?.showMatchTimeEnd()
        } else {
            // 显示 "距结束还有：X天"
            val daysRemaining = "距结束还有：${TimeUtil.timeIntervalFromNow(endTime)}天"

            // 检查 recentTimeList 是否存在并有内容
            val recentTimes = data.recentTimeList ?: listOf()
            // At most the first two recent slots are shown, and an absent slot becomes an empty
            // string.
            val time1 = if (recentTimes.isNotEmpty()) getDayTimeString(recentTimes[0]) else ""
            val time2 = if (recentTimes.size > 1) getDayTimeString(recentTimes[1]) else ""

            mView?.setMatchTime(daysRemaining, time1, time2)
        }
    }

    /**
     * 获取日期时间字符串
     */
    private fun getDayTimeString(time: Time): String {
        val timeFrom = time.timeFrom ?: 0L
        val timeTo = time.timeTo ?: 0L

        val dateAndWeek = TimeUtil.getDateAndWeek(timeFrom)

        // Whole-day slots show "全天"; otherwise the slot shows start and end formatted as hour and
        // minute after the shared date-and-week prefix.
        return if (TimeUtil.isWholeDay(timeFrom, timeTo)) {
            "$dateAndWeek：全天"
        } else {
            val startTime = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeFrom))
            val endTime = TimeUtil.getHour2MinuFromDate(java.sql.Date(timeTo))
            "$dateAndWeek：$startTime-$endTime"
        }
    }

    /**
     * 绑定书籍列表
     */
    private fun bindMatchBooks() {
        val data = detailData!!
        val bookInfoList = data.bookInfoList
        // With no books, the view receives no list and no proxy entries are registered.
        if (bookInfoList.isNullOrEmpty()) return

        mView?.setBookInfoList(data.bookInfoList)

        // 设置书籍代理信息
        val bookProxyManager = BookProxyManager.getInstance()
        // Each book is registered with the BookProxyManager singleton, and a null subject or type
        // is stored as 0.
        for (bookInfo in bookInfoList) {
            val bookProxyBean = BookProxyManager.BookProxyBean()
            bookProxyBean.bookId = bookInfo.bookId
            bookProxyBean.bookName = bookInfo.bookName
            bookProxyBean.bookSubject = bookInfo.subjectId ?: 0
            bookProxyBean.bookType = bookInfo.type ?: 0
            bookProxyManager.putBook(bookProxyBean)
        }
    }

    /**
     * 书籍选择事件
     */
    fun onBookClick(position: Int) {
        this.selectedPosition = position
        // The click is persisted at once, but this path neither changes the selected flags nor
        // notifies the view.
        saveSelectedBook(matchId)
    }

    /**
     * 保存选中的书籍
     */
    private fun saveSelectedBook(matchId: String) {
        // Returns silently when nothing is selected or the selected entry has no bookId.
        val bookId =
            selectedPosition?.let { detailData?.bookInfoList?.get(it)?.bookId } ?: return
        if (bookId.isNullOrEmpty() || matchId.isEmpty()) return

        mModel.saveSelectedBook(matchId, bookId)
    }

    private fun bindMatchStatus() {
        val data = detailData!!
        val endTime = data.endTime ?: 0L
        val serverTime = data.nowTime ?: 0L

        // 使用统一的状态设置方法
        setBottomLayout(serverTime)

        // 启动倒计时
        if (serverTime < endTime) {
            // Disposing any previous timer keeps a reload from leaving two intervals updating the
            // same status.
            countDownTask?.dispose()
            // Tick n evaluates startTime + n*1000, so the status follows the server clock plus
            // elapsed ticks. Example: nowTime 1_000_000 at tick 3 gives 1_003_000. The first tick
            // fires immediately because the initial delay is 0.
            val startTime = serverTime
            countDownTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setBottomLayout(startTime + it * 1000)
                }, {
                    // An error ends the interval, so the status stops updating after this toast.
                    CustomToastUtil.showErrorToast(it.message)
                })
        }
    }

    /**
     * 设置底部状态栏
     */
    private fun setBottomLayout(currentServerTime: Long) {
        // All times are milliseconds, matching the 1000-based arithmetic below.
        val startTime = detailData?.startTime ?: 0L
        val endTime = detailData?.endTime ?: 0L

        // 使用统一的逻辑判断比赛状态
        when {
            // 1. 距比赛开始超过5分钟
            currentServerTime < startTime - 5 * 60 * 1000 -> {
                val interval = startTime - currentServerTime
                val timeText = getCountdownTimeText(interval)
                mView?.setMatchStatusBeforeStart(timeText)
            }
            // 2. 比赛还没开始5分钟内（显示倒计时）
            currentServerTime < startTime -> {
                val interval = startTime - currentServerTime
                val timeText = getCountdownTimeText(interval)
                mView?.setMatchStatusStartSoon(timeText)
            }
            // 3. 比赛正在进行中
            currentServerTime < endTime -> {
                // 如果之前不是在进行中状态，刷新选中的书籍并设置状态
                if (!isMatchOngoing) {
                    setSelectedBook()
                    // A null integral is shown as 0.
                    mView?.setMatchStatusOngoing(detailData!!.integral?.toInt() ?: 0)
                    isMatchOngoing = true
                }
            }
            // 4. 比赛已结束
            else -> {
                // Stopping the interval means the ended state is applied once from the timer
                // rather than on every second.
                countDownTask?.dispose()
                // 取消书籍选中状态
                selectedPosition?.let {
                    detailData?.bookInfoList?.get(it)?.selected = false
                }
                mView?.setMatchStatusEnd()
                // 更新比赛状态
                isGameEnd = true

                selectedPosition = null
            }
        }
    }

    /**
     * 设置已选中的书籍
     */
    private fun setSelectedBook() {
        val bookInfoList = detailData?.bookInfoList
        if (matchId.isEmpty() || bookInfoList.isNullOrEmpty()) {
            return
        }

        // 从数据库获取已保存的书籍
        val selectedBookId = mModel.getSelectedBook(matchId)

        // 查找匹配的书籍，未找到时默认第一本
        var selectIndex = 0
        if (!selectedBookId.isNullOrEmpty()) {
            var index = 0
            for (bookInfo in bookInfoList) {
                if (bookInfo.bookId == selectedBookId) {
                    selectIndex = index
                    break
                }
                index++
            }
        }

        selectedPosition = selectIndex

        // 设置选中的书籍
        bookInfoList[selectIndex].selected = true

        // 保存选中的书籍
        saveSelectedBook(matchId)

        // 刷新UI
        mView?.notifyBookList(selectedPosition!!)
    }

    /**
     * 获取倒计时文本
     */
    private fun getCountdownTimeText(timeInterval: Long): String {
        return when {
            // The boundaries are strict and the division truncates. Exactly 86_400_000 ms gives
            // "24小时", exactly 3_600_000 ms gives "60分0秒", 25.9 hours gives "1天", and 59_999 ms
            // gives "59秒".
            timeInterval > 24 * 3600 * 1000 -> {
                "${timeInterval / (24 * 3600 * 1000)}天"
            }

            timeInterval > 3600 * 1000 -> {
                "${timeInterval / (3600 * 1000)}小时"
            }

            timeInterval >= 60 * 1000 -> {
                "${timeInterval / (60 * 1000)}分${(timeInterval - 60 * 1000 * (timeInterval / (60 * 1000))) / 1000}秒"
            }

            else -> {
                "${timeInterval / 1000}秒"
            }
        }
    }

    /**
     * 显示日历
     */
    fun showCalendar(activity: SeaElectionDetailActivity) {
        // These checks guarantee that the non-null assertions on startTime and endTime below hold.
        if (detailData == null || detailData?.startTime == null || detailData?.endTime == null) return

        val dialog = LookCptCalenderDialog()
        val gameTimeBean = GameTimeBean().apply {
            startTime = detailData?.startTime!!
            endTime = detailData?.endTime!!
            weekBeanList = detailData?.weekDayList
            timeList = detailData?.timeList
        }

        dialog.setDataSource(gameTimeBean)
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * 跳转到往期记录
     */
    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        if (matchId.isEmpty() || detailData == null) {
            return
        }

        // The Intent carries matchId and matchName as extras, and the target class is set
        // afterwards.
        val bundle = Intent().apply {
            putExtra("matchId", matchId)
            putExtra("matchName", detailData?.matchName)
        }
        bundle.setClass(activity, CptAuditionHistoryActivity::class.java)
        activity.startActivity(bundle)
    }

    /**
     * 去答题
     */
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        val bookInfoList = detailData?.bookInfoList
        if (bookInfoList.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("书籍列表为空")
            return
        }

        val bookCount = detailData?.bookInfoList?.size ?: 0
        // The index is validated against the current list size before it is used to fetch the
        // book.
        if (selectedPosition == null || selectedPosition!! < 0 || selectedPosition!! >= bookCount) {
            CustomToastUtil.showErrorToast("没有选择做题书籍")
            return
        }

        val bookInfo = detailData?.bookInfoList?.get(selectedPosition!!) ?: return

        // correctRate must be present because the question-selection presenter receives it as a
        // non-null value.
        if (matchId.isEmpty() || detailData?.correctRate == null) {
            CustomToastUtil.showErrorToast("做题参数不正确")
            return
        }

        // Question selection is handed off to this presenter. Its listener routes progress display
        // to the activity and routes a requested book switch back into this class.
        val presenter = SelectQuestionForSeaElectionPresenter(
            bookInfo = bookInfo,
            matchId = matchId,
            correctRate = detailData!!.correctRate!!,
            wrongRest = detailData!!.wrongRest
        )

        presenter.selectQuestion(activity, object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
            override fun onShowProgress() {
                activity.showProgress()
            }

            override fun onHideProgress() {
                activity.hideProgress()
            }

            // changeBookAndAnswerQuestion switches the selection and calls answerQuestion again,
            // re-entering this flow with the new book.
            override fun onChangeBookAnswerQuestion(bookId: String) {
                changeBookAndAnswerQuestion(bookId)
            }
        })
    }

    /**
     * 切换书籍并答题
     */
    private fun changeBookAndAnswerQuestion(bookId: String) {
        val bookInfoList = detailData?.bookInfoList ?: return

        // 查找书籍索引（取最后一个匹配项）
        var targetIndex: Int? = null
        var index = 0
        for (bookInfo in bookInfoList) {
            if (bookInfo.bookId == bookId) {
                targetIndex = index
            }
            index++
        }

        if (targetIndex == null) {
            CustomToastUtil.showErrorToast("未找到书籍")
            return
        }

        // 切换选中书籍
        selectedPosition?.let {
            bookInfoList[it].selected = false
        }
        bookInfoList[targetIndex].selected = true
        selectedPosition = targetIndex

        // 刷新UI
        mView?.notifyBookList(selectedPosition!!)

        // 重新答题
        val activity = mView as? SeaElectionDetailActivity
        if (activity != null) {
            answerQuestion(activity)
        }
    }

    /**
     * 跳转到排行榜
     */
    fun startRankList(activity: Activity) {
        // The rank screen needs both the id and a non-empty match name.
        if (matchId.isEmpty() || detailData?.matchName.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
            return
        }

        CptRouter.nextMatchAuditionRank(
            activity,
            matchId,
            detailData?.matchName
        )
    }

    /**
     * 显示海报
     */
    fun showPoster() {
        // The poster URL may be null when detail data is absent or has no poster.
        val response = MatchPosterResponse(
            matchId = matchId,
            matchType = 5,
            url = detailData?.matchPoster
        )

        mView?.showPoster(response)
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // Disposes only a live timer; a null or already-disposed task is left alone.
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
    }

    /**
     * 跳转到承诺书
     */
    fun nextCommitmentLetter(activity: Activity) {
        if (detailData == null) {
            return
        }
        CptRouter.nextCommitmentLetter(activity, matchId, detailData!!.commitmentInfo?.roundNumber!!)
    }

    /**
     * Same route as the overload above, with isShowSign also passed to the router.
     */
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (detailData == null) {
            return
        }
        CptRouter.nextCommitmentLetter(activity, matchId, detailData!!.commitmentInfo?.roundNumber!!, isShowSign)
    }
}
