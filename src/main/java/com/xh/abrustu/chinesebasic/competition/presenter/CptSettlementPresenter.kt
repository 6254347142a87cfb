/*
 * Drives the waiting screen shown after a competition scene ends. It asks the server whether the
 * round is settled, then shows the promotion results, counts down and asks again, or prepares an
 * overtime game. Results arrive through the HTTP callback in requestPromotionRankData or through a
 * GAME_FINISH socket message. Both paths branch by response status into onSettled, onNotSettled or
 * onNeedOvertimeGame. All countdowns share one Disposable, countDownTask, and the overtime game
 * opens only after both its question contents are stored and its countdown has ended, whichever
 * comes second.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.os.Bundle
import com.google.gson.Gson
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.chinesebasic.competition.model.CptSettlementModel
import com.xh.abrustu.chinesebasic.competition.model.ICptSettlementModel
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinesebasic.competition.view.ICptSettlementView
import com.xh.abrustu.chinese.pk.BrushSocketManager
import com.xh.abrustu.chinese.pk.BrushSocketManager.BrushSocketListener
import com.xh.abrustu.chinese.pk.BrushSocketManager.ConnectServerListener
import com.xh.abrustu.chinese.pk.PKMessage
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.R
import com.xh.common.db.DBUtil
import com.xh.common.db.tableBean.JudgeQuestion
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.CompetitionQuestionBean
import com.xh.common.questionmanager.DataSource
import com.xh.common.questionmanager.QuestionManager
import com.xh.common.questionmanager.QuestionManager.QuestionCallBack
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.LocalLogManager
import com.xh.common.util.NetWorkUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.strategy.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CptSettlementPresenter(extras: Bundle?) : XhBasePresenter<ICptSettlementView>() {

    private val matchId: String?
    private var pkId: String? = null
    /**
     * Epoch milliseconds at which the current scene ends; onNeedOvertimeGame replaces it with the
     * overtime end, and startCptGameActivity passes it on to the game screen.
     */
    private var sceneEndTime: Long? = null
    /**
     * Compared with TdConfig.PATTERN_ROB and PATTERN_KNOCKOUT to choose status texts and which
     * results screen is shown.
     */
    private val pattern: Int?
    private val countDownImgLastIndex = 5
    /**
     * Frames of the 5-second countdown run from index 0 to countDownImgLastIndex, so six ticks,
     * the first immediate, end about five seconds after the start.
     */
    private var countDownImgIndex: Int = 0
    /**
     * Holds only ids of overtime questions whose tagCode is empty; it stays null until an overtime
     * response arrives, and getQuestionContent treats null as an error but an empty list as
     * already fetched.
     */
    private var questionIdList: MutableList<String>? = null
    private val mModel: ICptSettlementModel
    private var countDownTask: Disposable? = null
    /**
     * Seconds left, shown and decremented on each tick by startCountdown; onResume may overwrite
     * it from countdownEndTime.
     */
    private var currentCountDownTime: Int = 0
    /**
     * Set when the 5-second countdown finishes, so that a question fetch finishing later can still
     * start the game itself.
     */
    private var isCountDownEnd = false
    /**
     * 题目内容是否获取成功
     */
    private var isGetQuestionContentSuccess = false
    /**
     * Becomes true in startCptGameActivity just before the game screen opens and is never reset
     * afterwards.
     */
    private var isFinishAfterStartCptGame = false
    /**
     * Round number from the stored match; requestPromotionRankData refuses to run while it is
     * null, so init must set it first.
     */
    private var roundNum: Int? = null
    private var sceneNum: Int? = null
    /**
     * 当前场是否为最后一轮最后一场
     */
    private var isLastRoundScene = false
    /**
     * Epoch milliseconds at which the running countdown should reach zero; onResume measures drift
     * against it.
     */
    private var countdownEndTime: Long = 0

    /**
     * Registered with BrushSocketManager by startConnect, either through getServerId or
     * addBrushSocketListener, and removed again in reConnect and onDestroy.
     */
    private val socketListener = object : BrushSocketListener {
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        // Posted to the main thread because it touches the view; it stops the light animation and
        // offers reconnection.
        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }

        // Only a heartbeat timeout opens the reconnect dialog; other timed-out types are only
        // logged. XIN_TIAO is nullable, so it is checked before the comparison.
        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            if (TdConfig.XIN_TIAO != null && messageType == TdConfig.XIN_TIAO!!) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }
    }

    /**
     * With a null Bundle all three values stay null; with a Bundle that lacks a key,
     * Bundle.getLong and getInt return 0 instead.
     */
    init {
        matchId = extras?.getString("matchId")
        sceneEndTime = extras?.getLong("sceneEndTime")
        pattern = extras?.getInt("pattern")
        mModel = CptSettlementModel()
    }

    /**
     * socket消息解析
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        // The message type is matched against TdConfig values, and any other type is ignored.
        when (messageType) {
            TdConfig.XIN_TIAO -> {//连接心跳
                if (messageAction == TdConfig.ACTION_RESP) {
                    LogUtils.d("收到连接心跳回调")
                    LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
                }
            }
            TdConfig.GAME_FINISH -> {//比赛结束
                // Only the server's request is handled: it is parsed, answered, and then routed
                // like an HTTP result.
                if (messageAction == TdConfig.ACTION_REQ) {
                    var response: RoundRankResponse? = null
                    try {
                        // If the body cannot be parsed, a toast is shown and the method returns
                        // without sending the reply below.
                        response = Gson().fromJson(data?.body, RoundRankResponse::class.java)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                        return
                    }

                    if (response == null) return
                    // The pkId is taken from the message header so that onNeedOvertimeGame can
                    // store it for the overtime game.
                    response.pkId = data?.stwpkHeader?.pkId
                    //回复
                    BrushSocketManager.getInstance()
                        .sendMsg(
                            TdConfig.GAME_FINISH, TdConfig.ACTION_RESP, data?.stwpkHeader?.pkId
                            , null, false, data?.stwpkHeader?.pattern, data?.stwpkHeader?.matchId
                        )

                    // Status 3 starts overtime. Any other status is checked again over HTTP, so
                    // the same branches as in init apply.
                    when (response.status) {
                        3 -> {//需加时
                            onNeedOvertimeGame(response)
                        }
                        else -> {//重新请求晋级名单
                            requestPromotionRankData(true)
                        }
                    }
                }
            }
            TdConfig.ERROR -> {//错误
                CustomToastUtil.showErrorToast("错误：" + data.toString())
            }
        }
    }

    /**
     * 初始化
     */
    fun init() {
        // The match is read from the local database; without it, nothing is requested.
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            roundNum = match.nowRound
            var roundName: String? = null
            if (!match.matchRoundResponseList.isNullOrEmpty()) {
                // The loop has no break, so if several entries share nowRound, the last one sets
                // roundName and sceneNum.
                for (it in match.matchRoundResponseList) {
                    if (it.roundNumber == match.nowRound) {
                        roundName = it.roundName
                        sceneNum = it.nowScene
                    }
                }
                // isLastRoundScene becomes true only when the current round is the list's last
                // round and its current scene equals that round's last scene number.
                val lastRound = match.matchRoundResponseList.last()
                if (roundNum == lastRound.roundNumber) {
                    if (!lastRound.matchSceneResponseList.isNullOrEmpty()) {
                        val lastScene = lastRound.matchSceneResponseList.last()
                        isLastRoundScene = sceneNum == lastScene.sceneNumber
                    }
                }
            }

            val topTitle = "第${NumberUtil.toCH(match.nowRound)}轮"
            mView?.setTitles(topTitle, (roundName ?: ""), match.matchName)

            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText(
                    "恭喜你，本场题目已全部回答完毕，请耐心等待结算…",
                    R.color.color_fff13c
                )
            }
            // In rob pattern the overtime marker is shown from the start; onNeedOvertimeGame shows
            // it for every pattern.
            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)

            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * resume时校准剩余时间
     */
    fun onResume() {
        val currentEndTime = System.currentTimeMillis()
        // The correction applies only while a countdown is still running and its end time is still
        // ahead.
        if (countDownTask != null && !countDownTask!!.isDisposed && currentEndTime < countdownEndTime) {
            // Remaining seconds are truncated. For example, an end 40,500 ms ahead gives 40, and a
            // shown value of 45 differs by 5, which is more than 2, so it becomes 40. A drift of 2
            // seconds or less is left alone.
            val currentTime = ((countdownEndTime - currentEndTime) / 1000).toInt()
            if (Math.abs(currentCountDownTime - currentTime) > 2) {
                LocalLogManager.getInstance().write(
                    "countdownLog",
                    "修正排队倒计时, 修正前：$currentCountDownTime, 修正后：$currentTime"
                )
                currentCountDownTime = currentTime
            }
        }
    }

    /**
     * 根据场对应的晋级名单
     */
    fun requestPromotionRankData(showProgress: Boolean) {
        // If this is called before init has set roundNum, or without a matchId, it only shows a
        // toast.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        mModel.requestPromoteListData(matchId, roundNum!!, object :
            AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // The progress indicator is cleared before any branch; refresh is enabled only
                // when the body is null, so the user can retry.
                mView?.onRequestFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    mView?.enableRefresh(true)
                    return
                } else {
                    mView?.enableRefresh(false)
                }
                // A status other than 1, 2 or 3 leaves the screen unchanged, with refresh
                // disabled.
                when (data.status) {
                    1 -> {//已结算
                        onSettled(data)
                    }
                    2 -> {//未结算
                        onNotSettled()
                    }
                    3 -> {//需加时
                        onNeedOvertimeGame(data)
                    }
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.enableRefresh(true)
                mView?.onRequestFinish()
                // With no network, the reconnect dialog opens with its second flag set; otherwise
                // the view handles the failure bean.
                if (!NetWorkUtil.isNetworkAvailable()) {
                    mView?.showReconnectDialog(true, true)
                } else mView?.httpFailed(bean)
            }
        })
    }

    /**
     * 加赛
     */
    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        // The overtime end time replaces the scene end so that the game screen receives it.
        sceneEndTime = data.extendEndTime
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")
        // Without a pkId, nothing is stored and no countdown starts, although the status text
        // already announces overtime.
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }

        //插入数据库
        val bean = CompetitionGameBean()
        bean.pkId = data.pkId
        pkId = data.pkId
        bean.pattern = TdConfig.PATTERN_ROB
        bean.matchId = matchId
        bean.questions = data.selectTagDtoSet
        CptDatabaseHelper.getInstance().insertCompetitionData(bean)

        questionIdList = ArrayList()
        // Only questions with an empty tagCode get their contents fetched; tagged entries are
        // stored in the bean but not fetched here.
        for (it: CompetitionQuestionBean in bean.questions) {
            if (it.tagCode.isNullOrEmpty()) {
                questionIdList?.add(it.questionId!!)
            }
        }
        // Fetching starts before the countdown so contents can be ready when it ends. If
        // extendStartTime is missing below, the fetch still runs but no countdown starts.
        getQuestionContent()

        if (data.extendStartTime == null) {
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
            return
        }
        // Milliseconds until overtime starts. For example, 12,700 gives a 12-second countdown; a
        // negative value means the start has passed, so only the 5-second countdown runs.
        val currentCountdownTime =
            (data.extendStartTime!! - System.currentTimeMillis())
        if (currentCountdownTime < 0) {
            if (pattern == TdConfig.PATTERN_ROB) mView?.setStatusText(
                "结算完成，加时赛继续，即将进入下一题"
            )
            else mView?.setStatusText("匹配中，即将开始比赛")
            // Resetting the index makes the frames start again from 0 each time this path runs.
            countDownImgIndex = 0
            start5SecondsCountdown()
        } else {
            countdownEndTime = data.extendStartTime!!
            currentCountDownTime = (currentCountdownTime / 1000).toInt()
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    if (pattern == TdConfig.PATTERN_ROB) mView?.setStatusText(
                        "结算完成，加时赛继续，即将进入下一题"
                    )
                    else mView?.setStatusText("匹配中，即将开始比赛")
                    countDownImgIndex = 0
                    start5SecondsCountdown()
                }
            })
            mView?.startLightsAnim()
        }
    }

    /**
     * 获取合并数据：问题内容等
     */
    fun getQuestionContent() {
        // A null list means no overtime data was prepared; an empty list needs no fetching and
        // counts as success at once.
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        } else if (questionIdList!!.isEmpty()) {
            isGetQuestionContentSuccess = true
            if (isCountDownEnd) startCptGameActivity()
            return
        }

        val questionManager = QuestionManager()
        questionManager.getMergeQuestion(questionIdList, object : QuestionCallBack {
            override fun success(dataSource: DataSource<*>?) {
                // Fetched questions are saved to the JudgeQuestion table before the success flag
                // is set.
                if (!dataSource?.dataList.isNullOrEmpty()) {
                    DBUtil.getJudgeQuestionTable()
                        .insertOrUpdate(dataSource?.dataList as MutableList<JudgeQuestion>?)
                    isGetQuestionContentSuccess = true
                    // If the countdown already ended, the game starts here; otherwise the
                    // countdown end starts it. An empty result list leaves the flag false and
                    // shows the retry dialog.
                    if (isCountDownEnd) startCptGameActivity()
                } else {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                }
            }

            // Failure and exception both leave isGetQuestionContentSuccess false, so
            // startCptGameActivity shows a status text instead of opening the game until
            // getQuestionContent succeeds.
            override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }

            override fun exception(msg: String?) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
            }
        })
    }

    /**
     * 未结算
     */
    private fun onNotSettled() {
        LocalLogManager.getInstance().write("messageLog", "未结算，场结束时间：$sceneEndTime")
        if (sceneEndTime == null) {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        } else {
            // The countdown lasts until the scene end. Once that has passed, the PaperDBManager
            // wait time in seconds is used instead; for example, 180 gives 180,000 ms and a
            // 180-second countdown.
            var currentCountdownTime = sceneEndTime!! - System.currentTimeMillis()
            if (currentCountdownTime < 0) {
                currentCountdownTime = PaperDBManager.getSubmitWaitTime() * 1000L
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }
            // This follows the countdown actually running, so onResume can also correct the
            // wait time.
            countdownEndTime = System.currentTimeMillis() + currentCountdownTime
            currentCountDownTime = (currentCountdownTime / 1000).toInt()
            startCountdown(object : CountdownCallback {
                // When the wait ends, settlement is requested again, which may start another wait.
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    requestPromotionRankData(true)
                }
            })
            mView?.startLightsAnim()
        }
        // The socket is connected whether or not a countdown started, so a GAME_FINISH message can
        // end the wait early.
        startConnect()
    }

    /**
     * 已结算，开始查看晋级名单
     */
    private fun onSettled(data: RoundRankResponse) {
        // Any running countdown is stopped, and a connected socket is closed, before results are
        // shown.
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        val socketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        if (socketClientManager != null && socketClientManager.isConnect) BrushSocketManager.getInstance()
            .stopSocketConnect()
        // If finish is true, the overall match ranking opens. Otherwise knockout pattern gets the
        // rank list (or an empty list if it is null), and any other pattern gets the whole
        // response.
        if (data.finish == true) {//比赛结束
            mView?.startMatchRank((matchId ?: ""), roundNum, pattern)
        } else {
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                mView?.showKnockoutPromotionList(
                    (matchId ?: ""), roundNum, sceneNum,
                    data.matchRankResponseList ?: ArrayList()//晋级名单
                )
            } else mView?.showPromotionList(matchId, roundNum, data /*晋级名单*/)
        }
    }

    /**
     * 5秒倒计时
     */
    private fun start5SecondsCountdown() {
        // The previous countdown is disposed first because both countdowns share countDownTask.
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        countDownTask = this.getCountdownTask()
            .subscribe({
                mView?.on5SecondsCountdown(countDownImgIndex)
                // At index 5 the task is disposed and the game start is attempted; the index still
                // increments afterwards, but no more ticks arrive.
                if (countDownImgIndex == countDownImgLastIndex) {
                    countDownTask?.let {
                        if (!it.isDisposed) it.dispose()
                    }

                    isCountDownEnd = true
                    startCptGameActivity()
                }
                countDownImgIndex++
            }, { e ->
                CustomToastUtil.showErrorToast(e.message)
            })
    }

    /**
     * 跳转比赛做题
     */
    private fun startCptGameActivity() {
        // Reached both from the countdown end and from a late question fetch; it opens the game
        // only when contents are stored and all four values are present.
        if (isGetQuestionContentSuccess) {
            if (matchId.isNullOrEmpty() || roundNum == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // Set only once the game screen opens, so onDestroy and reConnect then keep the socket
            // open.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
        }
    }

    /**
     * 倒计时
     */
    private fun startCountdown(callback: CountdownCallback) {
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        countDownTask = this.getCountdownTask()
            .subscribe({
                mView?.onCountdown(currentCountDownTime)
                // The callback runs on the tick that shows 0. For example, a start value of 3
                // shows 3, 2, 1, 0 and ends about 3 seconds later; a start value already below 0
                // ends on the first, immediate tick.
                if (currentCountDownTime <= 0) {
                    countDownTask?.let {
                        if (!it.isDisposed) it.dispose()
                    }
                    callback.onCountdownEnd()
                }
                currentCountDownTime--
            }, { e ->
                CustomToastUtil.showErrorToast(e.message)
            })
    }

    /**
     * 定时器
     */
    private fun getCountdownTask(): Observable<Long> {
        // Emits at once and then every second on the computation scheduler, delivering ticks on
        // the main thread so subscribers can update the view.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重连
     */
    fun reConnect() {
        // Once the game screen has opened, the existing connection is kept and only the listener
        // is registered again.
        if (!isFinishAfterStartCptGame) {
            val socketClientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (socketClientManager != null && socketClientManager.isConnect) BrushSocketManager.getInstance()
                .stopSocketConnect()
        }
        // The listener is removed before startConnect, which then registers it afresh through
        // getServerId or addBrushSocketListener.
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    /**
     * 开始连接Socket
     */
    private fun startConnect() {
        val socketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        // Without a live connection, a server is looked up and connected with socketListener. An
        // existing connection only gets the listener and a heartbeat, whose reply or timeout
        // reaches socketListener.
        if (socketClientManager == null || !socketClientManager.isConnect) {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener, object : ConnectServerListener {
                override fun onHttpFailed(failBean: RequestFailBean?) {
                    mView?.showReconnectDialog(true)
                }

                override fun onConnectServerFailed() {
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(false)
                }

                override fun onHideProgress() {
                    mView?.hideProgress()
                }
            })
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // The countdown and the listener are always released; the connection itself is closed only
        // if the game screen was never opened.
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)

        if (!isFinishAfterStartCptGame) {
            val socketClientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (socketClientManager != null && socketClientManager.isConnect) BrushSocketManager.getInstance()
                .stopSocketConnect()
        }
    }

    /**
     * Lets the caller of startCountdown decide what happens at zero: onNotSettled requests
     * settlement again, and onNeedOvertimeGame starts the 5-second countdown.
     */
    interface CountdownCallback {
        fun onCountdownEnd()
    }
}
