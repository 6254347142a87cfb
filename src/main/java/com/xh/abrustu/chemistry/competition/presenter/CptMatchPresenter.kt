/*
 * Runs the waiting room of one competition round. It queues the user over HTTP, counts down until
 * matching opens, then connects the shared BrushSocketManager socket and asks to be matched.
 * Socket callbacks go to parseMessage, which turns heartbeat and match messages into a saved
 * CompetitionGameBean and then loads the question content through QuestionManager. matchStatus
 * only moves through the five status constants, and the single countDownTask is used first for the
 * queue-up countdown and then for the five-second match countdown. The game opens when the
 * countdown has ended and the content is stored, whichever happens last.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.chemistry.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.chemistry.competition.model.CptMatchModel
import com.xh.abrustu.chemistry.competition.model.ICptMatchModel
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chemistry.competition.view.ICptMatchView
import com.xh.abrustu.chinese.pk.BrushSocketManager
import com.xh.abrustu.chinese.pk.BrushSocketManager.BrushSocketListener
import com.xh.abrustu.chinese.pk.BrushSocketManager.ConnectServerListener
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
 * matchId, sceneEndTime and pattern are read once at construction. They are null only when extras
 * is null; a Bundle without the key gives 0 for sceneEndTime and pattern, because that is the
 * default of getLong and getInt.
 */
class CptMatchPresenter(val extras: Bundle?) : XhBasePresenter<ICptMatchView>() {
    private val matchId: String? = extras?.getString("matchId")
    private val sceneEndTime: Long? = extras?.getLong("sceneEndTime")
    private val pattern: Int? = extras?.getInt("pattern")
    /**
     * Shared by the queue-up countdown and the five-second countdown, so starting either one
     * disposes the other.
     */
    private var countDownTask: Disposable? = null
    /**
     * Set by onMatchSuccess and handed to the game screen; startCptGameActivity refuses to
     * continue while it is null.
     */
    private var pkId: String? = null
    /**
     * Only ever set to true, on the last tick of the five-second countdown. After that, arriving
     * content opens the game at once, and a match timeout shows the reselect dialog instead of the
     * reconnect dialog.
     */
    private var isCountDownEnd = false
    /**
     * Set just before nextCptExercise so that onDestroy leaves the socket open for the game
     * screen.
     */
    private var isFinishAfterStartCptGame = false
    /**
     * Runs from 0 to countDownImgLastIndex. Because the interval fires at once, index 5 arrives on
     * the sixth tick, about five seconds after start.
     */
    private var countDownImgIndex = 0
    private val countDownImgLastIndex = 5
    /** 匹配成功时获取到的题目id */
    private var questionIdList: MutableList<String>? = null
    /** 上次获取题目内容的请求的接口回调 */
    private var getQuestionContentCallback: GetQuestionContentCallback? = null
    /**
     * Seconds still shown in the queue-up countdown; onResume may correct it.
     */
    private var currentRemainQueueUpSeconds = 0
    /**
     * Wall-clock milliseconds at which the queue-up wait ends, stored so the countdown can be
     * checked against real time.
     */
    private var serverMatchStartTime = 0L

    /** 匹配前 */
    internal val statusBeforeMatch = 0
    /** 匹配中 */
    private val statusMatching = statusBeforeMatch + 1
    /** 匹配成功 */
    private val statusMatchSuccess = statusMatching + 1
    /** 获取到题目内容 */
    private val statusGetQuestionContentSuccess = statusMatchSuccess + 1
    /** 重新获取题目 */
    private val statusReGetQuestions = statusGetQuestionContentSuccess + 1
    /**
     * The statuses are increasing integers, and onDisconnect relies on that order when it compares
     * with less-than.
     */
    internal var matchStatus = statusBeforeMatch
    private val mModel : ICptMatchModel = CptMatchModel()

    /**
     * The same instance is passed to getServerId and to add and remove calls, so removal always
     * targets the listener that was registered.
     */
    private val socketListener = object : BrushSocketListener {
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, " + "主线程：" + Utils.isMainThread())
            LocalLogManager.getInstance().write("messageLog", "连接成功")
            // The heartbeat is sent on the main thread; the server's heartbeat response is what
            // parseMessage uses to trigger the first match request.
            ViewHandler.runOnMain {
                mView?.setStatusText("正在连接服务器...")
                BrushSocketManager.getInstance().sendHeartBeatMsg()
            }
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            SocketLogUtils.matchInfo("onMsgSend")
            LogUtils.d("消息发送", "isSuccess: $isSuccess" + ", msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            val s = "收到消息, " + "主线程：" + Utils.isMainThread() +
                    "-messageType:$messageType-action:$messageAction----" + JsonUtil.toJsonString(data)
            LogUtils.d("messageLog", s)
            SocketLogUtils.matchInfo(s)
            // Called on whatever thread delivered the message, with no switch to the main thread
            // here.
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog", "连接断开")
            ViewHandler.runOnMain {
                // 匹配成功前掉线时，停止匹配并提示重连
                if(matchStatus < statusMatchSuccess) {
                    stopMatching()
                    CustomToastUtil.showErrorToast("连接断开")
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(true)
                }
            }
        }

        // Before the five-second countdown ends, a heartbeat or match timeout tears down the
        // connection and offers a reconnect. After it ends, only a match timeout is handled, and
        // it offers to draw questions again.
        override fun onMessageOvertime(messageType: Int) {
            if (!isCountDownEnd) {
                LogUtils.d("messageLog", "消息超时：messageType: $messageType")
                LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")

                if (messageType == TdConfig.XIN_TIAO || messageType == TdConfig.PI_PEI) {
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    // The listener is removed and the socket is closed, so reConnect later goes
                    // through startConnect's fresh-connection branch.
                    BrushSocketManager.getInstance().removeBrushSocketListener(this)
                    BrushSocketManager.getInstance().stopSocketConnect()
                    mView?.showReconnectDialog(true)
                }
            } else {
                if (messageType == TdConfig.PI_PEI) {
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
            }
        }
    }

    /**
     * When no match record is found in the database, only a toast is shown and nothing else
     * starts.
     */
    fun init() {
        val matchFromDb = MatchUtils.getMatchFromDb(matchId)
        if (matchFromDb != null) {
            setTitles(matchFromDb)
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            // A nonzero sceneStartInterval is taken as the remaining wait in milliseconds. The
            // countdown resumes with it, and queueUp is not called again.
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

    private fun setTitles(match: PKMatch) {
        val isOneTitle = match.matchRoundResponseList.isNullOrEmpty()
        var roundName: String? = null
        if (!isOneTitle) {
            // If several rounds share nowRound, the last one in the list supplies roundName. With
            // no rounds, roundName stays null.
            for (round in match.matchRoundResponseList!!) {
                if (round.roundNumber == match.nowRound) {
                    roundName = round.roundName
                }
            }
        }
        val mainTitle = "第${NumberUtil.toCH(match.nowRound)}轮"
        mView?.setTitles(mainTitle, roundName, match.matchName)
    }

    /**
     * Disposes whichever countdown is running and stops the light animation; it does not close the
     * socket.
     */
    private fun stopMatching() {
        if (!(countDownTask?.isDisposed == true)) {
            countDownTask?.dispose()
        }
        mView?.stopLightsAnim()
    }

    /**
     * For example, if serverMatchStartTime is 30500 ms ahead, actualRemainSec is 30. A displayed
     * 34 differs by 4, which is more than 2, so the count becomes 30; a displayed 32 is left
     * alone.
     */
    fun onResume() {
        // 防止倒计时与实际剩余时间不同步，自校准
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis < serverMatchStartTime) {
            val actualRemainSec = ((serverMatchStartTime - currentTimeMillis) / 1000).toInt()
            if(abs(currentRemainQueueUpSeconds - actualRemainSec) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：$currentRemainQueueUpSeconds, 修正后：$actualRemainSec")
                currentRemainQueueUpSeconds = actualRemainSec
            }
        }
    }

    /**
     * On HTTP error the user is allowed to exit. When success is false, the returned
     * matchStartTime is passed to the view rather than starting the countdown.
     */
    private fun queueUp() {
        if (matchId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }
        val pkHeadOrBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        mModel.queueUp(matchId, pkHeadOrBadgeUrl, object : AbstractOnApiListener<QueueUpBean>() {
            override fun onSuccess(data: QueueUpBean?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("排队接口数据解析失败")
                } else if (data.success) {
                    SocketLogUtils.matchInfo("排队成功:${data.matchStartTime}")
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
     * matchStartTime is a remaining duration in milliseconds, not a timestamp.
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {
        mView?.setStatusText("等待进场中，即将开始匹配")
        // 按剩余时长推算开始时刻，供onResume校准倒计时
        val clientServerTimeDiff = System.currentTimeMillis()
        // Despite its name, the local holds the current time, so serverMatchStartTime becomes now
        // plus the remaining duration.
        serverMatchStartTime = clientServerTimeDiff + matchStartTime
        // Integer division truncates, so 45900 ms gives a 45-second countdown.
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        startQueueUpCountdown()
        mView?.startLightsAnim()
    }

    /** 连接开始匹配 */
    private fun startConnect() {
        // socket已连就不再连接
        if (!(BrushSocketManager.getInstance().mSocketClientManager != null
                        && BrushSocketManager.getInstance().mSocketClientManager!!.isConnect)) {
            // The connection is made through getServerId with socketListener; its onConnect sends
            // the first heartbeat.
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener, object : ConnectServerListener {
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
            // On an open connection, the heartbeat is sent at once so that its response triggers
            // sendMatchMessage, just as on a new connection.
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

    /**
     * onDestroy clears the pending retry, the countdown and the listener, and may close the
     * socket. Matching cut off before its 5-second countdown ended starts again from
     * statusBeforeMatch, so the next match message restarts the countdown. startConnect then opens
     * a new connection or reuses the open one.
     */
    fun reConnect() {
        onDestroy()
        if (matchStatus == statusMatching && !isCountDownEnd) {
            matchStatus = statusBeforeMatch
        }
        startConnect()
    }

    /**
     * Handles heartbeat, match and error messages and ignores every other type. Heartbeat
     * responses start matching, and match messages feed onMatchSuccess.
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        val isHeartBeat = messageType == TdConfig.XIN_TIAO
        if (isHeartBeat) {
            // 收到连接心跳回调
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                // 尚未匹配成功时，发送匹配请求
                if (matchStatus == statusBeforeMatch || matchStatus == statusMatching
                        || matchStatus == statusReGetQuestions) {
                    mView?.setStatusText("服务器连接成功")
                    sendMatchMessage()
                }
            }
            return
        }

        val isPiPei = messageType == TdConfig.PI_PEI
        if (isPiPei) {
            LogUtils.d("messageLog", "matchStatus: $matchStatus")
            if (messageAction == TdConfig.ACTION_RESP) {
                // A header with versionCode 3 carries only the pkId, and the questions are fetched
                // over HTTP with it.
                if (data?.stwpkHeader != null && data.stwpkHeader!!.versionCode == 3) {
                    LogUtils.d("messageLog", "versionCode: 3---" + data.stwpkHeader!!.pkId)
                    if (data?.stwpkHeader?.pkId == null) {
                        // Without a pkId, the request is sent again after one second through run,
                        // which first removes any pending copy of itself.
                        XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                        return
                    }
                    if (matchId.isNullOrEmpty()) {
                        CustomToastUtil.showErrorToast("赛事id为空")
                        return
                    }
                    mModel.getCompetitionQuestions(matchId, data.stwpkHeader?.pkId, object : AbstractOnApiListener<String>() {
                        override fun onSuccess(body: String?) {
                            LogUtils.d("messageLog","通道成功-----" + body);
                            SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:" + data.stwpkHeader.pkId + " body:" + body)
                            val message = PKMessage(data.stwpkHeader, body)
                            // startMatching is called only from statusBeforeMatch, so a running
                            // five-second countdown is not restarted.
                            if (matchStatus == statusBeforeMatch) {
                                startMatching()
                            }
                            onMatchSuccess(message, false)
                        }

                        override fun onError(bean: RequestFailBean?) {
                            LogUtils.d("messageLog","通道失败-----" + bean?.businessErrorMsg);
                            mView?.hideProgress()
                            mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))
                            mView?.setEnableExit(true)
                        }
                    })
                }
                else if (data?.body.isNullOrEmpty() || data?.body == "null") {
                    // 匹配信息不包含题目，继续匹配
                    if(matchStatus != statusReGetQuestions) {
                        // Each such response calls startMatching again, which restarts the
                        // five-second countdown at index 0.
                        startMatching()
                    } else {
                        LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                        LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                        mView?.showReSelectQuestionDialog("抽题失败", "")
                    }
                }
                else {
                    if (matchStatus == statusBeforeMatch) {
                        startMatching()
                    }
                    onMatchSuccess(data, false)
                }
            } else {
                // 服务器主动推送的匹配结果，需要回复
                if (matchStatus == statusBeforeMatch) {
                    startMatching()
                }
                // needReply true makes onMatchSuccess acknowledge the push to the server.
                onMatchSuccess(data, true)
            }
            return
        }

        // Only a toast is shown; the status and the countdown are left as they are.
        val isError = messageType == TdConfig.ERROR
        if (isError) {
            // 连接错误消息回调
            CustomToastUtil.showErrorToast("错误：$data")
            return
        }
    }

    /**
     * Whatever status it is called in, it moves to statusMatching and restarts the countdown.
     */
    internal fun startMatching() {
        matchStatus = statusMatching
        // 开始5秒倒计时
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    /**
     * Returns early while already in statusMatchSuccess or statusGetQuestionContentSuccess, so a
     * repeated match message neither inserts the competition again nor starts a second content
     * request. A body that fails to parse, or has no questions, leaves the status unchanged.
     */
    internal fun onMatchSuccess(data: PKMessage?, needReply: Boolean) {
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) {
            return
        }
        // Any parse exception gives null, and the method returns quietly.
        val bean = try {
            val fromJson = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
            fromJson
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bean == null) {
            return
        }
        if (bean.questions.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
            return
        }
        // Values in the message header take priority; matchId and pattern fall back to this
        // presenter's extras.
        bean.pkId = data?.stwpkHeader?.pkId
        pkId = bean.pkId
        bean.matchId = data?.stwpkHeader?.matchId ?: matchId
        bean.pattern = data?.stwpkHeader?.pattern ?: pattern
        if (needReply) {
            // 向服务器返回接收到匹配成功的消息
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_RESP,
                    bean.pkId, null, false, pattern, bean.matchId)
        }
        if (bean.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
            return
        }
        CptDatabaseHelper.getInstance().insertCompetitionData(bean)
        // 只收集没有tagCode的题目id
        questionIdList = ArrayList()
        for (question in bean.questions) {
            if (question.tagCode.isNullOrEmpty()) {
                questionIdList?.add(question.questionId)
            }
        }
        if (matchStatus == statusReGetQuestions) {
            mView?.setStatusText("重试成功，即将开始比赛")
        }
        // The status is set before getQuestionContent, because that call may move straight to
        // statusGetQuestionContentSuccess when no question ids were collected.
        matchStatus = statusMatchSuccess
        getQuestionContent()
        // 淘汰赛展示对手信息
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            mView?.showOpponentInfo(bean)
        }
    }

    /**
     * Stored in a property so that remove can cancel exactly this callback.
     */
    private var run: Runnable = Runnable {
        remove()
        sendMatchMessage()
    }

    /**
     * When UserManager is empty, nothing is sent and no timeout follows from this call.
     */
    private fun sendMatchMessage() {
        UserManager.getInstance().apply {
            if (isNotEmpty) {
                val matchBean = MatchBean(userId.toInt(), userName,
                        schoolId = schoolId, schoolName = schoolName)
                BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_REQ,
                        null, matchBean, pattern = pattern, matchId = matchId)
            }
        }
    }

    /**
     * Starts from index 0 after disposing any running countdown, including the queue-up one.
     */
    private fun startCountdown() {
        if (!(countDownTask?.isDisposed == true)) {
            countDownTask?.dispose()
        }
        countDownImgIndex = 0
        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：$countDownImgIndex")
                    mView?.on5SecondsCountdown(countDownImgIndex)
                    // The task is disposed before isCountDownEnd is set and the game is attempted,
                    // so startCptGameActivity runs once per countdown.
                    if (countDownImgIndex == countDownImgLastIndex) {
                        if (!(countDownTask?.isDisposed == true)) {
                            countDownTask?.dispose()
                        }
                        isCountDownEnd = true
                        startCptGameActivity()
                    }
                    // Also runs on the final tick, which leaves the index at 6.
                    countDownImgIndex++
                }, { t -> CustomToastUtil.showErrorToast(t.message) })
    }

    /**
     * For example, a count of 3 shows 3, 2, 1, 0 at one-second steps, and the tick showing 0 calls
     * startConnect.
     */
    private fun startQueueUpCountdown() {
        if (!(countDownTask?.isDisposed == true)) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "排队倒计时：$currentRemainQueueUpSeconds")
                    mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
                    // Less-than-or-equal also catches a count that is already at zero or below
                    // when a tick arrives.
                    if (currentRemainQueueUpSeconds <= 0) {
                        if (!(countDownTask?.isDisposed == true)) {
                            countDownTask?.dispose()
                        }
                        startConnect()
                    }
                    currentRemainQueueUpSeconds--
                }, { t -> CustomToastUtil.showErrorToast(t.message) })
    }

    /**
     * The first value comes immediately, and ticks are delivered on the main thread, where the
     * view is updated.
     */
    private fun getCountdownTask() : Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * With content loaded, it checks the launch arguments and opens the game. Otherwise it picks a
     * dialog: statusMatchSuccess means questions were drawn but their content is missing, and any
     * other status means no draw arrived.
     */
    private fun startCptGameActivity() {
        if (matchStatus == statusGetQuestionContentSuccess) {
            if(matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId)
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
     * With no ids to fetch, content counts as loaded at once. Otherwise a new request is started,
     * and its callback becomes the only one whose result is used.
     */
    fun getQuestionContent() {
        if(questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        if (questionIdList!!.isEmpty()) {
            matchStatus = statusGetQuestionContentSuccess
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            getQuestionContentCallback = GetQuestionContentCallback()
            QuestionManager().getMergeQuestion(questionIdList, getQuestionContentCallback)
        }
    }

    /**
     * Each callback checks that it is still the latest request, so results from a superseded
     * request are ignored.
     */
    inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        override fun exception(msg: String?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
            }
        }

        override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }
        }

        override fun success(dataSource: DataSource<*>?) {
            if (this == getQuestionContentCallback) {
                val dataList = dataSource?.dataList
                // An empty result leaves the status unchanged and shows no dialog.
                if (dataList.isNullOrEmpty()) {
                    return
                }
                @Suppress("UNCHECKED_CAST")
                DBUtil.getJudgeQuestionTable().insertOrUpdate(dataSource!!.dataList as MutableList<JudgeQuestion>)
                matchStatus = statusGetQuestionContentSuccess
                // 如果倒计时结束了
                if (isCountDownEnd) {
                    startCptGameActivity()
                }
            }
        }
    }

    /**
     * After the socket path, the match response is handled in statusReGetQuestions. A body leads
     * to onMatchSuccess and the "retry succeeded" text, and an empty body leads to the reselect
     * dialog.
     */
    fun retryGetCompetitionQuestions() {
        mView?.setStatusText("重试中...")
        matchStatus = statusReGetQuestions
        // 试图重连
        if (BrushSocketManager.getInstance().mSocketClientManager == null
                || !BrushSocketManager.getInstance().mSocketClientManager!!.isConnect) {
            reConnect()
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            sendMatchMessage()
        }
    }

    /**
     * Cancels the delayed retry, the countdown and the listener. It also closes the socket unless
     * the game was opened or the status is exactly statusMatchSuccess.
     */
    fun onDestroy() {
        remove()
        if (!(countDownTask?.isDisposed == true)) {
            countDownTask?.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        // 未进入答题且未匹配成功时，断开连接
        if(!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess) {
            // The socket is closed even in statusGetQuestionContentSuccess or
            // statusReGetQuestions, as long as the game was not opened.
            if (BrushSocketManager.getInstance().mSocketClientManager != null
                    && BrushSocketManager.getInstance().mSocketClientManager!!.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

    /**
     * Any exception from removing the callback is caught and only printed.
     */
    private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
