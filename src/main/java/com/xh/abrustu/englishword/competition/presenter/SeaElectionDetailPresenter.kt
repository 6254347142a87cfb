/*
 * Drives a competition detail screen. It loads one match by the id passed in the Bundle, then
 * pushes the title, summary, schedule, book list, accuracy and a per-second status banner to the
 * view. A one-second RxJava ticker starts from the server's nowTime and moves the banner from
 * countdown to starting soon to ongoing to ended. The selected book index is shared by the book
 * taps, the status updates and the question flow, and it is saved through the model per match.
 * init must run before any other public method, because matchId is lateinit.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.competition.activity.CptAuditionHistoryActivity
import com.xh.abrustu.englishword.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.abrustu.englishword.competition.bean.MatchType
import com.xh.abrustu.englishword.competition.bean.Time
import com.xh.abrustu.chinese.competition.dialog.LookCptCalenderDialog
import com.xh.abrustu.englishword.competition.model.ISeaElectionDetailModel
import com.xh.abrustu.englishword.competition.model.SeaElectionDetailModel
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.abrustu.englishword.competition.view.ISeaElectionDetailView
import com.xh.abrustu.englishword.competition.view.SeaElectionDetailActivity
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
 * 大海选详情页
 */
class SeaElectionDetailPresenter : XhBasePresenter<ISeaElectionDetailView>() {
    //接口请求
    private val mModel: ISeaElectionDetailModel = SeaElectionDetailModel()

    //赛事id
    lateinit var matchId: String

    //大海选详情数据
    private var detailData: CptSeaElectionDetailResponse? = null

    //正在进行中
    private var isMatchOngoing: Boolean = false

    //是否已经结束
    private var isGameEnd: Boolean = false

    //倒计时任务，结束赛事后取消
    private var countDownTask: Disposable? = null
    /**
     * Index into detailData.bookInfoList, or null when nothing is selected. It is set by
     * onBookClick, setSelectedBook and changeBookAndAnswerQuestion, and it is cleared once the
     * match ends.
     */
    private var selectedPosition: Int? = null

    //是否显示签约按钮
    var showCommitment: Boolean = false

    //读取参数并请求数据
    fun init(bundle: Bundle?) {
        LogUtils.d("修复补丁已应用")
        // A missing Bundle or key leaves matchId as "", so requestData stops at its empty check
        // and shows the parameter toast instead of calling the model.
        matchId = bundle?.getString("matchId") ?: ""
        requestData()
    }

    //接口请求
    private fun requestData() {
        if (matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        mView?.showProgress()
        mModel.requestMatchDetail(matchId, object : AbstractOnApiListener<CptSeaElectionDetailResponse>() {
            override fun onSuccess(response: CptSeaElectionDetailResponse?) {
                mView?.hideProgress()
                response ?: return CustomToastUtil.showErrorToast("数据解析异常")
                // Each successful load replaces the previous data and re-runs bindData, so the
                // view is rebuilt from scratch.
                detailData = response
                isMatchOngoing = false //让进行中只进行一次
                bindData()
            }

            override fun onError(bean: RequestFailBean) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }
        })
    }

    //是否显示按钮状态
    fun showCommitmentState(): Boolean {
        // If detailData is still null, the previous showCommitment value is returned unchanged.
        // For example, commitment=true, sign=false and not ended gives true, while
        // commitment=false gives false no matter what sign is.
        detailData?.apply {
            showCommitment = if (commitment) {
                // isGameEnd is only set in the ended branch of setBottomLayout, so the answer
                // depends on whether the status ticker has already reached the end time.
                !(sign || isGameEnd)
            } else false
        }
        return showCommitment
    }

    //是否显示按钮（不要求签约直接隐藏按钮）
    private fun showCommitmentBtn(): Boolean = detailData?.commitment ?: false

    //绑定数据
    private fun bindData() {
        // The binders below use detailData!!, which is sound only because this guard returns first
        // when there is no data.
        detailData ?: return

        //赛事标题
        bindTitle()

        //赛事简介
        bindMatchSummary()

        //赛事时间
        bindMatchTime()

        //赛事书籍列表
        bindMatchBooks()

        //累计答题正确率
        mView?.setCorrectRate(detailData!!.correctRate?.toString())

        //顶部赛事状态
        bindMatchStatus()
    }

    //赛事标题
    private fun bindTitle() {
        detailData!!.apply {
            val startTime = if (startTime != null) TimeUtil.getTimeDetail(startTime!!) else ""
            val endTime = if (endTime != null) TimeUtil.getTimeDetail(endTime!!) else ""
            mView?.setTitle(matchName, "$startTime~$endTime")
        }
    }

    //赛事简介
    private fun bindMatchSummary() {
        detailData!!.apply {
            var qualification = ""
            //赛事资格(type 1)
            if (matchQualificationDtoList.isNullOrEmpty().not() && matchQualificationDtoList!![0].type == 1) {
                qualification = qualification(matchQualificationDtoList!![0])
            }
            //赛事报酬
            val reward = getRewardString(this)

            //赛事海报
            val showPoster = matchPoster.isNullOrEmpty().not()

            mView?.bindMatchSummary(
                qualification,
                reward,
                matchDescribe,
                matchRule,
                showPoster,
                showCommitmentBtn()
            )
        }
    }

    //赛事报酬
    private fun getRewardString(data: CptSeaElectionDetailResponse): String {
        var result: String = ""
        //赛事报酬
        if (data.matchRewardList.isNullOrEmpty().not()) {
            // Reward type names come from JSON stored locally and are indexed by type in a
            // SparseArray. Each reward id in matchRewardList then maps to its name.
            val rewardTypesJson = PaperDBManager.getMatchRewardDtoList()
            val rewardTypes = JsonUtil.parseToList<MatchType>(rewardTypesJson, object : TypeToken<List<MatchType>>() {}.type)
            val rewardSparseArray = SparseArray<String>()
            if (rewardTypes.isNullOrEmpty().not()) {
                for (match in rewardTypes) {
                    rewardSparseArray.put(match.type, match.typeName)
                }
            }

            val stringBuilder = StringBuilder()
            var index = 0
            for (reward in data.matchRewardList!!) {
                // Example: matchRewardList [1,5], with type 1 named "A" and matchReward "B", gives
                // "A，B". An id with no stored name still gets a separator, followed by an empty
                // name.
                if (index > 0) stringBuilder.append("，")

                val valueName = if (reward == 5) {
                    //自定义奖励，取接口返回的奖励名字
                    data.matchReward ?: ""
                } else {
                    rewardSparseArray[reward] ?: ""
                }
                stringBuilder.append(valueName)
                index++
            }
            result = stringBuilder.toString()
        }
        return result
    }

    //赛事资格
    private fun qualification(qualification: Qualification): String {
        val matchLimit: String
        // Worked cases: min=60,max=100 gives "60≤诚信分≤100". min=60,max=null gives "诚信分≥60".
        // min=-999999,max=80 or min=null,max=80 gives "诚信分≤80". Both bounds absent, or min=-999999
        // with no max, gives "". So -999999 is handled like a missing min.
        if (qualification.min != null && qualification.min != -999999 && qualification.max != null) {
            matchLimit = "${qualification.min}≤诚信分≤${qualification.max}"
        } else if (qualification.min != null) {
            matchLimit = if (qualification.min == -999999) {
                if (qualification.max != null) {
                    "诚信分≤${qualification.max}"
                } else ""
            } else {
                "诚信分≥${qualification.min}"
            }
        } else matchLimit = if (qualification.max != null) {
            "诚信分≤${qualification.max}"
        } else ""
        return matchLimit
    }

    //赛事时间
    private fun bindMatchTime() {
        detailData!!.apply {
            //当前时间已经大于赛事结束时间
            if ((endTime ?: 0L) < (nowTime ?: 0L))
                mView?.showMatchTimeEnd()
            else {
                //距离结束天数
                val day = TimeUtil.timeIntervalFromNow(endTime ?: 0L)
                val dayString = "距结束还有：${day}天"

                //最近的时间段
                var startTime = ""
                var endTime = ""
                // Only the first two upcoming time slots are shown. A single slot leaves the
                // second string empty.
                if (recentTimeList.isNullOrEmpty().not()) {
                    startTime = getDayTimeString(recentTimeList!![0])
                    if (recentTimeList.size > 1) {
                        endTime = getDayTimeString(recentTimeList[1])
                    }
                }

                //显示赛事时间
                mView?.setMatchTime(dayString, startTime, endTime)
            }
        }
    }

    //赛事时间
    private fun getDayTimeString(time: Time): String {
        val startTime = time.timeFrom ?: 0L
        val endTime = time.timeTo ?: 0L
        val dayStr = TimeUtil.getDateAndWeek(startTime)

        //赛事是整天
        return if (TimeUtil.isWholeDay(startTime, endTime))
            "$dayStr：全天"
        else {
            val timeFrom = TimeUtil.getHour2MinuFromDate(Date(startTime))
            val timeTo = TimeUtil.getHour2MinuFromDate(Date(endTime))
            "$dayStr：$timeFrom-$timeTo"
        }
    }

    //赛事书籍列表
    private fun bindMatchBooks() {
        detailData!!.apply {
            // With no books, nothing is shown and nothing is registered with BookProxyManager.
            if (bookInfoList.isNullOrEmpty()) return

            //展示书籍列表
            mView?.setBookInfoList(bookInfoList)

            //将赛事书籍登记到书籍管理
            val bookProxyManager = BookProxyManager.getInstance()
            // Each match book is added to the BookProxyManager singleton. A null subjectId or type
            // is stored as 0.
            for (bookInfo in bookInfoList) {
                val removeBookBean = BookProxyManager.BookProxyBean()
                removeBookBean.bookId = bookInfo.bookId
                removeBookBean.bookName = bookInfo.bookName
                removeBookBean.bookSubject = bookInfo.subjectId ?: 0
                removeBookBean.bookType = bookInfo.type ?: 0
                bookProxyManager.putBook(removeBookBean)
            }
        }
    }

    //单选书籍
    fun onBookClick(position: Int) {
        // Tapping a book saves it right away, so the choice survives until setSelectedBook reads
        // it back when the match goes live.
        selectedPosition = position
        //选择书籍即为保存
        saveSelectedBook(matchId)
    }

    //保存赛事选中的书籍
    private fun saveSelectedBook(matchId: String) {
        val selectedBookId = if (selectedPosition != null) detailData?.bookInfoList?.get(selectedPosition!!)?.bookId else null
        if (selectedBookId.isNullOrEmpty().not() && matchId.isNotEmpty()) {
            mModel.saveSelectedBook(matchId, selectedBookId!!)
        }
    }

    //顶部赛事状态
    private fun bindMatchStatus() {
        detailData!!.apply {
            //赛事结束时间
            val endTime = endTime ?: 0L
            //当前时间
            val currentServerTime = nowTime ?: 0L

            //初始化底部视图
            setBottomLayout(currentServerTime)

            // The banner was already drawn once for the fetched time. The ticker only runs while
            // the match has not ended by that time.
            if (currentServerTime < endTime) {
                //赛事未结束，每秒刷新状态
                countDownTask?.dispose()
                countDownTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // interval emits 0,1,2,… starting at once, so the server time is estimated
                        // as nowTime plus elapsed seconds, with no further requests. For example,
                        // tick 90 shows nowTime+90000 ms.
                        setBottomLayout(currentServerTime + it * 1000)
                    }, {
                        CustomToastUtil.showErrorToast(it.message)
                    })
            }
        }
    }

    //顶部赛事状态
    private fun setBottomLayout(currentServerTime: Long) {
        detailData?.apply {
            val startTime = startTime ?: 0L
            val endTime = endTime ?: 0L

            // The "starting soon" window is the last 300000 ms (5 min). Example: 400000 ms before
            // start falls in the first branch with "6分40秒". 200000 ms before start falls in the
            // second branch with "3分20秒".
            if (currentServerTime < startTime - 5 * 60 * 1000) {
                //赛事前
                val title = getCountdownTimeText(startTime - currentServerTime)
                mView?.setMatchStatusBeforeStart(title)
            } else if (currentServerTime < startTime) {
                //赛事即将开始 < 5分钟
                val title = getCountdownTimeText(startTime - currentServerTime)
                mView?.setMatchStatusStartSoon(title)
            } else if (currentServerTime < endTime) {
                //赛事进行中
                if (!isMatchOngoing) {
                    //配置选中书籍，默认选中的是第一条
                    setSelectedBook()

                    //可直接开始赛事
                    mView?.setMatchStatusOngoing(integral?.toInt() ?: 0)
                    isMatchOngoing = true
                }
            } else {
                //赛事结束
                countDownTask?.dispose()
                // The ended branch stops the ticker, clears the book's selected flag and sets
                // isGameEnd, which showCommitmentState reads.
                if (selectedPosition != null) bookInfoList?.get(selectedPosition!!)?.selected = false
                mView?.setMatchStatusEnd()
                isGameEnd = true
                selectedPosition = null
            }
        }
    }

    //配置选中书籍，默认选中的是第一条
    private fun setSelectedBook() {
        val books = detailData?.bookInfoList
        if (matchId.isNotEmpty() && books.isNullOrEmpty().not()) {
            // The book id saved earlier for this match is looked up in the current list. If it is
            // not found, position stays 0, the same as when nothing was saved.
            val bookId = mModel.getSelectedBook(matchId)
            val selectedPosition = if (bookId.isNullOrEmpty().not()) {
                var position = 0
                var index = 0
                for (book in books!!) {
                    if (book.bookId == bookId) {
                        position = index
                        break
                    }
                    index++
                }
                position
            } else {
                //默认选中的是第一条
                0
            }


            this.selectedPosition = selectedPosition
            books!![selectedPosition].selected = true
            // The resolved choice is saved back, so the default first book also becomes the stored
            // selection.
            saveSelectedBook(matchId)
            mView?.notifyBookList(selectedPosition)
        }
    }

    //距离开始的时间
    private fun getCountdownTimeText(timeInterval: Long): String {
        // Example: 90061000 ms gives "1天", 3725000 ms gives "1小时", 125000 ms gives "2分5秒" (2 min,
        // then (125000-120000)/1000 s), and 45000 ms gives "45秒". Exactly 86400000 ms is not
        // greater than a day, so it shows "24小时".
        val timeTxt =
            if (timeInterval > 24 * 60 * 60 * 1000)
                "${timeInterval / (24 * 60 * 60 * 1000)}天"//一天
            else if (timeInterval > 60 * 60 * 1000)
                "${timeInterval / (60 * 60 * 1000)}小时"//一小时
            else if (timeInterval >= 60 * 1000) {
                val minute = timeInterval / (60 * 1000)
                "${minute}分${(timeInterval - minute * 60 * 1000) / 1000}秒"
            } else {
                "${timeInterval / 1000}秒"
            }
        return timeTxt
    }

    //查看赛事日历
    fun showCalendar(activity: SeaElectionDetailActivity) {
        // Without detailData, startTime or endTime no calendar is shown.
        if (detailData?.startTime == null || detailData?.endTime == null) return

        //赛事时间
        val dialog = LookCptCalenderDialog()
        val timeBean = GameTimeBean()
        timeBean.startTime = detailData?.startTime!!
        timeBean.endTime = detailData?.endTime!!
        timeBean.weekBeanList = detailData?.weekDayList
        // The schedule slots are converted into the Time bean the calendar dialog's package
        // expects, keeping each timeFrom and timeTo.
        timeBean.timeList = detailData?.timeList?.map { com.xh.abrustu.chinese.competition.bean.Time(it.timeFrom, it.timeTo) }
        dialog.setDataSource(timeBean)
        //显示弹窗
        dialog.show(activity.supportFragmentManager)
    }

    //赛事历史记录
    fun nextCptHistory(activity: SeaElectionDetailActivity) {
        // The history screen receives matchId and matchName as extras. Nothing opens until the
        // detail data has loaded.
        if (matchId.isEmpty() || detailData == null) return
        val intent = Intent()
        intent.putExtra("matchId", matchId)
        intent.putExtra("matchName", detailData?.matchName)
        intent.setClass(activity, CptAuditionHistoryActivity::class.java)
        activity.startActivity(intent)
    }

    //回答问题
    fun answerQuestion(activity: SeaElectionDetailActivity) {
        //书籍列表
        val books = detailData?.bookInfoList
        // The checks run in order: book list present, selection inside the list, book found, then
        // matchId and correctRate present. Each failure stops with its own toast or a silent
        // return.
        if (books.isNullOrEmpty()) return CustomToastUtil.showErrorToast("书籍列表为空")

        //书籍数量
        val bookCount = detailData?.bookInfoList?.size ?: 0
        //选中的下标，未选中视为越界
        val selectedIndex = selectedPosition ?: -1

        //选中的书籍是否越界
        if (selectedIndex >= bookCount || selectedIndex < 0)
            return CustomToastUtil.showErrorToast("没有选择做题书籍")

        //选中的书籍为空
        val book = detailData?.bookInfoList?.get(selectedIndex) ?: return

        // The question picker gets the chosen book, the match, the accuracy and wrongRest. Its
        // callbacks send the progress display to the activity, and a request to change books goes
        // back to changeBookAndAnswerQuestion.
        if (matchId.isNotEmpty() && detailData != null && detailData!!.correctRate != null) {
            SelectQuestionForSeaElectionPresenter(
                book, matchId, detailData!!.correctRate!!, detailData!!.wrongRest
            ).selectQuestion(activity, object : SelectQuestionForSeaElectionPresenter.SelectQuestionListener {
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
        } else CustomToastUtil.showErrorToast("做题参数不正确")
    }

    //切换书籍后弹出做题
    private fun changeBookAndAnswerQuestion(bookId: String) {
        //书籍列表
        val books = detailData?.bookInfoList ?: return

        var position: Int? = null
        // 根据 bookId 获取书籍，并刷新列表
        for ((index, value) in books.withIndex()) {
            if (value.bookId == bookId) {
                position = index
            }
        }

        if (position == null) {
            CustomToastUtil.showErrorToast("未找到书籍")
        } else {
            //刷新
            if (selectedPosition != null) books[selectedPosition!!].selected = false
            books[position].selected = true
            selectedPosition = position
            mView?.notifyBookList(position)

            //发起做题
            val mActy = mView as? SeaElectionDetailActivity ?: return
            // Re-entering answerQuestion repeats its checks with the newly selected index.
            answerQuestion(mActy)
        }
    }

    //排行榜
    fun startRankList(activity: Activity) {
        // The rank list needs both the id and a non-empty match name, since the router receives
        // both.
        if (matchId.isEmpty() || detailData?.matchName.isNullOrEmpty())
            return CustomToastUtil.showErrorToast("参数异常，无法打开榜单")
        CptRouter.nextMatchAuditionRank(activity, matchId, detailData?.matchName)
    }

    //查看海报
    fun showPoster() {
        // matchPoster may be null here. showPoster does not check it and passes it into the
        // response as is.
        val poster = MatchPosterResponse(matchId, 5, detailData?.matchPoster)
        mView?.showPoster(poster)
    }

    //============================== 签约考核 ==============================

    //关闭页面 结束倒计时
    fun onDestroy() {
        // Called when the page closes. Disposing stops the per-second callbacks that would
        // otherwise keep calling setBottomLayout and the view.
        if (countDownTask != null && countDownTask!!.isDisposed.not()) countDownTask!!.dispose()
    }

    //签约考核
    fun nextCommitmentLetter(activity: Activity) {
        if (detailData != null) {
            // Both overloads take the round number from commitmentInfo and do nothing while
            // detailData is null. This one routes without the sign flag.
            val roundNumber = detailData!!.commitmentInfo?.roundNumber

            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber!!)
        }

    }

    //签约考核，是否显示签约
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (detailData != null) {
            val roundNumber = detailData!!.commitmentInfo?.roundNumber

            // Same as the overload above, but isShowSign is passed to the router so the letter
            // screen knows whether to show signing.
            CptRouter.nextCommitmentLetter(activity, matchId, roundNumber!!, isShowSign)
        }

    }
}
