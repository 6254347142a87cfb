/*
 * Runs the matching stage of a competition round. init queues the user through the model, and a
 * per-second countdown runs to the server start time. Then the PK socket is connected, and a match
 * request goes out once the heartbeat reply arrives. The drawn questions come either in the socket
 * message body or, for version-3 headers, from an HTTP call keyed by pkId; they are stored, and
 * the content of untagged questions is fetched while a five-second countdown runs. The game screen
 * opens only when both the countdown and the content fetch are done, whichever finishes last;
 * matchStatus is the state every callback checks, and both countdowns share one Disposable.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.chinesebasic.competition.model.CptMatchModel
import com.xh.abrustu.chinesebasic.competition.model.ICptMatchModel
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinesebasic.competition.view.ICptMatchView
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

import kotlin.math.abs

/**
 * Reads matchId, sceneEndTime and pattern from extras, and init reads sceneStartInterval; a null
 * bundle leaves all of them null.
 */
class CptMatchPresenter(val extras: Bundle?): XhBasePresenter<ICptMatchView>() {

    /**
     * Status values are ordered integers. onDisconnect treats anything below statusMatchSuccess as
     * not yet matched, so statusReGetQuestions (4) counts as past matching there.
     */
    private val statusBeforeMatch = 0
    private val statusMatching = 1
    private val statusMatchSuccess = 2
    private val statusGetQuestionContentSuccess = 3
    private val statusReGetQuestions = 4
    /**
     * Moves from 0 to 1 in startMatching, to 2 when a draw is accepted, and to 3 when question
     * content is ready. retryGetCompetitionQuestions sets 4, and onMatchSuccess later moves it to
     * 2.
     */
    private var matchStatus = statusBeforeMatch
    private var pkId: String? = null
    /**
     * Ids of drawn questions whose tagCode is null or empty; only these have their content
     * fetched. It stays null until the first accepted draw, and getQuestionContent reports a null
     * list as missing draw data.
     */
    private var questionIdList: MutableList<String> ? = null
    private val matchId: String ? = extras?.getString("matchId")
    /**
     * Bundle.getLong and getInt return 0 for a missing key, so these are null only when extras
     * itself is null; startCptGameActivity refuses to start on null.
     */
    private val sceneEndTime = extras?.getLong("sceneEndTime")
    private val pattern = extras?.getInt("pattern")
    /**
     * Seconds left in the queue countdown. Each tick decrements it, and onResume may correct it.
     */
    private var currentRemainQueueUpSeconds = 0
    /** 比赛开始的时间戳 */
    private var serverMatchStartTime = 0L
    /**
     * Holds whichever countdown is running, either the queue countdown or the five-second one;
     * starting either one disposes the other.
     */
    private var countDownTask: Disposable? = null
    /**
     * Index of the next countdown image passed to the view, from 0 up to countDownImgLastIndex,
     * which makes six ticks.
     */
    private var countDownImgIndex = 0
    private val countDownImgLastIndex = 5
    /**
     * Only ever set to true, when the five-second countdown reaches its last image. After that, a
     * match timeout leads to the re-draw dialog instead of a reconnect, and content that arrives
     * late launches the game directly.
     */
    private var isCountDownEnd = false

    /**
     * The latest content request. Callbacks compare themselves with this by identity, so replies
     * from a replaced request are ignored.
     */
    private var getQuestionContentCallback: GetQuestionContentCallback?= null
    /**
     * Set just before the hand-off to the game screen, so that onDestroy keeps the socket open.
     */
    private var isFinishAfterStartCptGame = false

    private val mModel: ICptMatchModel = CptMatchModel()

    /**
     * Fills the titles from the stored match. It then either resumes the entry countdown, when
     * extras carry a non-zero sceneStartInterval, or starts queuing. Either countdown is what
     * eventually opens the socket connection.
     */
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            setTitles(match)
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            if (sceneStartInterval != null && sceneStartInterval != 0L) {
                // 恢复入场倒计时
                SocketLogUtils.matchInfo("恢复入场倒计时")
                onStartEnterMatchProcess(sceneStartInterval)
            } else {
                SocketLogUtils.matchInfo("执行入场流程")
                queueUp()
            }
        } else {
            SocketLogUtils.matchInfo("未获取到赛事信息")
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * UI work in onConnect and onDisconnect is posted through ViewHandler.runOnMain. The heartbeat
     * sent on connect produces the reply that parseMessage turns into a match request.
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, 主线程：" + Utils.isMainThread())
            LocalLogManager.getInstance().write("messageLog",  "连接成功")
            ViewHandler.runOnMain {
                mView?.setStatusText("正在连接服务器...")
                BrushSocketManager.getInstance().sendHeartBeatMsg()
            }
        }

        override fun onMsgSend(msgState: Boolean, msg: String) {
            SocketLogUtils.matchInfo("onMsgSend")
            LogUtils.d("消息发送", "isSuccess: $msgState, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            LogUtils.d("messageLog", "收到消息, 主线程：" +
                    Utils.isMainThread() + "-messageType:" + messageType + "-action:" + messageAction +
                    "----" + JsonUtil.toJsonString(data))
            val s = "收到消息, 主线程：" + Utils.isMainThread() + "-messageType:" + messageType + "-action:" + messageAction +
                    "----" + JsonUtil.toJsonString(data)
            SocketLogUtils.matchInfo(s)
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog",  "连接断开")
            ViewHandler.runOnMain {
                // A drop stops the countdown and offers a reconnect only before a match is
                // accepted (status 0 or 1). After that, or while retrying (status 4), a drop is
                // ignored here.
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
                // Before the five-second countdown ends, a timed-out heartbeat or match message
                // tears the connection down and offers a reconnect; timeouts of other types are
                // only logged.
                if (messageType == TdConfig.XIN_TIAO || messageType == TdConfig.PI_PEI) {
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    // Detaches this listener before stopping, so no further socket callbacks reach
                    // the presenter until startConnect registers it again.
                    BrushSocketManager.getInstance().removeBrushSocketListener(this)
                    BrushSocketManager.getInstance().stopSocketConnect()
                    mView?.showReconnectDialog(true)
                }
            } else {
                // Once the countdown has ended, a match timeout means the draw never arrived, so
                // the user is offered a new draw instead.
                if (messageType == TdConfig.PI_PEI) {
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
            }
        }
    }

    /**
     * Takes the schedule name from the round whose roundNumber equals nowRound. If several rounds
     * match, the last one wins, because forEach keeps overwriting. No match leaves an empty
     * schedule title.
     */
    private fun setTitles(match: PKMatch) {
        var scheduleName: String? = null
        val round = match.matchRoundResponseList
        if (round != null && round.isNotEmpty()) {
            round.forEach {
                if (it.roundNumber == match.nowRound) {
                    scheduleName = it.roundName
                }
            }
        }
        val roundName = "第" + NumberUtil.toCH(match.nowRound) + "轮"
        val competitionName = match.matchName
        mView?.setTitles(roundName, (scheduleName ?: ""), competitionName)
    }

    /**
     * Called only on a disconnect before a match: cancels whichever countdown is running and stops
     * the light animation.
     */
    private fun stopMatching() {
        countDownTask?.let { task ->
            if (!task.isDisposed) {
                task.dispose()
            }
        }
        mView?.stopLightsAnim()
    }

    /**
     * Re-syncs the queue countdown against the wall clock. Example: if the start is 40,000 ms
     * away, the computed value is 40; a counter reading 45 differs by 5, which exceeds 2, so it
     * becomes 40. Gaps of 1 or 2 are left alone.
     */
    fun onResume() {
        val nowTimestamp = System.currentTimeMillis()
        if (nowTimestamp < serverMatchStartTime) {
            val remainQueueUpSeconds = ((serverMatchStartTime - nowTimestamp) / 1000).toInt()
            if (abs(currentRemainQueueUpSeconds - remainQueueUpSeconds) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：" + currentRemainQueueUpSeconds + ", 修正后：" + remainQueueUpSeconds)
                currentRemainQueueUpSeconds = remainQueueUpSeconds
            }
        }
    }

    private fun queueUp() {
        // A missing or empty matchId stops queuing before any request is made; no countdown
        // starts.
        if (matchId == null || matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }
        val headOrBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        mModel.queueUp(matchId, headOrBadgeUrl, object : AbstractOnApiListener<QueueUpBean>() {
            override fun onSuccess(data: QueueUpBean?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("排队接口数据解析失败")
                } else {
                    // A successful reply passes matchStartTime to onStartEnterMatchProcess, which
                    // treats it as milliseconds until the start. An unsuccessful reply hands the
                    // same value to the view.
                    if (data.success) {
                        SocketLogUtils.matchInfo("排队成功:" + data.matchStartTime)
                        onStartEnterMatchProcess(data.matchStartTime)
                    } else {
                        mView?.onQueueUpFailure(data.matchStartTime)
                    }
                }
            }

            // Besides showing the failure, this enables the exit control.
            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))
                mView?.setEnableExit(true)
            }
        })
    }

    /**
     * Treats matchStartTime as a millisecond offset from now. Example: 12,500 gives
     * serverMatchStartTime = now + 12,500 and a counter of 12, because integer division drops the
     * 500 ms. Used both for a fresh queue reply and for a resumed sceneStartInterval.
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {
        mView?.setStatusText("等待进场中，即将开始匹配")
        serverMatchStartTime = System.currentTimeMillis() + matchStartTime
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        startQueueUpCountdown()
        mView?.startLightsAnim()
    }

    /**
     * 未连接时获取连接点进行连接，已连接时直接发送心跳
     */
    private fun startConnect() {
        // With no client, or a disconnected one, getServerId finds a server and connects with
        // socketListener, and onConnect then sends the heartbeat. With a live connection, only the
        // listener is re-added and the heartbeat sent. Either way, the match request follows the
        // heartbeat reply.
        if (BrushSocketManager.getInstance().mSocketClientManager == null || !BrushSocketManager.getInstance().mSocketClientManager.isConnect) {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener,
                    object : BrushSocketManager.ConnectServerListener {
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

    /**
     * 由于某些情况而导致的重连
     */
    fun reConnect() {
        // onDestroy clears the pending resend, the countdown and the listener. It also closes the
        // socket unless the status is statusMatchSuccess or the game was started, so startConnect
        // usually opens a fresh connection.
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
     * 解析收到的消息
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {

        // A heartbeat reply sends the match request only in statuses 0, 1 and 4; in statuses 2 and
        // 3 it is ignored.
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                if (matchStatus == statusBeforeMatch || matchStatus == statusMatching || matchStatus == statusReGetQuestions) {
                    mView?.setStatusText("服务器连接成功")
                    sendMatchMessage()
                }
            }
        } else if (messageType == TdConfig.PI_PEI) {
            LogUtils.d("messageLog", "matchStatus: $matchStatus")
            if (messageAction == TdConfig.ACTION_RESP) {
                val stwpkHeader = data?.stwpkHeader
                // A version-3 header leads to the questions being fetched over HTTP with its pkId.
                // A null pkId fetches nothing; instead, run is posted to resend the match request
                // after one second.
                if (stwpkHeader != null && stwpkHeader.versionCode == 3) {
                    LogUtils.d("messageLog", "versionCode: 3---" + stwpkHeader.pkId)
                    if (stwpkHeader.pkId == null) {
                        XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                        return
                    }
                    if (matchId == null || matchId.isEmpty()) {
                        CustomToastUtil.showErrorToast("赛事id为空")
                        return
                    }
                    mModel.getCompetitionQuestions(
                        matchId,
                        stwpkHeader.pkId,
                        object : AbstractOnApiListener<String>() {
                            override fun onSuccess(body: String?) {
                                LogUtils.d("messageLog", "通道成功-----$body")
                                SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:" + data?.stwpkHeader?.pkId +" body:" + body)

                                // Rebuilds a message from the original header and the HTTP body,
                                // so onMatchSuccess handles both sources the same way.
                                val message = PKMessage(data?.stwpkHeader, body)

                                // Starts the five-second countdown only from the initial state.
                                // When retrying or already matching, it goes straight to
                                // onMatchSuccess.
                                if (matchStatus == statusBeforeMatch) {
                                    startMatching()
                                }
                                onMatchSuccess(message, false)
                            }

                            override fun onError(fail: RequestFailBean?) {
                                LogUtils.d("messageLog", "通道失败-----${fail?.businessErrorMsg}")
                                mView?.hideProgress()
                                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(fail))
                                mView?.setEnableExit(true)
                            }
                        })
                } else {
                    val body = data?.body
                    // The literal string "null" is treated like an empty body.
                    if (body != null && body.isNotEmpty() && body != "null") {
                        if (matchStatus == statusBeforeMatch) {
                            startMatching()
                        }
                        onMatchSuccess(data, false)
                    } else {
                        // An empty reply still starts or restarts the five-second countdown, since
                        // startCountdown resets the image index. If no draw arrives by its end,
                        // startCptGameActivity offers a new draw. During a retry, an empty reply
                        // ends the attempt at once.
                        if (matchStatus != statusReGetQuestions) {
                            startMatching()
                        } else {
                            LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                            mView?.showReSelectQuestionDialog("抽题失败", "")
                        }
                    }
                }
            } else {
                // Any action other than a response on a match message is handled like a response
                // carrying the draw. The difference is that onMatchSuccess also sends a response
                // back with the pkId.
                if (matchStatus == statusBeforeMatch) {
                    startMatching()
                }
                onMatchSuccess(data, true)
            }
        } else if (messageType == TdConfig.ERROR) {
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    /**
     * 进入匹配中状态并开始5秒倒计时
     */
    private fun startMatching() {
        matchStatus = statusMatching
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    /**
     * 抽题成功处理
     */
    private fun onMatchSuccess(data: PKMessage?, isNeedReply: Boolean) {

        // Ignores further draws once one has been accepted, so a duplicate message cannot restart
        // the flow or overwrite pkId.
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) {
            return
        }

        var gameBean: CompetitionGameBean? = null
        // A null body, or one that fails to parse, is dropped silently and the status is
        // unchanged. If nothing else arrives, the countdown's end offers a new draw.
        try {
            gameBean = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (gameBean == null) {
            return
        }
        val questions = gameBean.questions
        if (questions == null || questions.isEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
            return
        }
        gameBean.pkId = data?.stwpkHeader?.pkId
        pkId = gameBean.pkId
        // Header values take precedence; the presenter's own matchId and pattern serve only as
        // fallbacks.
        gameBean.matchId = data?.stwpkHeader?.matchId ?: matchId
        gameBean.pattern = data?.stwpkHeader?.pattern ?: pattern
        // The reply is sent before the pkId check below, and it uses the presenter's pattern
        // rather than gameBean.pattern.
        if (isNeedReply) {
            BrushSocketManager.getInstance().sendMsg(
                TdConfig.PI_PEI,
                TdConfig.ACTION_RESP,
                gameBean.pkId,
                null,
                false,
                pattern,
                gameBean.matchId
            )
        }

        if (gameBean.pkId == null || gameBean.pkId.isEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
            return
        }

        // Stores the whole draw, but only once pkId has passed its check.
        CptDatabaseHelper.getInstance().insertCompetitionData(gameBean)

        // Builds a fresh list each time and leaves out questions with a non-empty tagCode.
        // Example: questions with tagCode null, "" and "x" give a list holding the first two ids.
        questionIdList = mutableListOf()
        for (questionBean in gameBean.questions) {
            if (questionBean.tagCode == null || questionBean.tagCode.isEmpty()) {
                questionIdList?.add(questionBean.questionId)
            }
        }
        if (matchStatus == statusReGetQuestions) {
            mView?.setStatusText("重试成功，即将开始比赛")
        }
        // The status must be set before getQuestionContent, which may move it straight on to
        // statusGetQuestionContentSuccess when the list is empty.
        matchStatus = statusMatchSuccess
        getQuestionContent()

        // Only knockout rounds show the opponent.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            mView?.showOpponentInfo(gameBean)
        }
    }

    /**
     * Does nothing when UserManager has no user. Otherwise it sends a match request with the
     * user's id, name and school, together with the round pattern and matchId.
     */
    private fun sendMatchMessage() {
        val loginBean = UserManager.getInstance()
        if (loginBean.isNotEmpty) {
            val matchBean = MatchBean(
                loginBean.userId.toInt(),
                loginBean.userName,
                null,
                null,
                null,
                null,
                null,
                loginBean.schoolId,
                loginBean.schoolName
            )

            BrushSocketManager.getInstance().sendMsg(
                TdConfig.PI_PEI, TdConfig.ACTION_REQ, null, matchBean, false, pattern, matchId
            )
        }
    }

    /**
     * 5秒倒计时
     */
    private fun startCountdown() {
        // Disposes any running countdown, including the queue countdown, and restarts from image
        // 0.
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        countDownImgIndex = 0
        // Ticks carry indexes 0 to 5: the first comes at once and the last five seconds later. At
        // index 5 the countdown stops, marks its end and tries to launch the game. The index is
        // compared before it is advanced.
        countDownTask = getCountdownTask().subscribe({
            LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：" + countDownImgIndex)
            mView?.on5SecondsCountdown(countDownImgIndex)
            if (countDownImgIndex == countDownImgLastIndex) {
                if (countDownTask?.isDisposed == false) {
                    countDownTask?.dispose()
                }
                isCountDownEnd = true
                startCptGameActivity()
            }
            countDownImgIndex++
        }) { e: Throwable ->
            CustomToastUtil.showErrorToast(e.message)
        }
    }

    /**
     * 排队倒计时，结束后连接服务器
     */
    private fun startQueueUpCountdown() {
        // Example: a counter of 3 shows 3, 2, 1 and 0 over three seconds, then stops and connects.
        // A counter that is already zero or negative connects on the first tick, which comes at
        // once.
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask().subscribe({
            LocalLogManager.getInstance().write("countdownLog", "排队倒计时：" + currentRemainQueueUpSeconds)
            mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
            if (currentRemainQueueUpSeconds <= 0) {
                if (countDownTask?.isDisposed == false) {
                    countDownTask?.dispose()
                }
                startConnect()
            }
            currentRemainQueueUpSeconds--
        }) { e: Throwable ->
            CustomToastUtil.showErrorToast(e.message)
        }
    }

    /**
     * Ticks every second, starting immediately. They are observed on the main thread, so both
     * countdowns update their counters and matchStatus there.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun startCptGameActivity() {
        // Launching needs content to be ready; callers reach this at the countdown's end or, after
        // it, when content arrives. Otherwise the dialog depends on how far the flow got: status 2
        // means the draw is stored but content is missing, and any other status means no draw was
        // accepted.
        if (matchStatus == statusGetQuestionContentSuccess) {
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // Set before the hand-off to the view, so that onDestroy leaves the socket connected.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
            if (matchStatus == statusMatchSuccess) {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到题目内容")
                LocalLogManager.getInstance().write("messageLog", "5秒倒计时结束，未获取到题目内容")
                mView?.showReGetQuestionContentDialog("未获取到题目内容", "")
            } else {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到抽题内容")
                LocalLogManager.getInstance().write("messageLog", "5秒倒计时结束，未获取到抽题内容")
                BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                mView?.showReSelectQuestionDialog("抽题失败", "")
            }
        }
    }

    /**
     * Fetches content for questionIdList; a null list means no draw has been accepted. An empty
     * list, where every question is tagged, needs no fetch and marks content ready at once.
     */
    fun getQuestionContent() {
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
        } else if (questionIdList?.isEmpty() == true) {
            matchStatus = statusGetQuestionContentSuccess
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            // A new callback replaces the previous one, so only the latest request's answer
            // counts.
            getQuestionContentCallback = GetQuestionContentCallback()
            QuestionManager().getMergeQuestion(questionIdList, getQuestionContentCallback)
        }
    }

    /**
     * Entering statusReGetQuestions makes the heartbeat reply send a match request and makes an
     * empty match reply show the re-draw dialog at once. It also stops reConnect from resetting
     * the status.
     */
    fun retryGetCompetitionQuestions() {
        mView?.setStatusText("重试中...")
        matchStatus = statusReGetQuestions
        // Reconnects when there is no client or it is disconnected. With a live one, it sends the
        // match request directly.
        if (BrushSocketManager.getInstance().mSocketClientManager == null || !BrushSocketManager.getInstance().mSocketClientManager.isConnect) {
            reConnect()
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            sendMatchMessage()
        }
    }

    /**
     * Cancels the pending resend and the countdown, and detaches the listener. The socket is
     * closed unless the game screen was started or a draw has been accepted and is awaiting
     * content (status 2).
     */
    fun onDestroy() {
        remove()
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        if (!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess) {
            if (BrushSocketManager.getInstance().mSocketClientManager != null && BrushSocketManager.getInstance().mSocketClientManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

    /**
     * Resends the match request, first removing any other pending copy so that at most one resend
     * stays queued.
     */
    private val run = Runnable {
        remove()
        sendMatchMessage()
    }

    /**
     * Cancels the delayed resend; any exception from the handler is printed and swallowed.
     */
    private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the merged content request. Each method acts only if this instance is still
     * getQuestionContentCallback.
     */
    inner class GetQuestionContentCallback: QuestionManager.QuestionCallBack {
        override fun exception(msg: String?) {
            if (this === getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
            }
        }

        override fun failed(dataSource: DataSource<*>?, failedBean: RequestFailBean?) {
            if (this === getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }
        }

        override fun success(dataSource: DataSource<*>?) {
            if (this === getQuestionContentCallback) {
                // A null or empty data list changes nothing. The status stays at
                // statusMatchSuccess, so the countdown's end shows the re-fetch dialog.
                if (dataSource?.dataList != null && !dataSource.dataList.isEmpty()) {
                    // 将请求的数据插入
                    val list = dataSource.dataList as MutableList<JudgeQuestion>
                    DBUtil.getJudgeQuestionTable().insertOrUpdate(list)
                    matchStatus = statusGetQuestionContentSuccess
                    // If the countdown is still running, its last tick launches the game instead.
                    if (isCountDownEnd) {
                        startCptGameActivity()
                    }
                }
            }
        }
    }
}
