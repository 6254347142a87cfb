/*
 * Runs the entry flow for a competition match, from queueing to handing a ready game to the view.
 * The flow queues up through the model, then counts down each second until the server's start
 * time. It then connects the socket or reuses it, sends a heartbeat, and answers the heartbeat
 * response with a match request. A match response starts a five-tick countdown and parses the
 * drawn game. The game is stored, and the content of questions without a tagCode is fetched. The
 * game screen opens only once the countdown has ended and the content is in. All steps share the
 * ordered integer matchStatus and one countdownTask.
 */
package com.xh.abrustu.math.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.math.competition.model.CptMatchModel
import com.xh.abrustu.math.competition.model.ICptMatchModel
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.ICptMatchView
import com.xh.abrustu.chinese.pk.BrushSocketManager
import com.xh.abrustu.chinese.pk.MatchBean
import com.xh.abrustu.chinese.pk.PKMessage
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.common.db.DBUtil
import com.xh.common.db.tableBean.JudgeQuestion
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.questionmanager.DataSource
import com.xh.common.questionmanager.QuestionManager
import com.xh.common.socketv2.utils.SocketLogUtils
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.LocalLogManager
import com.xh.common.util.NumberUtil
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Reads matchId, pattern, sceneEndTime and sceneStartInterval from extras. With a null Bundle the
 * values are null. With a Bundle that lacks a key, getInt and getLong return 0.
 */
class CptMatchPresenter(val extras: Bundle?) : XhBasePresenter<ICptMatchView>() {

    /**
     * The image index for the five-tick countdown, from 0 to countDownImgLastIndex. It is reset to
     * 0 at the start of every countdown.
     */
    private var countDownImgIndex = 0
    /**
     * The queue countdown and the five-tick countdown share this one handle, so starting either
     * countdown cancels the other.
     */
    private var countDownTask: Disposable? = null
    private val countDownImgLastIndex = 5
    /**
     * The status values are ordered from 0 to 4, and some checks compare them with < and ==.
     * statusReGetQuestions (4) is higher than statusMatchSuccess, so checks such as onDisconnect's
     * treat a retry like a matched state.
     */
    var statusBeforeMatch = 0
    private val statusMatching = 1
    private val statusMatchSuccess = 2
    private val statusGetQuestionContentSuccess = 3
    private val statusReGetQuestions = 4
    var matchStatus = statusBeforeMatch
    /**
     * This list stays null until the first game parses. After that it holds only the ids of
     * questions whose tagCode is empty.
     */
    private var questionIdList: MutableList<String>? = null
    private var pkId: String? = null
    /**
     * Only the last tick of the five-tick countdown sets this flag. Content that arrives later
     * uses it to open the game straight away.
     */
    private var isCountDownEnd = false
    /**
     * When set, onDestroy leaves the socket connected.
     */
    private var isFinishAfterStartCptGame = false
    /**
     * Holds the latest content callback. Older callbacks compare themselves with it by identity
     * and drop their results.
     */
    private var getQuestionContentCallback: GetQuestionContentCallback? = null
    private val matchId: String? = extras?.getString("matchId")
    private val pattern: Int? = extras?.getInt("pattern")
    private val sceneEndTime: Long? = extras?.getLong("sceneEndTime")
    /**
     * The seconds still shown in the queue countdown. Each tick lowers it by one, and onResume can
     * overwrite it.
     */
    private var currentRemainQueueUpSeconds = 0
    /**
     * An absolute wall-clock time in milliseconds, stored as now plus the offset the server sent.
     */
    private var serverMatchStartTime = 0L

    private val mModel: ICptMatchModel = CptMatchModel()

    /**
     * Needs the match row in the database to go on. If extras carry a nonzero sceneStartInterval,
     * that value is used as the millisecond offset and the queue-up request is skipped.
     */
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            setTitles(match)
            // 有入场倒计时则直接恢复
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            // A missing key and an explicit 0 both lead to a fresh queue-up request.
            if (sceneStartInterval == null || sceneStartInterval == 0L) {
                SocketLogUtils.matchInfo("执行入场流程")
                queueUp()
            } else {
                SocketLogUtils.matchInfo("恢复入场倒计时")
                onStartEnterMatchProcess(sceneStartInterval)
            }
        } else {
            SocketLogUtils.matchInfo("未获取到赛事信息")
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * The loop does not break, so if several rounds share nowRound, the last one's roundName
     * becomes patternName. If none match, patternName stays null.
     */
    private fun setTitles(match: PKMatch) {
        var patternName: String? = null
        val matchRoundResponseList = match.matchRoundResponseList
        if (!matchRoundResponseList.isNullOrEmpty()) {
            for (round in matchRoundResponseList) {
                if (round.roundNumber == match.nowRound) {
                    patternName = round.roundName
                }
            }
        }
        // 当前轮次名称
        val roundName = "第" + NumberUtil.toCH(match.nowRound) + "轮"
        mView?.setTitles(roundName, patternName, match.matchName)
    }

    /**
     * Only the countdown and the light animation stop here; matchStatus keeps its value.
     */
    private fun stopMatching() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        mView?.stopLightsAnim()
    }

    /**
     * Resyncs the queue countdown with the wall clock after the screen comes back, for example
     * when ticks were delayed meanwhile. Once the start time has passed, nothing changes.
     */
    fun onResume() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis < serverMatchStartTime) {
            // Example: with 30,500 ms left, countDown is 30, because integer division truncates. A
            // local value of 34 differs by 4 and is replaced, while a value of 32 differs by
            // exactly 2 and is kept.
            val countDown = ((serverMatchStartTime - currentTimeMillis) / 1000).toInt()
            // 倒计时不一致超过2秒，那么采用服务器倒计时
            if (Math.abs(currentRemainQueueUpSeconds - countDown) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：$currentRemainQueueUpSeconds, 修正后：$countDown")
                currentRemainQueueUpSeconds = countDown
            }
        }
    }

    // 设置赛事进场倒计时
    private fun queueUp() {
        if (matchId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }
        val headUrl = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        mModel.queueUp(matchId, headUrl, object : AbstractOnApiListener<QueueUpBean>() {
            override fun onSuccess(data: QueueUpBean?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("排队接口数据解析失败")
                } else if (data.success) {
                    SocketLogUtils.matchInfo("排队成功:" + data.matchStartTime)
                    onStartEnterMatchProcess(data.matchStartTime)
                } else {
                    mView?.onQueueUpFailure(data.matchStartTime)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))
                mView?.setEnableExit(true)
            }
        })
    }

    /**
     * Example: a matchStartTime of 65000 sets the start to now + 65 s and the countdown to 65
     * seconds.
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {
        mView?.setStatusText("等待进场中，即将开始匹配")
        serverMatchStartTime = System.currentTimeMillis() + matchStartTime
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        // This replaces any countdown that is already running on countDownTask.
        startQueueUpCountdown()
        mView?.startLightsAnim()
    }

    /**
     * Both branches lead to a heartbeat. On a new connection, socketListener.onConnect sends it,
     * and on an existing one it is sent here. The heartbeat response then triggers
     * sendMatchMessage in parseMessage.
     */
    private fun startConnect() {
        // 如果socket未连接，连接
        val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        if (mSocketClientManager == null || !mSocketClientManager.isConnect) {
            mView?.showProgress()
            BrushSocketManager.getInstance()
                    .getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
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
        }
        // 已连接则直接注册监听
        else {
            // The listener is registered again here because onDestroy and some failure paths
            // remove it.
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            // 发送首次心跳，等待服务器回调
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

    /**
     * onDestroy runs first to remove the listener, the pending retry and the countdown. It also
     * stops the socket unless the game has opened or the status is statusMatchSuccess.
     */
    fun reConnect() {
        onDestroy()
        // Matching cut off before its 5-second countdown ended starts again from the state before
        // matching, so the next match message restarts the countdown.
        if (matchStatus == statusMatching && !isCountDownEnd) {
            matchStatus = statusBeforeMatch
            countDownImgIndex = 0
        }
        startConnect()
    }

    /**
     * Socket callbacks may arrive off the main thread, as the main-thread check in the logging
     * suggests. onConnect and onDisconnect post their work to the main thread, while
     * onMessageParsed calls parseMessage directly on the thread that called it.
     */
    private val socketListener: BrushSocketManager.BrushSocketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, 主线程：" + Utils.isMainThread())
            LocalLogManager.getInstance().write("messageLog", "连接成功")
            ViewHandler.runOnMain {
                mView?.setStatusText("正在连接服务器...")
                BrushSocketManager.getInstance().sendHeartBeatMsg()
            }
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            SocketLogUtils.matchInfo("onMsgSend")
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onDisconnect(reason: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog", "连接断开")
            ViewHandler.runOnMain {
                // Only a disconnect in statusBeforeMatch or statusMatching stops the countdown and
                // asks to reconnect. Later statuses ignore the disconnect.
                if (matchStatus < statusMatchSuccess) {
                    stopMatching()
                    CustomToastUtil.showErrorToast("连接断开")
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(true)
                }
            }
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            LogUtils.d("messageLog", "收到消息, 主线程：" + Utils.isMainThread() + "-messageType:" + messageType + "-action:" + messageAction + "----" + JsonUtil.toJsonString(data))
            SocketLogUtils.matchInfo("收到消息, 主线程：" + Utils.isMainThread() + "-messageType:" + messageType + "-action:" + messageAction + "----" + JsonUtil.toJsonString(data))
            parseMessage(messageType, messageAction, data)
        }

        // After the countdown has ended, a match timeout only offers a redraw and keeps the
        // socket. Before that, a heartbeat or match timeout removes the listener, stops the socket
        // and asks to reconnect. Timeouts of other types are only logged.
        override fun onMessageOvertime(messageType: Int) {
            if (isCountDownEnd) {
                // 发送匹配消息超时
                if (messageType == TdConfig.PI_PEI) {
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
            } else {
                LogUtils.d("messageLog", "消息超时：messageType: $messageType")
                LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
                // 心跳/发送匹配消息超时，显示重连弹窗
                if (messageType == TdConfig.XIN_TIAO || messageType == TdConfig.PI_PEI) {
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    // The listener is removed before the connection stops, so the disconnect that
                    // follows does not show a second reconnect dialog through onDisconnect.
                    BrushSocketManager.getInstance().removeBrushSocketListener(this)
                    BrushSocketManager.getInstance().stopSocketConnect()
                    mView?.showReconnectDialog(true)
                }
            }
        }
    }

    /**
     * Dispatches on message type. A heartbeat response starts the match request, a match message
     * feeds onMatchSuccess, and an error message is shown as a toast.
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        when (messageType) {
            TdConfig.XIN_TIAO -> {
                if (messageAction == TdConfig.ACTION_RESP) {
                    LogUtils.d("收到连接心跳回调")
                    // 首次连接以及重连的连接
                    if (matchStatus == statusBeforeMatch || matchStatus == statusMatching || matchStatus == statusReGetQuestions) {
                        mView?.setStatusText("服务器连接成功")
                        // 服务器连接后开始发送匹配消息
                        sendMatchMessage()
                    }
                }
            }
            // There are three paths. A versionCode 3 response fetches the game over HTTP, and any
            // other response carries the game in its body. A message whose action is not
            // ACTION_RESP is a server push and must be acknowledged.
            TdConfig.PI_PEI -> {
                LogUtils.d("messageLog", "matchStatus: $matchStatus")
                // 匹配消息回调
                if (messageAction == TdConfig.ACTION_RESP) {
                    // versionCode=3，通过接口获取题目
                    if (data?.stwpkHeader?.versionCode == 3) {
                        LogUtils.d("messageLog", "versionCode: 3---${data?.stwpkHeader?.pkId}")
                        // pkId为空，重试
                        if (data?.stwpkHeader?.pkId == null) {
                            // Schedules run, which sends the match request again after 1 s. Each
                            // further response without a pkId schedules another attempt, and
                            // remove() cancels the one still pending.
                            XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                        } else {
                            if (matchId.isNullOrEmpty()) {
                                CustomToastUtil.showErrorToast("赛事id为空")
                            } else {
                                mModel.getCompetitionQuestions(matchId, data?.stwpkHeader?.pkId, object : AbstractOnApiListener<String>() {
                                    override fun onSuccess(body: String?) {
                                        LogUtils.d("messageLog", "通道成功-----$body")
                                        SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:${data?.stwpkHeader?.pkId} body:$body")
                                        // The HTTP body is wrapped with the same socket header, so
                                        // onMatchSuccess parses it exactly like a socket body.
                                        val message = PKMessage(data?.stwpkHeader, body)

                                        // The countdown starts only from statusBeforeMatch. During
                                        // a retry (status 4) the countdown is not restarted.
                                        if (matchStatus == statusBeforeMatch) {
                                            startMatching()
                                        }
                                        onMatchSuccess(message, false)
                                    }

                                    override fun onError(bean: RequestFailBean?) {
                                        LogUtils.d("messageLog", "通道失败-----${bean?.businessErrorMsg}")
                                        mView?.hideProgress()
                                        mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))
                                        mView?.setEnableExit(true)
                                    }
                                })
                            }
                        }
                    } else {
                        // body为空
                        if (data == null || data.body.isNullOrEmpty() || data.body == "null") {
                            // In every status except the retry, an empty body counts as a match
                            // still in progress. startMatching then restarts the five-tick
                            // countdown from index 0, even when one is already running.
                            if (matchStatus != statusReGetQuestions) {
                                startMatching()
                            } else {
                                LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                                LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                                // The listener is removed before the dialog, and
                                // retryGetCompetitionQuestions adds it back.
                                BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                                mView?.showReSelectQuestionDialog("抽题失败", "")
                            }
                        } else {
                            if (matchStatus == statusBeforeMatch) {
                                startMatching()
                            }
                            onMatchSuccess(data, false)
                        }
                    }
                } else {
                    if (matchStatus == statusBeforeMatch) {
                        startMatching()
                    }
                    // Passing true makes onMatchSuccess send an ACTION_RESP back for the pushed
                    // game.
                    onMatchSuccess(data, true)
                }
            }
            TdConfig.ERROR -> {
                // 服务器异常直接显示后台错误信息
                CustomToastUtil.showErrorToast("错误：$data")
            }
        }
    }

    private fun startMatching() {
        matchStatus = statusMatching
        // 开始5秒倒计时
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    /**
     * Repeated game messages after a success are ignored. A Gson failure or a null result returns
     * silently, and Gson gives null for a null body. An empty question list shows an error and
     * leaves the status as it was.
     */
    private fun onMatchSuccess(data: PKMessage?, needReply: Boolean) {
        // 已匹配成功则忽略重复消息
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) return
        val matchGame: CompetitionGameBean?
        try {
            matchGame = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (matchGame == null) return
        val questions = matchGame.questions
        if (questions.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
            return
        }
        matchGame.pkId = data?.stwpkHeader?.pkId
        pkId = matchGame.pkId
        // Values from the header win, and the matchId and pattern from extras are only fallbacks.
        matchGame.matchId = data?.stwpkHeader?.matchId ?: matchId
        matchGame.pattern = data?.stwpkHeader?.pattern ?: pattern

        // 回复通道消息
        if (needReply) {
            // The reply passes the pattern from extras together with the matchId resolved above.
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_RESP, matchGame.pkId, null, false, pattern, matchGame.matchId)
        }
        // The acknowledgement above is sent before this check, so a game without a pkId is still
        // answered but never stored.
        if (matchGame.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
            return
        }
        // 本地存储赛事数据
        CptDatabaseHelper.getInstance().insertCompetitionData(matchGame)
        // 收集tagCode为空的抽题id
        questionIdList = ArrayList()
        for (question in matchGame.questions) {
            if (question.tagCode.isNullOrEmpty()) {
                questionIdList?.add(question.questionId)
            }
        }
        if (matchStatus == statusReGetQuestions) {
            mView?.setStatusText("重试成功，即将开始比赛")
        }
        // This is set before getQuestionContent, which may raise the status to
        // statusGetQuestionContentSuccess at once when no ids need fetching.
        matchStatus = statusMatchSuccess
        // 匹配成功，开始获取抽题内容
        getQuestionContent()
        // This compares the pattern from extras, not the one resolved from the header.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // 淘汰赛显示对手信息
            mView?.showOpponentInfo(matchGame)
        }
    }

    // 发送匹配消息
    private fun sendMatchMessage() {
        // If the user manager reports no user, no request goes out and nothing is shown.
        val userManager = UserManager.getInstance()
        if (userManager.isNotEmpty) {
            val userId = userManager.userId.toInt()
            val userName = userManager.userName
            val schoolId = userManager.schoolId
            val schoolName = userManager.schoolName
            val bean = MatchBean(userId, userName, schoolId = schoolId, schoolName = schoolName)
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_REQ, null, bean, pattern = pattern, matchId = matchId)
        }
    }

    // 5秒倒计时
    private fun startCountdown() {
        // This cancels the queue countdown or an earlier five-tick countdown that is still
        // running.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        countDownImgIndex = 0
        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：$countDownImgIndex")
                    mView?.on5SecondsCountdown(countDownImgIndex)
                    // Ticks arrive at about 0, 1, 2, 3, 4 and 5 s. The tick with index 5 ends the
                    // countdown, and the index is still raised to 6 afterwards.
                    if (countDownImgIndex == countDownImgLastIndex) {
                        if (countDownTask != null && !countDownTask!!.isDisposed) {
                            countDownTask!!.dispose()
                        }
                        // This is set before startCptGameActivity, so content that arrives later
                        // knows it may open the game directly.
                        isCountDownEnd = true
                        startCptGameActivity()
                    }
                    // Ticks show images 0 to 5 and the game opens on index 5, about 5 s after
                    // start. The index is reset each time the countdown starts.
                    countDownImgIndex++
                }, {
                    CustomToastUtil.showErrorToast(it.message)
                })
    }

    /**
     * Shows the current value first and lowers it after each tick. Example: starting from 3 it
     * shows 3, 2, 1 and 0, then connects on the tick showing 0, about 3 s in. A value of 0 or
     * below connects on the first tick.
     */
    private fun startQueueUpCountdown() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "排队倒计时：$currentRemainQueueUpSeconds")
                    mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
                    if (currentRemainQueueUpSeconds <= 0) {
                        if (countDownTask != null && !countDownTask!!.isDisposed) {
                            countDownTask!!.dispose()
                        }
                        startConnect()
                    }
                    currentRemainQueueUpSeconds--
                }, {
                    CustomToastUtil.showErrorToast(it.message)
                })
    }

    /**
     * The first value is emitted at once and then one per second. Ticks are delivered on the main
     * thread, so view calls and status changes in the subscribers run there.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // 5秒倒计时结束，打开做题页面
    private fun startCptGameActivity() {
        // 已获取到抽题内容，下一步进入做题页面
        if (matchStatus == statusGetQuestionContentSuccess) {
            // pattern and sceneEndTime are null only when extras was null, because Bundle getters
            // fall back to 0.
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // This is set before navigation so that onDestroy keeps the socket for the game
            // screen.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
            // statusMatchSuccess means the game was stored but its content is missing, so only the
            // content is fetched again. Other statuses mean no game was parsed, so a new draw is
            // offered.
            if (matchStatus == statusMatchSuccess) {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到题目内容")
                LocalLogManager.getInstance().write("messageLog", "5秒倒计时结束，未获取到题目内容")
                // 未获取到题目内容，显示重新获取题目内容弹窗
                mView?.showReGetQuestionContentDialog("未获取到题目内容", "")
            } else {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到抽题内容")
                LocalLogManager.getInstance().write("messageLog", "5秒倒计时结束，未获取到抽题内容")
                BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                // 未获取到抽题内容，显示重新抽题弹窗
                mView?.showReSelectQuestionDialog("抽题失败", "")
            }
        }
    }

    /**
     * getQuestionContent creates a new instance on every call. The identity checks below keep
     * results from a replaced request from showing dialogs or changing the status.
     */
    inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        override fun exception(msg: String?) {
            if (this === getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
            }
        }

        override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
            if (this === getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }
        }

        override fun success(dataSource: DataSource<*>?) {
            if (this === getQuestionContentCallback) {
                // A success with an empty list changes nothing and shows no dialog.
                if (!dataSource?.dataList.isNullOrEmpty()) {
                    DBUtil.getJudgeQuestionTable()
                            .insertOrUpdate(dataSource?.dataList as MutableList<JudgeQuestion>)
                    matchStatus = statusGetQuestionContentSuccess
                    // 当5秒倒计时结束之后获取到了抽题内容，跳转到做题页面
                    if (isCountDownEnd) {
                        startCptGameActivity()
                    }
                }
            }
        }
    }

    /**
     * This assumes onMatchSuccess has already filled questionIdList. When the list is empty,
     * nothing is fetched and the content counts as ready at once.
     */
    fun getQuestionContent() {
        //  未匹配，直接返回
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
        } else if (questionIdList!!.isEmpty()) {
            // 抽题id为空，无需获取题目内容
            matchStatus = statusGetQuestionContentSuccess
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            getQuestionContentCallback = GetQuestionContentCallback()
            val questionManager = QuestionManager()
            questionManager.getMergeQuestion(questionIdList, getQuestionContentCallback)
        }
    }

    // 重新获取抽题
    fun retryGetCompetitionQuestions() {
        // 显示重试中，并在onMatchSuccess方法中更新成功状态
        mView?.setStatusText("重试中...")
        matchStatus = statusReGetQuestions
        val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        // socket未连接
        if (mSocketClientManager == null || !mSocketClientManager.isConnect) {
            reConnect()
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            // 直接发送匹配消息
            sendMatchMessage()
        }
    }

    /**
     * The order is: cancel the pending retry, stop the countdown, then remove the listener. The
     * socket is stopped unless the game has opened or the status is exactly statusMatchSuccess.
     */
    fun onDestroy() {
        remove()
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        // 未进入做题且未匹配成功时断开socket
        if (!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess) {
            val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (mSocketClientManager != null && mSocketClientManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

    /**
     * Removing a runnable that is not queued does nothing. The try only guards against exceptions
     * from the handler.
     */
    private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This property is created with the presenter, so it already exists when parseMessage posts
     * it. Its own remove() call finds nothing left to cancel by the time it runs.
     */
    private var run: Runnable = Runnable {
        remove()
        // 再次发送匹配消息
        sendMatchMessage()
    }
}
