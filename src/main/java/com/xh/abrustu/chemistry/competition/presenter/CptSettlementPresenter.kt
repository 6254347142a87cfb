/*
 * Drives the waiting screen shown after a competition scene while its round is being settled. init
 * reads the match from the local database, fills in titles and status text, then asks the server
 * for the round's promotion ranking. The ranking status picks one of three paths. Status 1
 * (settled) opens the rank lists. Status 2 (not settled) counts down to scene end and connects the
 * socket to hear a finish push. Status 3 (overtime) stores the overtime game, downloads its
 * questions and counts down to its start. Both countdowns share the single countDownTask, so
 * starting one disposes the other; onResume, reConnect and onDestroy follow the view's lifecycle.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.os.Bundle
import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.chemistry.competition.model.CptSettlementModel
import com.xh.abrustu.chemistry.competition.model.ICptSettlementModel
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chemistry.competition.view.ICptSettlementView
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
import com.xh.common.questionmanager.DataSource
import com.xh.common.questionmanager.QuestionManager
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
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * matchId, sceneEndTime and pattern come from the screen's extras. If the Bundle exists but lacks
 * a key, getLong and getInt return 0 rather than null; only a null Bundle leaves these fields
 * null.
 */
class CptSettlementPresenter(extras: Bundle?) : XhBasePresenter<ICptSettlementView>() {

    /**
     * Runs once when startCountdown's seconds reach zero; each caller supplies the step that
     * follows its countdown.
     */
    interface CountdownCallback {
        fun onCountdownEnd()
    }

    private val mModel: ICptSettlementModel = CptSettlementModel()

    private val matchId: String? = extras?.getString("matchId")

    /**
     * Filled from the stored match in init; requestPromotionRankData refuses to run while it is
     * still null.
     */
    private var roundNum: Int? = null

    private var sceneNum: Int? = null

    /**
     * Millisecond timestamp of the scene's end. onNeedOvertimeGame replaces it with the overtime
     * end, and this value is what the game page receives.
     */
    private var sceneEndTime: Long? = extras?.getLong("sceneEndTime")

    private val pattern: Int? = extras?.getInt("pattern")

    /**
     * Ids of overtime questions that still need fetching. It stays null until onNeedOvertimeGame
     * fills it, and getQuestionContent treats null as missing draw data.
     */
    private var questionIdList: MutableList<String>? = null

    private var pkId: String? = null

    /**
     * Frames 0 through 5 of the short start countdown are shown, one per second, so this is the
     * frame that ends it.
     */
    private val countDownImgLastIndex: Int = 5

    private var countDownImgIndex: Int = 0

    private var countDownTask: Disposable? = null

    private var countdownEndTime: Long = 0L //倒计时结束的绝对时间，毫秒

    private var currentCountDownTime: Int = 0 //当前倒计时的相对时间，秒

    private var isCountDownEnd: Boolean = false

    /**
     * Together with isCountDownEnd, this gates opening the game page. Both the download path and
     * the countdown path check the other flag, so whichever finishes second opens the page.
     */
    private var isGetQuestionContentSuccess: Boolean = false

    private var isLastRoundScene: Boolean = false

    private var isFinishAfterStartCptGame: Boolean = false

    // ---------------------------------------------------------------------

    fun init() {
        // Without a stored match, only a toast is shown and no ranking request is made.
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            roundNum = match.nowRound

            var roundName: String? = null

            val roundList = match.matchRoundResponseList
            if (!roundList.isNullOrEmpty()) {
                // Takes the name and current scene of the round whose number equals nowRound; if
                // none matches, roundName stays null and shows as an empty title.
                for (it in roundList) {
                    if (it.roundNumber == match.nowRound) {
                        roundName = it.roundName
                        sceneNum = it.nowScene
                    }
                }

                // isLastRoundScene becomes true only when the current round is the list's last and
                // sceneNum equals that round's last scene number.
                val lastRound = roundList.last()
                if (roundNum == lastRound.roundNumber) {
                    val sceneList = lastRound.matchSceneResponseList
                    if (!sceneList.isNullOrEmpty()) {
                        val lastScene = lastRound.matchSceneResponseList.last()
                        isLastRoundScene = sceneNum == lastScene.sceneNumber
                    }
                }
            }

            val roundMsg = "第${NumberUtil.toCH(match.nowRound)}轮"

            mView?.setTitles(roundMsg, (roundName ?: ""), match.matchName)

            // In rob pattern the player waits for the others' submissions; in the other patterns
            // all questions are already answered. Only rob pattern shows the overtime hint here.
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText("恭喜你，本场题目已全部回答完毕，请耐心等待结算…", R.color.color_fff13c)
            }

            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)

            // First ranking request, shown with progress; its status decides which of the three
            // paths runs.
            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * Corrects clock drift after the screen was paused. Example: countdownEndTime is 60 000 ms
     * ahead while currentCountDownTime shows 70; newTime is 60, the gap of 10 exceeds 2, so the
     * counter jumps to 60. Gaps of 2 s or less are left alone.
     */
    fun onResume() {
        val currentTimeMillis = System.currentTimeMillis()
        if (countDownTask != null && !countDownTask!!.isDisposed && currentTimeMillis < countdownEndTime) {
            val newTime = ((countdownEndTime - currentTimeMillis) / 1000).toInt()
            if (abs(currentCountDownTime - newTime) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：$currentCountDownTime, 修正后：$newTime")
                currentCountDownTime = newTime
            }
        }
    }

    /**
     * Also called when the waiting countdown ends and when a finish push arrives. Refresh is
     * enabled after a null body or an error so the user can retry, and disabled once a status is
     * handled; a status other than 1, 2 or 3 causes no further change.
     */
    fun requestPromotionRankData(showProgress: Boolean) {
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        if (showProgress) {
            mView?.showProgress()
        }

        mModel.requestPromoteListData(matchId, roundNum!!,
            object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    mView?.onRequestFinish()
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                        mView?.enableRefresh(true)
                        return
                    }
                    mView?.enableRefresh(false)

                    when (data.status) {
                        1 -> {
                            onSettled(data)
                        }
                        2 -> {
                            onNotSettled()
                        }
                        3 -> {
                            onNeedOvertimeGame(data)
                        }
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    mView?.enableRefresh(true)

                    mView?.onRequestFinish()
                    // Without a network connection, the reconnect dialog replaces the HTTP failure
                    // display.
                    if (!NetWorkUtil.isNetworkAvailable()) {
                        mView?.showReconnectDialog(true, true)
                    } else {
                        mView?.httpFailed(bean)
                    }
                }
            })
    }

    /**
     * An empty id list counts as a successful download, so the game can start without fetching
     * anything.
     */
    fun getQuestionContent() {
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        if (questionIdList!!.isEmpty()) {
            isGetQuestionContentSuccess = true
            if (isCountDownEnd) {
                startCptGameActivity()
            }
            return
        }

        QuestionManager().getMergeQuestion(questionIdList,
            object : QuestionManager.QuestionCallBack {
                override fun success(dataSource: DataSource<*>?) {
                    val dataList = dataSource?.dataList
                    if (!dataList.isNullOrEmpty()) {
                        // Questions are stored in the judge-question table before the flag is set,
                        // so they are in place before startCptGameActivity can run.
                        val judgeQuestionList = dataSource!!.dataList as MutableList<JudgeQuestion>
                        DBUtil.getJudgeQuestionTable().insertOrUpdate(judgeQuestionList)
                        isGetQuestionContentSuccess = true
                        if (isCountDownEnd) {
                            startCptGameActivity()
                        }
                    } else {
                        // An empty result, a failure and an exception all leave the flag false and
                        // show a dialog offering to fetch again.
                        mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                    }
                }

                override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                }

                override fun exception(msg: String?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
                }
            })
    }

    // --------------------------------------------------------------------- socket

    private val socketListener: BrushSocketListener = object : BrushSocketListener {
        // Every parsed socket message is handed to parseMessage.
        override fun onMessageParsed(
            messageType: Int?,
            messageAction: Int?,
            data: PKMessage?
        ) {
            parseMessage(messageType, messageAction, data)
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            // Posted to the main thread because it touches the view: it stops the lights
            // animation, shows a toast and asks the user to reconnect.
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            // Only a heartbeat timeout is treated as a lost connection; timeouts of other messages
            // are only logged.
            if (messageType == TdConfig.XIN_TIAO) {
                //心跳超时连接断开
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }
    }

    /**
     * Heartbeat replies are only logged, GAME_FINISH requests drive settlement, ERROR messages are
     * shown as a toast, and other message types are ignored.
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        when (messageType) {
            TdConfig.XIN_TIAO -> {
                if (messageAction == TdConfig.ACTION_RESP) {
                    LogUtils.d("收到连接心跳回调")
                    LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
                }
            }

            TdConfig.GAME_FINISH -> {
                if (messageAction == TdConfig.ACTION_REQ) {
                    var roundRankResult: RoundRankResponse? = null
                    // If the body is not valid RoundRankResponse JSON, or is null, handling stops
                    // here without acknowledging the push.
                    try {
                        roundRankResult = Gson().fromJson(
                            data?.body,
                            RoundRankResponse::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                    }
                    if (roundRankResult == null) {
                        return
                    }
                    // The header's pkId overrides the body's, because onNeedOvertimeGame rejects
                    // an empty pkId.
                    roundRankResult.pkId = data?.stwpkHeader?.pkId

                    // The push is acknowledged with ACTION_RESP, echoing the header's pkId,
                    // pattern and matchId, before it is acted on.
                    BrushSocketManager.getInstance().sendMsg(
                        TdConfig.GAME_FINISH,
                        TdConfig.ACTION_RESP,
                        data?.stwpkHeader?.pkId,
                        null,
                        false,
                        data?.stwpkHeader?.pattern,
                        data?.stwpkHeader?.matchId
                    )
                    // Only status 3 uses the pushed data directly. Every other status fetches the
                    // ranking again over HTTP, so a settled round still reaches onSettled through
                    // requestPromotionRankData.
                    when (roundRankResult.status) {
                        1 -> {
                            requestPromotionRankData(true)
                        }
                        2 -> {
                            requestPromotionRankData(true)
                        }
                        3 -> {
                            onNeedOvertimeGame(roundRankResult)
                        }
                        else -> {
                            requestPromotionRankData(true)
                        }
                    }

                }
            }
            TdConfig.ERROR -> {
                CustomToastUtil.showErrorToast("错误：$data")
            }
        }
    }

    //--------------------------------------------------------------------- 加时

    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        //需要进入加时赛时，显示加时赛提示
        sceneEndTime = data.extendEndTime
        // The overtime hint and text are shown even when the data check below fails.
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")

        // Without a pkId, nothing is stored, downloaded or counted down.
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }

        // The overtime game is stored as a rob-pattern game whatever this screen's pattern is, and
        // pkId is kept for startCptGameActivity.
        val gameBean = CompetitionGameBean()
        gameBean.pkId = data.pkId
        pkId = data.pkId
        gameBean.pattern = TdConfig.PATTERN_ROB
        gameBean.matchId = matchId
        gameBean.setQuestions(data.selectTagDtoSet)

        CptDatabaseHelper.getInstance().insertCompetitionData(gameBean)

        //下载题目
        questionIdList = mutableListOf()
        // Only questions with an empty tagCode are queued for download; tagged entries are
        // skipped.
        for (question in gameBean.questions) {
            if (question.tagCode.isNullOrEmpty()) {
                questionIdList?.add(question.questionId)
            }
        }

        // The download starts before the countdown, so the two run side by side.
        getQuestionContent()

        //倒计时
        if (data.extendStartTime == null) {
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
            return
        }
        // Example: extendStartTime is 12 500 ms away, so countdownEndTime is set to it and the
        // seconds run 12 down to 0, followed by the 5-step countdown.
        val countdownTime = data.extendStartTime!! - System.currentTimeMillis()
        // If the start time has already passed, the long countdown is skipped and the 5-step
        // countdown starts at once.
        if (countdownTime < 0) {
            //开始时间已过，直接进入5秒倒计时
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
            } else {
                mView?.setStatusText("匹配中，即将开始比赛")
            }

            // Frames must restart from 0 so the start countdown reaches countDownImgLastIndex.
            countDownImgIndex = 0
            start5SecondsCountdown()
        } else {
            countdownEndTime = data.extendStartTime!!
            currentCountDownTime = (countdownTime / 1000).toInt()

            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    if (pattern == TdConfig.PATTERN_ROB) {
                        mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
                    } else {
                        mView?.setStatusText("匹配中，即将开始比赛")
                    }
                    countDownImgIndex = 0
                    start5SecondsCountdown()
                }
            })

            // The lights animation runs only while waiting for a future overtime start.
            mView?.startLightsAnim()
        }
    }

    // --------------------------------------------------------------------- 未结算

    private fun onNotSettled() {
        //本场还未结算，等到本场结束再刷新
        LocalLogManager.getInstance().write("messageLog", "未结算，场结束时间：$sceneEndTime")
        if (sceneEndTime != null) {
            // If the scene has already ended, the wait becomes the stored submit-wait time in
            // seconds. Example: 180 gives 180 000 ms, which is 180 ticks before the ranking is
            // requested again.
            var countdownTime = sceneEndTime!! - System.currentTimeMillis()

            if (countdownTime < 0) {
                countdownTime = PaperDBManager.getSubmitWaitTime() * 1000L
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }

            // countdownEndTime follows the countdown actually running, so onResume can also adjust
            // the submit-wait countdown.
            countdownEndTime = System.currentTimeMillis() + countdownTime
            currentCountDownTime = (countdownTime / 1000).toInt()

            startCountdown(object : CountdownCallback {
                // If the round is still unsettled, the new request lands in onNotSettled again and
                // restarts this countdown.
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    requestPromotionRankData(true)
                }
            })

            mView?.startLightsAnim()
        } else {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }

        //连接socket以接收结算消息
        startConnect()
    }

    // --------------------------------------------------------------------- 已结算

    private fun onSettled(data: RoundRankResponse) {
        // Disposing here stops a pending countdown from firing another request or starting a game
        // after the results are in.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        // Socket pushes are no longer needed once results are in, so an open connection is closed.
        val clientManager = BrushSocketManager.getInstance().mSocketClientManager
        if (clientManager != null && clientManager.isConnect) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }

        //数据已拿到，进入对应的榜单页面
        if (data.finish == true) {
            // When the match is finished, the final match rank opens instead of the round lists.
            mView?.startMatchRank((matchId ?: ""), roundNum, pattern)
            return
        }

        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // Knockout mode also passes the scene number, and an empty list stands in when the
            // response has none.
            mView?.showKnockoutPromotionList((matchId ?: ""), roundNum, sceneNum, data.matchRankResponseList ?: ArrayList())
        } else {
            mView?.showPromotionList((matchId ?: ""), roundNum, data)
        }
    }

    // --------------------------------------------------------------------- 倒计时

    private fun start5SecondsCountdown() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        // The interval emits at once, so frames 0 to 5 show at seconds 0 to 5. At frame 5 the task
        // is disposed, isCountDownEnd is set and a game start is attempted.
        countDownTask = getCountdownTask().subscribe({
            mView?.on5SecondsCountdown(countDownImgIndex)

            if (countDownImgIndex == countDownImgLastIndex) {
                if (countDownTask != null && !countDownTask!!.isDisposed) {
                    countDownTask?.dispose()
                }

                isCountDownEnd = true

                startCptGameActivity()
            }

            countDownImgIndex++
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
    }

    private fun startCptGameActivity() {
        // If questions are not downloaded yet, only a status line is set; the later download
        // success sees isCountDownEnd and opens the page then.
        if (isGetQuestionContentSuccess) {
            if (matchId.isNullOrEmpty()
                || roundNum == null
                || sceneEndTime == null
                || pkId == null
            ) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }

            // This is set only once the game page opens. onDestroy and reConnect then leave an
            // open socket connected.
            isFinishAfterStartCptGame = true
            // The end time passed here is extendEndTime once overtime has been entered.
            mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
        }
    }

    private fun startCountdown(callback: CountdownCallback) {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        // Example: with 3 seconds left the view shows 3, 2, 1, 0; the tick showing 0 disposes the
        // task and runs the callback, about 3 s after the start. A starting value of 0 or less
        // ends on the first tick.
        countDownTask = getCountdownTask().subscribe({
            mView?.onCountdown(currentCountDownTime)

            if (currentCountDownTime <= 0) {
                if (countDownTask != null && !countDownTask!!.isDisposed) {
                    countDownTask?.dispose()
                }
                callback.onCountdownEnd()
            }

            currentCountDownTime--
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
    }

    private fun getCountdownTask(): Observable<Long> {
        // The first tick comes immediately and then one arrives every second; ticks are observed
        // on the main thread so view updates happen there.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // --------------------------------------------------------------------- 连接

    fun reConnect() {
        // Before the game page opens, an open connection is closed so a fresh one is made; after
        // it opens, the live connection is kept.
        if (!isFinishAfterStartCptGame) {
            val clientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (clientManager != null && clientManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }

        // The listener is removed first so that startConnect registers it anew.
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    private fun startConnect() {
        // When already connected, startConnect only adds the listener and sends a heartbeat.
        // Otherwise it shows progress and asks getServerId to connect with the listener, hiding
        // progress through onHideProgress.
        val clientManager = BrushSocketManager.getInstance().mSocketClientManager
        if (clientManager == null || !clientManager.isConnect) {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener,
                object : ConnectServerListener {
                    override fun onConnectServerFailed() {
                        LogUtils.d("显示重连弹窗")
                        mView?.showReconnectDialog(false)
                    }

                    override fun onHttpFailed(failBean: RequestFailBean?) {
                        mView?.showReconnectDialog(true)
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

    fun onDestroy() {
        // Stops any countdown and detaches the listener. The socket is closed only if the game
        // page was never opened.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        if (!isFinishAfterStartCptGame) {
            val clientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (clientManager != null && clientManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }
}
