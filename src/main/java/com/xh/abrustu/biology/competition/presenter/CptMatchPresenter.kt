/*
 * Runs the screen that enters a competition match: it queues up over HTTP, counts down to the
 * server-given start, then connects the shared socket, sends a match request and waits for a match
 * message carrying the drawn questions. The matchStatus integer (0 before matching, 1 matching, 2
 * matched, 3 question content loaded, 4 re-fetching) decides which socket messages are acted on
 * and how failures are shown. One Disposable, countDownTask, is reused first for the queue-up
 * countdown and then for the 5-second pre-game countdown. The game screen opens only once both the
 * 5-second countdown has ended and question content is stored, whichever happens last. Each
 * failure shows a reconnect, re-draw or re-fetch dialog, and reConnect,
 * retryGetCompetitionQuestions and getQuestionContent are the public ways back in; onDestroy drops
 * the pending retry, the timer and the socket listener.
 */
package com.xh.abrustu.biology.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.biology.competition.model.CptMatchModel
import com.xh.abrustu.biology.competition.model.ICptMatchModel
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.biology.competition.view.ICptMatchView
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
import com.xh.common.pk.CompetitionQuestionBean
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

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * The launch values are read once at construction. A missing key gives 0 from getLong or getInt,
 * not null, so only a null Bundle makes sceneEndTime or pattern null, and startCptGameActivity
 * refuses to start while any of them is null.
 */
class CptMatchPresenter(private val extras: Bundle?) : XhBasePresenter<ICptMatchView>() {

    // 拿到赛事id
    private val matchId = extras?.getString("matchId")
    // 比赛结束时间
    private val sceneEndTime = extras?.getLong("sceneEndTime")
    // 比赛模式
    private val pattern = extras?.getInt("pattern")

    /**
     * 匹配前
     */
    private var statusBeforeMatch = 0

    /**
     * 匹配中
     */
    private val statusMatching = 1

    /**
     * 匹配成功
     */
    private val statusMatchSuccess = 2

    /**
     * 题目内容获取成功
     */
    private val statusGetQuestionContentSuccess = 3

    /**
     * 重新获取题面内容
     */
    private val statusReGetQuestions = 4

    // 当前状态
    private var matchStatus = statusBeforeMatch

    /**
     * Taken from the match message header in onMatchSuccess; it must be non-null before the game
     * screen can be opened.
     */
    private var pkId: String? = null
    /**
     * Local epoch millis at which queueing ends, computed as now plus the server's relative
     * interval. It stays 0 until a countdown is started, so onResume does nothing before then.
     */
    private var serverMatchStartTime: Long = 0
    /**
     * Set when the 5-second countdown reaches its last frame and never cleared in this class. It
     * decides whether loading question content starts the game at once, and it switches
     * message-timeout handling from reconnecting to re-drawing.
     */
    private var isCountDownEnd = false
    /**
     * Frames 0 to 5 are shown, so this is the last index of the 5-second countdown.
     */
    private val countDownImgLastIndex = 5
    /**
     * Shared by both countdowns; starting either one disposes whichever is still running.
     */
    private var countDownTask: Disposable? = null
    private var countDownImgIndex = 0
    /**
     * Set just before the game screen is requested, so that onDestroy leaves the socket open for
     * the game.
     */
    private var isFinishAfterStartCptGame = false
    /**
     * Decremented once per queue-up tick; onResume may overwrite it when it drifts from
     * serverMatchStartTime.
     */
    private var currentRemainQueueUpSeconds: Int = 0

    // 拿到model层的实例
    private val mModel: ICptMatchModel = CptMatchModel()

    /**
     * Null until a match message is accepted, then it holds only the ids of untagged questions;
     * getQuestionContent treats null as an error and an empty list as already loaded.
     */
    private var questionIdList: MutableList<String>? = null

    /**
     * Nothing starts without a locally stored match. A non-zero sceneStartInterval resumes the
     * entry countdown from that remaining interval and skips the HTTP queue-up; otherwise the user
     * queues up first.
     */
    fun init() {
        val pkMatch = MatchUtils.getMatchFromDb(matchId)

        if (pkMatch != null) {
            setTitles(pkMatch)

            val startInterval = extras?.getLong("sceneStartInterval")
            if (startInterval != null && startInterval != 0L) {
                SocketLogUtils.matchInfo("恢复入场倒计时")
                onStartEnterMatchProcess(startInterval)
            } else {
                SocketLogUtils.matchInfo("执行入场流程")
                this.queueUp()
            }
        } else {
            SocketLogUtils.matchInfo("未获取到赛事信息")
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * The round name is the roundName of the list entry whose roundNumber equals nowRound; the
     * last such entry wins, and an empty string is used when none matches.
     */
    private fun setTitles(pkMatch: PKMatch) {
        var roundName: String? = null
        // 拿当前轮次去和列表里面轮次的number匹配
        if (pkMatch.matchRoundResponseList?.isNotEmpty() == true) {
            for (it in pkMatch.matchRoundResponseList!!) {
                if (it.roundNumber == pkMatch.nowRound) roundName = it.roundName
            }
        }

        mView?.setTitles("第" + NumberUtil.toCH(pkMatch.nowRound) + "轮", (roundName ?: ""), pkMatch.matchName)
    }

    /**
     * Disposes whichever countdown is active, queue-up or 5-second, because both share
     * countDownTask.
     */
    private fun stopMatching() {
        if (countDownTask?.isDisposed == false) countDownTask?.dispose()
        // 取消匹配提示文字的扫光动画
        mView?.stopLightsAnim()
    }

    /**
     * Timers can fall behind while the screen is in the background, so the remaining queue-up
     * seconds are recomputed from serverMatchStartTime, but only when they differ by more than 2.
     * Example: 30,400 ms remain, giving 30 after truncation; a counter showing 25 is reset to 30,
     * while one showing 29 is left alone.
     */
    fun onResume() {
        val currentTime = System.currentTimeMillis()
        if (currentTime < serverMatchStartTime) {
            // 重新计算开始倒计时的时间
            val newSeconds =
                ((serverMatchStartTime - currentTime) / 1000).toInt()
            if (abs(currentRemainQueueUpSeconds - newSeconds) > 2) {
                LocalLogManager.getInstance().write(
                    "countdownLog",
                    "修正排队倒计时, 修正前：" + currentRemainQueueUpSeconds + ", 修正后：" + newSeconds
                )
                currentRemainQueueUpSeconds = newSeconds
            }
        }
    }

    /**
     * A successful reply with success true starts the entry countdown from data.matchStartTime. A
     * reply with success false passes that value to onQueueUpFailure, and an HTTP error re-enables
     * leaving the screen.
     */
    private fun queueUp() {
        if (matchId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }

        val avatarUrl = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        mModel.queueUp(matchId, avatarUrl, object : AbstractOnApiListener<QueueUpBean>() {
            override fun onSuccess(data: QueueUpBean?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("排队接口数据解析失败")
                    return
                }

                if (data.success) {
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
     * matchStartTime is a relative interval in milliseconds. Example: 12,500 sets
     * serverMatchStartTime to now plus 12,500 and the counter to 12, because integer division
     * truncates.
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {
        // 提示文字显示为等待进场
        mView?.setStatusText("等待进场中，即将开始匹配")
        serverMatchStartTime = System.currentTimeMillis() + matchStartTime
        // 开始排队倒计时
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        startQueueUpCountdown()
        // 设置匹配提示文字的扫光动画
        mView?.startLightsAnim()
    }

    /**
     * With a live connection, the socket is reused by registering the listener and sending a
     * heartbeat, whose response makes parseMessage send the match request. Otherwise getServerId
     * connects with the same listener, and its onConnect sends the heartbeat. The two failure
     * callbacks pass different booleans to showReconnectDialog.
     */
    private fun startConnect() {
        if (BrushSocketManager.instance.mSocketClientManager?.isConnect == true) {
            BrushSocketManager.instance.addBrushSocketListener(this.socketListener)
            // 给服务器发送心跳包
            BrushSocketManager.instance.sendHeartBeatMsg()
        } else {
            mView?.showProgress()
            BrushSocketManager.instance.getServerId(
                socketListener,
                object : BrushSocketManager.ConnectServerListener {
                    override fun onConnectServerFailed() {
                        LogUtils.d("显示重连弹窗")
                        mView?.showReconnectDialog(false)
                    }

                    override fun onHttpFailed(failBean: RequestFailBean?) {
                        // 显示重连弹窗
                        mView?.showReconnectDialog(true)
                    }

                    override fun onHideProgress() {
                        mView?.hideProgress()
                    }
                })
        }
    }

    /**
     * onDestroy runs first so the pending retry, the timer and the listener are removed before
     * startConnect adds the listener again. Before a match succeeds, onDestroy also closes the
     * socket, so startConnect then takes its connect branch.
     */
    fun reConnect() {
        // 先清理当前连接
        onDestroy()
        // Matching cut off before its 5-second countdown ended starts again from state 0, so the
        // next match message restarts the countdown.
        if (matchStatus == statusMatching && !isCountDownEnd) {
            matchStatus = statusBeforeMatch
            countDownImgIndex = 0
        }
        // 重新连接
        startConnect()
    }

    /**
     * One listener instance is kept so that add and remove refer to the same object. onConnect and
     * onDisconnect move their UI work to the main thread, while onMessageParsed calls parseMessage
     * directly on the thread that delivered the message.
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, 主线程：" + Utils.isMainThread())
            LocalLogManager.getInstance().write("messageLog", "连接成功")
            ViewHandler.runOnMain {
                mView?.setStatusText("正在连接服务器...")
                // Sending the heartbeat after connecting matters because its response is what
                // triggers the match request.
                BrushSocketManager.instance.sendHeartBeatMsg()
            }
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            SocketLogUtils.matchInfo("onMsgSend")
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            val message =
                "收到消息, 主线程：" + Utils.isMainThread() + "-messageType:" + messageType + "-action:" + messageAction + "----" + JsonUtil.toJsonString(
                    data
                )
            LogUtils.d("messageLog", message)
            SocketLogUtils.matchInfo(message)
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog", "连接断开")
            ViewHandler.runOnMain {
                // Once the state reaches match-success, the drawn questions are already saved, so
                // a disconnect is ignored; before that, the countdown stops and a reconnect is
                // offered.
                if (matchStatus < statusMatchSuccess) {
                    stopMatching()
                    CustomToastUtil.showErrorToast("连接断开")
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(true)
                }
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            if (!isCountDownEnd) {
                LogUtils.d("messageLog", "消息超时：messageType: $messageType")
                LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
                // 如果超时的是心跳消息或者匹配消息，就要求用户重连
                if (messageType == TdConfig.XIN_TIAO || messageType == TdConfig.PI_PEI) {
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    // 移除该监听,关闭连接
                    BrushSocketManager.instance.removeBrushSocketListener(this)
                    BrushSocketManager.instance.stopSocketConnect()
                    // 显示重连弹窗
                    mView?.showReconnectDialog(true)
                }
            } else {
                // 如果超时的是匹配消息，就要求用户重新抽题
                if (messageType == TdConfig.PI_PEI) {
                    // 显示重新抽题弹窗
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
            }
        }
    }

    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                // A heartbeat response sends the match request only in states 0, 1 and 4; in
                // states 2 and 3 it only keeps the connection alive.
                if (matchStatus == statusBeforeMatch || matchStatus == statusMatching || matchStatus == statusReGetQuestions) {
                    mView?.setStatusText("服务器连接成功")
                    sendMatchMessage()
                }
            }
        } else if (messageType == TdConfig.PI_PEI) {
            LogUtils.d("messageLog", "matchStatus: $matchStatus")
            // 匹配响应
            if (messageAction == TdConfig.ACTION_RESP) {

                // With header versionCode 3, the questions are fetched over HTTP with the header's
                // pkId. The body is then wrapped in a PKMessage, so onMatchSuccess parses it the
                // same way as a socket body.
                val versionCheck = data?.stwpkHeader?.versionCode == 3

                // 版本3：通过接口获取题目
                if (versionCheck) {
                    LogUtils.d(
                        "messageLog",
                        "versionCode: 3---" + data?.stwpkHeader?.pkId
                    )
                    // 判断pkId是否回传，未回传则延迟重发匹配消息
                    if (data?.stwpkHeader?.pkId == null) {

                        // With no pkId returned, the match request is sent again through run after
                        // 1 second, and this repeats for as long as responses arrive without a
                        // pkId.
                        XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                        return
                    }

                    // 赛事id不能为空
                    if (matchId.isNullOrEmpty()) {
                        CustomToastUtil.showErrorToast("赛事id为空")
                        return
                    }

                    // 根据matchId和pkId获取题目
                    mModel.getCompetitionQuestions(matchId, data?.stwpkHeader?.pkId,
                        object : AbstractOnApiListener<String>() {
                            override fun onSuccess(body: String?) {
                                LogUtils.d("messageLog", "通道成功-----$body")

                                SocketLogUtils.matchInfo(
                                    "接口获取赛事题目成功" +
                                            "pkId:" + data?.stwpkHeader?.pkId.toString() +
                                            " body:" + body
                                )

                                val message = PKMessage(data?.stwpkHeader, body)
                                // The 5-second countdown starts only from state 0; in states 1 and
                                // 4 a running or finished countdown is left alone.
                                if (matchStatus == statusBeforeMatch) startMatching()
                                onMatchSuccess(message, false)
                            }

                            override fun onError(bean: RequestFailBean?) {
                                LogUtils.d("messageLog", "通道失败-----" + bean?.businessErrorMsg)
                                mView?.hideProgress()
                                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))
                                mView?.setEnableExit(true)
                            }
                        })
                } else {

                    // For other versions, an empty body or the literal text "null" means no
                    // questions were drawn. Any state except 4 calls startMatching, which restarts
                    // the 5-second countdown from frame 0. State 4 means a retry that failed, so
                    // the listener is removed and the re-draw dialog is shown.
                    if (data?.body.isNullOrEmpty() || data?.body == "null") {
                        // 开启匹配
                        if (matchStatus != statusReGetQuestions) startMatching()
                        else {
                            LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            // 移除该监听
                            BrushSocketManager.instance.removeBrushSocketListener(socketListener)
                            // 显示重新抽题弹窗
                            mView?.showReSelectQuestionDialog("抽题失败", "")
                        }
                    } else {
                        // 开启匹配
                        if (matchStatus == statusBeforeMatch) startMatching()
                        onMatchSuccess(data, false)
                    }
                }

            } else {
                // 非响应消息，处理后需要回复
                if (matchStatus == statusBeforeMatch) startMatching()
                // A match message pushed by the server, rather than a response, must be
                // acknowledged, so needReply makes onMatchSuccess send a PI_PEI response carrying
                // the pkId.
                onMatchSuccess(data, true)
            }
        } else if (messageType == TdConfig.ERROR) {
            CustomToastUtil.showErrorToast("错误：$data")
        }

    }

    // 移除延迟任务后重发匹配消息
    private val run = Runnable {
        // run is already dequeued when it executes, so this only clears any other queued copy,
        // leaving one retry at a time.
        remove()
        sendMatchMessage()
    }

    /**
     * run is posted only on the main handler, so clearing it there stops any match-request retry
     * still waiting.
     */
    private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves to state 1 and starts the 5-second countdown, which also disposes a queue-up countdown
     * that may still be running.
     */
    internal fun startMatching() {
        matchStatus = statusMatching
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    /**
     * Parses the body into a game bean, fills pkId, matchId and pattern from the header,
     * optionally acknowledges the message, saves the draw, collects the ids of questions needing
     * content, moves to state 2 and fetches the content. Any early return leaves matchStatus
     * unchanged, so a later delivery can still succeed.
     */
    internal fun onMatchSuccess(
        data: PKMessage?,
        needReply: Boolean
    ) {
        // Repeated deliveries are ignored while the state is match-success or content-loaded.
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) return

        var competitionGameBean: CompetitionGameBean?

        try {
            // A null body makes Gson return null, and malformed JSON throws; both end at the null
            // check below without a toast.
            competitionGameBean = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            competitionGameBean = null
        }

        if (competitionGameBean == null) return

        // 题目内容不能为空
        val competitionQuestionList: Collection<CompetitionQuestionBean>? =
            competitionGameBean.questions
        if (competitionQuestionList.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
            return
        }

        // Header values win, and the launch matchId and pattern are used only when the header
        // lacks them.
        competitionGameBean.pkId = data?.stwpkHeader?.pkId
        pkId = competitionGameBean.pkId
        competitionGameBean.matchId = data?.stwpkHeader?.matchId
            ?: matchId
        competitionGameBean.pattern = data?.stwpkHeader?.pattern
            ?: pattern
        // The acknowledgement is sent before the pkId check below, so it goes out even when pkId
        // turns out to be empty.
        if (needReply) {
            BrushSocketManager.instance.sendMsg(
                TdConfig.PI_PEI,
                TdConfig.ACTION_RESP,
                competitionGameBean.pkId,
                null,
                false,
                pattern,
                competitionGameBean.matchId
            )
        }

        if (competitionGameBean.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
            return
        }

        // 保存抽题数据到数据库
        CptDatabaseHelper.getInstance().insertCompetitionData(competitionGameBean)

        // 拿到题目id列表，用于获取题面内容
        questionIdList = ArrayList()
        // Only questions with an empty tagCode need their content fetched. Example: 5 questions, 2
        // of them tagged, give 3 ids; if all are tagged the list is empty and getQuestionContent
        // marks the content loaded at once.
        for (competitionQuestionBean in competitionGameBean.questions) {
            if (competitionQuestionBean.tagCode.isNullOrEmpty()) {
                questionIdList?.add(competitionQuestionBean.questionId)
            }
        }

        // 如果是重试获取题面成功，显示提示消息
        if (matchStatus == statusReGetQuestions) mView?.setStatusText("重试成功，即将开始比赛")
        // State 2 must be set before getQuestionContent, which may move it to 3 straight away.
        // State 2 also makes repeated match deliveries return early.
        matchStatus = statusMatchSuccess

        // 题面内容
        getQuestionContent()

        // 如果是淘汰赛模式，展示对手的信息
        if (pattern == TdConfig.PATTERN_KNOCKOUT) mView?.showOpponentInfo(competitionGameBean)
    }

    /**
     * Nothing is sent when the user info is empty, and no timer or dialog follows from that, so
     * the screen just waits. The userId string is converted with toInt.
     */
    private fun sendMatchMessage() {

        val userManager = UserManager.getInstance()
        if (userManager.isNotEmpty) {
            val matchBean = MatchBean(
                userManager.userId.toInt(),
                userManager.userName,
                schoolId = userManager.schoolId,
                schoolName = userManager.schoolName
            )
            BrushSocketManager.instance.sendMsg(
                TdConfig.PI_PEI,
                TdConfig.ACTION_REQ,
                null,
                matchBean,
                pattern = pattern,
                matchId = matchId
            )
        }
    }

    /**
     * Frame 0 is shown at once and one frame follows each second; at frame 5 the timer is
     * disposed, isCountDownEnd is set and the game start is attempted.
     */
    private fun startCountdown() {
        if (countDownTask?.isDisposed == false) countDownTask?.dispose()
        countDownImgIndex = 0
        countDownTask = getCountdownTask().subscribe({
            LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：$countDownImgIndex")
            mView?.on5SecondsCountdown(countDownImgIndex)
            // The index runs 0..5, six ticks with the first at 0 s, so the game starts about 5 s
            // after matching. The index is reset each time the countdown starts.
            if (countDownImgIndex == countDownImgLastIndex) { // 倒计时结束
                if (countDownTask?.isDisposed == false) countDownTask?.dispose()
                isCountDownEnd = true
                startCptGameActivity()
            }
            countDownImgIndex++
        }, { e -> CustomToastUtil.showErrorToast(e.message) })
    }

    /**
     * The counter is shown before it is decremented, so the tick that shows 0 connects. Example:
     * starting at 3 shows 3, 2, 1, 0 and connects on the fourth tick, about 3 s later; a value of
     * 0 or less connects on the first tick.
     */
    private fun startQueueUpCountdown() {
        if (countDownTask?.isDisposed == false) countDownTask?.dispose()
        countDownTask = getCountdownTask().subscribe({
            LocalLogManager.getInstance().write("countdownLog", "排队倒计时：$currentRemainQueueUpSeconds")
            mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
            if (currentRemainQueueUpSeconds <= 0) {
                if (countDownTask?.isDisposed == false) countDownTask?.dispose()
                // 倒计时结束连接服务器匹配
                startConnect()
            }
            currentRemainQueueUpSeconds--
        }, { e -> CustomToastUtil.showErrorToast(e.message) })
    }

    /**
     * The first value comes at once and then one every second, observed on the main thread so the
     * state fields are changed on one thread.
     */
    private fun getCountdownTask(): Observable<Long> =
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Reached both when the countdown ends and when content loads after that, so whichever happens
     * second starts the game. If the countdown ends in state 2, content is still missing and the
     * re-fetch dialog appears; in any other state no draw arrived, so the listener is removed and
     * the re-draw dialog appears.
     */
    private fun startCptGameActivity() {
        // 如果已经获取到了题目内容，开始做题，否则弹出提示框
        if (matchStatus == statusGetQuestionContentSuccess) {
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // Set before requesting the game screen so that onDestroy, called afterwards, keeps
            // the socket connected.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId)
        } else {
            mView?.setStatusText("未获取到题目内容")

            if (matchStatus == statusMatchSuccess) {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到题目内容")
                LocalLogManager.getInstance().write("messageLog", "5秒倒计时结束，未获取到题目内容")
                // 显示重新获取题面内容的弹窗
                mView?.showReGetQuestionContentDialog("未获取到题目内容", "")
            } else {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到抽题内容")
                LocalLogManager.getInstance().write("messageLog", "5秒倒计时结束，未获取到抽题内容")
                // 移除该监听
                BrushSocketManager.instance.removeBrushSocketListener(socketListener)
                // 显示重新抽题弹窗
                mView?.showReSelectQuestionDialog("抽题失败", "")
            }
        }
    }

    /**
     * Each callback compares itself with the newest instance, so results from requests that
     * getQuestionContent has since replaced are ignored.
     */
    inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        override fun exception(msg: String?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
            }
        }

        override fun failed(
            dataSource: DataSource<*>?,
            httpFailedBean: RequestFailBean?
        ) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }
        }

        override fun success(dataSource: DataSource<*>?) {
            if (this == getQuestionContentCallback) {
                // An empty result returns without changing the state or showing a dialog.
                if (dataSource?.dataList.isNullOrEmpty()) return
                DBUtil.getJudgeQuestionTable().insertOrUpdate(dataSource!!.dataList as MutableList<JudgeQuestion>)
                matchStatus = statusGetQuestionContentSuccess
                // If the countdown is still running, it calls startCptGameActivity itself when it
                // ends, so only the already-ended case is handled here.
                if (isCountDownEnd) startCptGameActivity()
            }
        }
    }

    /**
     * Replaced on every content request and used as the identity check in
     * GetQuestionContentCallback.
     */
    private var getQuestionContentCallback: GetQuestionContentCallback? = null

    /**
     * Also callable again after a failure; each call creates a fresh callback, so only the newest
     * request can change the state.
     */
    fun getQuestionContent() {
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        if (questionIdList?.isEmpty() == true) {
            matchStatus = statusGetQuestionContentSuccess
            if (isCountDownEnd) startCptGameActivity()
        } else {
            getQuestionContentCallback = GetQuestionContentCallback()
            QuestionManager().getMergeQuestion(questionIdList, getQuestionContentCallback)
        }
    }

    /**
     * State 4 makes the heartbeat response resend the match request, makes an empty response count
     * as a failed retry, and bypasses onMatchSuccess's repeat guard. When still connected, the
     * listener is added back because showing the re-draw dialog removed it.
     */
    fun retryGetCompetitionQuestions() {
        mView?.setStatusText("重试中...")
        // 标识当前状态为重新获取题面内容，用来区分是因为没有获取到抽题内容引起的需要用户重连
        matchStatus = statusReGetQuestions
        if (BrushSocketManager.instance.mSocketClientManager?.isConnect != true) {
            // 如果连接断开就重连
            reConnect()
        } else {
            // 添加该监听
            BrushSocketManager.instance.addBrushSocketListener(socketListener)
            // 如果连接没断开就重新发送匹配消息
            sendMatchMessage()
        }
    }

    fun getExtras(): Bundle? {
        return this.extras
    }

    /**
     * The retry, the timer and the listener are always removed. The socket is closed only when it
     * is connected, the game screen was not requested and the state is not exactly match-success.
     */
    fun onDestroy() {
        remove()
        if (countDownTask?.isDisposed == false) countDownTask?.dispose()
        // 移除该监听
        BrushSocketManager.instance.removeBrushSocketListener(socketListener)
        // 未跳转到做题页面且未匹配成功时，关闭socket连接
        if (!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess && BrushSocketManager.instance.mSocketClientManager?.isConnect == true)
            BrushSocketManager.instance.stopSocketConnect()
    }
}
