/*
 * Runs the screen that leads into a competition game: it queues the user over HTTP, counts down to
 * the server's start time, connects the match socket, requests a match, stores the drawn questions
 * and loads their contents before opening the game. Progress is tracked in matchStatus, which
 * moves from statusBeforeMatch through matching and match success to content loaded, with
 * statusReGetQuestions marking a retry. The queue-up countdown and the 5-second countdown share
 * countDownTask, so starting one disposes the other. startCptGameActivity is reached both from the
 * end of the 5-second countdown and from content arrival after that countdown, and it opens the
 * game only once content is loaded. onDestroy must run on exit, and reConnect also calls it to
 * drop the listener, timers and pending retries.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.chinese.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.chinese.competition.model.CptMatchModel
import com.xh.abrustu.chinese.competition.model.ICptMatchModel
import com.xh.abrustu.chinese.competition.utils.MatchUtils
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

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Reads matchId, sceneEndTime and pattern from the extras once at construction; with null extras
 * all three are null, and a missing key gives Bundle's default (0 for sceneEndTime and pattern).
 */
class CptMatchPresenter(val extras: Bundle?) : XhBasePresenter<ICptMatchView>() {
    private val mModel: ICptMatchModel = CptMatchModel()
    private val matchId: String? = extras?.getString("matchId")
    private val sceneEndTime = extras?.getLong("sceneEndTime")
    private val pattern = extras?.getInt("pattern")
    private var pkId: String? = null

    /**
     * Status values are ordered: onDisconnect treats anything below statusMatchSuccess (before
     * match and matching) as not yet matched, so the retry status 4 is outside that range and
     * ignores disconnects.
     */
    var statusBeforeMatch = 0
    private val statusMatching = 1
    private val statusMatchSuccess = 2
    private val statusGetQuestionContentSuccess = 3
    private val statusReGetQuestions = 4
    var matchStatus = statusBeforeMatch
    /**
     * Set only when the 5-second countdown reaches its last image and never cleared here; it
     * changes how message timeouts are handled and lets late-arriving question content open the
     * game.
     */
    private var isCountDownEnd = false
    /**
     * Set just before the view is asked to open the game, so onDestroy leaves the socket connected
     * for it.
     */
    private var isFinishAfterStartCptGame = false

    /**
     * Index of the 5-second countdown image; it is shown for values 0 to countDownImgLastIndex, so
     * six ticks about one second apart.
     */
    private var countDownImgIndex = 0
    private val countDownImgLastIndex = 5
    /**
     * Absolute wall-clock time, in milliseconds, at which queueing ends; computed locally from the
     * relative time the server returns.
     */
    private var serverMatchStartTime = 0L
    private var currentRemainQueueUpSeconds = 0
    /**
     * Shared by both countdowns; each start method disposes whatever is running first.
     */
    private var countDownTask: Disposable? = null

    //抽题的题目ids
    private var questionIdList: MutableList<String>? = null

    //当前出题的回调，解决异步获取题目内容时，同时重新出题 导致异常的情况
    private var getQuestionContentCallback: GetQuestionContentCallback? = null

    /**
     * Chooses between a fresh queue-up request and resuming the entry countdown: a non-zero
     * sceneStartInterval in the extras is used directly as the remaining milliseconds.
     */
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            setTitles(match)
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            // Null when extras is null, and 0 when the key is absent, so both cases queue up
            // again.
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
     * Finds the name of the current round by matching roundNumber against nowRound; if several
     * rounds match, the last one wins, and the name stays null when none match or the list is
     * empty.
     */
    private fun setTitles(match: PKMatch) {
        var roundName: String? = null
        if (!match.matchRoundResponseList.isNullOrEmpty()) {
            for (round in match.matchRoundResponseList!!) {
                if (round.roundNumber == match.nowRound) {
                    roundName = round.roundName
                }
            }
        }
        val nowRoundNumberText = "第" + NumberUtil.toCH(match.nowRound) + "轮"

        mView?.setTitles(nowRoundNumberText, roundName, match.matchName)
    }

    /**
     * Only stops the countdown and the light animation; the socket and matchStatus are left as
     * they are.
     */
    private fun stopMatching() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        mView?.stopLightsAnim()
    }

    /**
     * Resyncs the queue-up countdown with the wall clock when the screen resumes. Example: start
     * time 60,000 ms ahead gives 60 seconds; if the counter says 70 the gap of 10 exceeds 2 and
     * the counter becomes 60, while 61 or 62 is left alone.
     */
    fun onResume() {
        //当前时间
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis < serverMatchStartTime) {
            val newCurrentRemainQueueUpSeconds = ((serverMatchStartTime - currentTimeMillis) / 1000).toInt()
            //若时间差值 >2秒 则重新设置时间
            if (Math.abs(currentRemainQueueUpSeconds - newCurrentRemainQueueUpSeconds) > 2) {
                LocalLogManager.getInstance().write(
                    "countdownLog",
                    "修正排队倒计时, 修正前：" + currentRemainQueueUpSeconds + ", 修正后：" + newCurrentRemainQueueUpSeconds
                )
                currentRemainQueueUpSeconds = newCurrentRemainQueueUpSeconds
            }
        }
    }

    /**
     * 排队
     */
    private fun queueUp() {
        // Without a match id no queue request is sent and the countdown never starts.
        if (matchId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }
        val headUrl = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        mModel.queueUp(
            matchId,
            headUrl,
            object : AbstractOnApiListener<QueueUpBean>() {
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

                // A failed request leaves nothing running, so exit is re-enabled for the user.
                override fun onError(failBean: RequestFailBean?) {
                    mView?.hideProgress()
                    mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(failBean))
                    mView?.setEnableExit(true)
                }
            }
        )
    }

    /**
     * Example: matchStartTime 30,500 sets serverMatchStartTime to now plus 30,500 ms and the
     * counter to 30 seconds, since the division truncates.
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {
        mView?.setStatusText("等待进场中，即将开始匹配")
        serverMatchStartTime = System.currentTimeMillis() + matchStartTime
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        startQueueUpCountdown()
        mView?.startLightsAnim()
    }

    /**
     * When no connected socket exists it asks BrushSocketManager to look up the server and connect
     * with socketListener; otherwise it registers the listener on the live socket and sends a
     * heartbeat, whose response is what triggers the match request in parseMessage.
     */
    private fun startConnect() {
        val socketClientManager = BrushSocketManager.instance.mSocketClientManager
        if (socketClientManager == null || !socketClientManager.isConnect) {
            mView?.showProgress()
            BrushSocketManager.instance.getServerId(
                socketListener,
                object : BrushSocketManager.ConnectServerListener {
                    override fun onHideProgress() {
                        mView?.hideProgress()
                    }

                    override fun onHttpFailed(failBean: RequestFailBean?) {
                        mView?.showReconnectDialog(true)
                    }

                    override fun onConnectServerFailed() {
                        LogUtils.d("显示重连弹窗")
                        mView?.showReconnectDialog(false)
                    }
                }
            )
        } else {
            BrushSocketManager.instance.addBrushSocketListener(socketListener)
            BrushSocketManager.instance.sendHeartBeatMsg()
        }
    }

    /**
     * onDestroy runs first so the old listener, countdown and pending retry are cleared and,
     * unless the game was opened or the match had succeeded, the socket is closed before a new
     * connection is made.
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
     * socket请求监听
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        // Both UI work and the heartbeat are posted to the main thread; the heartbeat reply then
        // drives sendMatchMessage.
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, 主线程：" + Utils.isMainThread())
            LocalLogManager.getInstance().write("messageLog", "连接成功")
            ViewHandler.runOnMain {
                mView?.setStatusText("正在连接服务器...")
                BrushSocketManager.instance.sendHeartBeatMsg()
            }
        }

        override fun onDisconnect(p0: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog", "连接断开")
            ViewHandler.runOnMain {
                // After a match has succeeded, or during a retry, a disconnect is ignored here.
                if (matchStatus < statusMatchSuccess) {
                    stopMatching()
                    CustomToastUtil.showErrorToast("连接断开")
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(true)
                }
            }
        }

        // Unlike onConnect and onDisconnect, this does not post to the main thread before calling
        // parseMessage.
        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            val msg =
                "收到消息, 主线程：" + Utils.isMainThread() + "-messageType:" + messageType + "-action:" + messageAction + "----" + JsonUtil.toJsonString(
                    data
                )
            LogUtils.d("messageLog", msg)
            SocketLogUtils.matchInfo(msg)
            parseMessage(messageType, messageAction, data)
        }

        /**
         * 开始匹配socket消息发送回调
         */
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            SocketLogUtils.matchInfo("onMsgSend")
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        /**
         * 消息超时回调
         */
        override fun onMessageOvertime(messageType: Int) {
            // Before the 5-second countdown ends, a timed-out heartbeat or match request tears
            // down the listener and socket and offers a reconnect; after it ends, only a match
            // timeout matters and it offers to redraw questions. The let-and-compare form keeps
            // nullable TdConfig values from matching.
            if (!isCountDownEnd) {
                LogUtils.d("messageLog", "消息超时：messageType: $messageType")
                LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
                //若消息超时发生于匹配之前，则断开socket
                if ((TdConfig.XIN_TIAO?.let { messageType == it } == true)
                    || (TdConfig.PI_PEI?.let { messageType == it } == true)
                ) {
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    BrushSocketManager.instance.removeBrushSocketListener(this)
                    BrushSocketManager.instance.stopSocketConnect()
                    mView?.showReconnectDialog(true)
                }
            } else {
                if (TdConfig.PI_PEI?.let { messageType == it } == true) {
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
            }
        }
    }

    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        when {
            // A heartbeat reply starts or repeats the match request only before success or during
            // a retry, so a late heartbeat after success sends nothing.
            messageType == TdConfig.XIN_TIAO -> { //连接心跳
                if (messageAction == TdConfig.ACTION_RESP) { //心跳回调
                    LogUtils.d("收到连接心跳回调")
                    if (matchStatus == statusBeforeMatch || matchStatus == statusMatching || matchStatus == statusReGetQuestions) { //服务器连接成功，开始一对一请求
                        mView?.setStatusText("服务器连接成功")
                        sendMatchMessage()
                    }
                }
            }
            messageType == TdConfig.PI_PEI -> { //匹配
                LogUtils.d("messageLog", "matchStatus: $matchStatus")
                if (messageAction == TdConfig.ACTION_RESP) { // 一对一回调
                    // With versionCode 3 the socket reply carries only a header; the questions are
                    // fetched over HTTP with its pkId and wrapped into a PKMessage so
                    // onMatchSuccess handles both paths alike.
                    if (data?.stwpkHeader?.versionCode == 3) {//走通道
                        LogUtils.d("messageLog", "versionCode: 3---" + data.stwpkHeader?.pkId)
                        if (data.stwpkHeader?.pkId == null) {
                            // Without a pkId the match request is resent after one second through
                            // run, which first removes any earlier pending copy.
                            XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                            return
                        }
                        if (matchId.isNullOrEmpty()) {
                            CustomToastUtil.showErrorToast("赛事id为空")
                            return
                        }
                        mModel.getCompetitionQuestions(
                            matchId,
                            data.stwpkHeader?.pkId,
                            object : AbstractOnApiListener<String>() {
                                override fun onSuccess(body: String?) {
                                    LogUtils.d("messageLog", "通道成功-----$body")
                                    SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:${data.stwpkHeader!!.pkId} body:$body")
                                    val message = PKMessage(data.stwpkHeader, body)

                                    // startMatching is only entered from the pre-match state so an
                                    // already running 5-second countdown is not restarted.
                                    if (matchStatus == statusBeforeMatch) {
                                        startMatching()
                                    }
                                    onMatchSuccess(message, false)
                                }

                                override fun onError(failBean: RequestFailBean?) {
                                    LogUtils.d("messageLog", "通道失败-----" + failBean?.businessErrorMsg)
                                    mView?.hideProgress()
                                    mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(failBean))
                                    mView?.setEnableExit(true)
                                }
                            }
                        )
                    } else {
                        // A body of the literal text "null" counts as empty. An empty reply
                        // outside a retry starts matching and waits for a server push; calling
                        // startMatching again restarts the 5-second countdown from index 0.
                        if ((!data?.body.isNullOrEmpty()) && data?.body != "null") {
                            if (matchStatus == statusBeforeMatch) {
                                startMatching()
                            }
                            onMatchSuccess(data, false)
                        } else if (matchStatus != statusReGetQuestions) {
                            startMatching()
                        } else {
                            LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            BrushSocketManager.instance.removeBrushSocketListener(socketListener)
                            mView?.showReSelectQuestionDialog("抽题失败", "")
                        }
                    }
                } else { //服务器推送对手信息
                    // A pushed opponent message can arrive before any match reply, so matching is
                    // started here if needed and the push is acknowledged.
                    if (matchStatus == statusBeforeMatch) {
                        startMatching()
                    }
                    onMatchSuccess(data, true)
                }
            }
            messageType == TdConfig.ERROR -> { //异常
                CustomToastUtil.showErrorToast("错误：$data")
            }
        }
    }

    /**
     * 开始匹配
     */
    private fun startMatching() {
        matchStatus = statusMatching
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    /**
     * 匹配成功，获取到对手信息
     */
    private fun onMatchSuccess(data: PKMessage?, needReply: Boolean) {
        //如果已经匹配成功了，就不要重复保存了
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) {
            return
        }
        var gameBean: CompetitionGameBean? = null
        try {
            gameBean = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (gameBean == null) {
            return
        }
        // An empty question list only shows a toast; matchStatus is left unchanged, so the
        // countdown end will later show the redraw dialog.
        if (gameBean?.questions.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
        } else {
            gameBean?.pkId = data?.stwpkHeader?.pkId
            pkId = gameBean?.pkId
            // Header values take priority; the ids from the launch extras are only fallbacks.
            gameBean?.matchId = data?.stwpkHeader?.matchId ?: matchId
            gameBean?.pattern = data?.stwpkHeader?.pattern ?: pattern
            if (needReply) { // 如果是服务器推送的对手消息，回复一下
                BrushSocketManager.instance.sendMsg(
                    socketType = TdConfig.PI_PEI!!,
                    action = TdConfig.ACTION_RESP!!,
                    pkId = gameBean.pkId,
                    matchBean = null,
                    needUserId = false,
                    pattern = pattern,
                    matchId = gameBean.matchId
                )
            }
            if (gameBean?.pkId.isNullOrEmpty()) {
                CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
                return
            }
            //保存到数据库
            CptDatabaseHelper.getInstance().insertCompetitionData(gameBean)
            //获取抽到的题目id
            questionIdList = ArrayList()
            // Only questions with an empty tagCode need their content fetched; tagged ones are
            // skipped.
            for (question in gameBean.questions ?: return) {
                if (question.tagCode.isNullOrEmpty()) {
                    questionIdList?.add(question.questionId)
                }
            }
            //出题完毕
            if (matchStatus == statusReGetQuestions) {
                mView?.setStatusText("重试成功，即将开始比赛")
            }
            // Set before getQuestionContent so its callback can advance the status to content
            // loaded.
            matchStatus = statusMatchSuccess
            getQuestionContent()
            // Opponent details are shown only in knockout pattern.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                mView?.showOpponentInfo(gameBean)
            }
        }
    }

    /**
     * 抽题
     */
    private fun sendMatchMessage() {
        // Sends a match request carrying the user and school details but no pkId; if the user info
        // is empty nothing is sent and no timeout will fire.
        val userManager = UserManager.getInstance()
        if (userManager.isNotEmpty) {
            val userId = userManager.userId.toInt()
            val nickname = userManager.userName
            val zvId = userManager.schoolId
            val zvName = userManager.schoolName
            val matchBean = MatchBean(userId, nickname, schoolId = zvId, schoolName = zvName)

            BrushSocketManager.instance.sendMsg(
                TdConfig.PI_PEI!!,
                TdConfig.ACTION_REQ!!,
                pkId = null,
                matchBean = matchBean,
                pattern = pattern,
                matchId = matchId
            )
        }
    }

    /**
     * 出题倒计时
     */
    private fun startCountdown() {
        // Ticks arrive at about 0, 1, 2, 3, 4 and 5 seconds showing images 0 to 5; on the tick
        // that shows image 5 the task is disposed, isCountDownEnd is set and the game launch is
        // attempted.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        countDownImgIndex = 0
        countDownTask = getCountdownTask()
            .subscribe(
                {
                    LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：$countDownImgIndex")
                    mView?.on5SecondsCountdown(countDownImgIndex)
                    if (countDownImgIndex == countDownImgLastIndex) {
                        //倒计时5秒结束
                        if (countDownTask != null && !countDownTask!!.isDisposed) {
                            countDownTask!!.dispose()
                        }
                        isCountDownEnd = true
                        startCptGameActivity()
                    }
                    countDownImgIndex++
                },
                { throwable: Throwable -> CustomToastUtil.showErrorToast(throwable.message) }
            )
    }

    /**
     * Shows the counter on every tick and connects when it reaches zero or below. Example:
     * starting at 3 shows 3, 2, 1, 0 and connects on the fourth tick, about three seconds in;
     * starting at 0 connects on the first tick.
     */
    private fun startQueueUpCountdown() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        countDownTask = getCountdownTask()
            .subscribe(
                {
                    LocalLogManager.getInstance().write("countdownLog", "排队倒计时：$currentRemainQueueUpSeconds")
                    mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
                    if (currentRemainQueueUpSeconds <= 0) {
                        //倒计时结束
                        if (countDownTask != null && !countDownTask!!.isDisposed) {
                            countDownTask!!.dispose()
                        }
                        startConnect()
                    }
                    currentRemainQueueUpSeconds--
                },
                { throwable: Throwable -> CustomToastUtil.showErrorToast(throwable.message) }
            )
    }

    /**
     * Delayed match retry; remove() drops any other pending copy before resending.
     */
    private val run = Runnable {
        remove()
        sendMatchMessage()
    }

    /**
     * Emits immediately and then every second, delivering on the main thread so subscribers can
     * touch the view.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 拉起比赛页面
     */
    private fun startCptGameActivity() {
        // Opens the game only when content is loaded; with a match but no content it offers to
        // refetch content, and in any other state it drops the listener and offers to redraw
        // questions.
        if (matchStatus == statusGetQuestionContentSuccess) {
            // 匹配成功，打开比赛页面
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId)
        } else {
            mView?.setStatusText("未获取到题目内容")
            if (matchStatus == statusMatchSuccess) {
                val s = "5秒倒计时结束，未获取到题目内容"
                LogUtils.d("messageLog", s)
                LocalLogManager.getInstance().write("messageLog", s)
                mView?.showReGetQuestionContentDialog("未获取到题目内容", "")
            } else {
                val s = "5秒倒计时结束，未获取到抽题内容"
                LogUtils.d("messageLog", s)
                LocalLogManager.getInstance().write("messageLog", s)
                BrushSocketManager.instance.removeBrushSocketListener(socketListener)
                mView?.showReSelectQuestionDialog("抽题失败", "")
            }
        }
    }

    /**
     * 拉取id的内容
     */
    fun getQuestionContent() {
        // A null list means no match data was stored. An empty list means every drawn question was
        // tagged, so there is nothing to fetch and content counts as loaded at once.
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        if (questionIdList!!.isEmpty()) {
            matchStatus = statusGetQuestionContentSuccess
            if (isCountDownEnd) { //题目内容获取发生于5秒倒计时结束前，才执行以下逻辑
                startCptGameActivity()
            }
        } else {
            // A new callback replaces the old one, so results from an earlier request are ignored
            // by the identity checks below.
            getQuestionContentCallback = GetQuestionContentCallback()
            QuestionManager().getMergeQuestion(questionIdList, getQuestionContentCallback)
        }
    }

    /**
     * 获取题目内容回调
     */
    inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        /**
         * Stores the fetched questions and marks content loaded; if the list is empty, nothing
         * changes and no dialog is shown.
         */
        override fun success(dataSource: DataSource<*>?) {
            if (this == getQuestionContentCallback) {
                if (!dataSource?.dataList.isNullOrEmpty()) {
                    DBUtil.getJudgeQuestionTable().insertOrUpdate(
                        dataSource!!.dataList as MutableList<JudgeQuestion>
                    )
                    matchStatus = statusGetQuestionContentSuccess
                    if (isCountDownEnd) { //题目内容获取发生于5秒倒计时结束前，才执行以下逻辑
                        startCptGameActivity()
                    }
                }
            }
        }

        /**
         * Failure and exception only offer a refetch when they belong to the current request.
         */
        override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog(
                    "题目内容获取失败", "请检查网络重新连接"
                )
            }
        }

        override fun exception(msg: String?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg.orEmpty())
            }
        }
    }

    /**
     * 重新获取练习题
     */
    fun retryGetCompetitionQuestions() {
        // Status 4 makes a heartbeat reply resend the match request and makes an empty match reply
        // show the redraw dialog instead of restarting matching.
        mView?.setStatusText("重试中...")
        matchStatus = statusReGetQuestions
        val socketClientManager = BrushSocketManager.instance.mSocketClientManager
        // A missing or disconnected socket manager is rebuilt through reConnect.
        if (socketClientManager == null || !socketClientManager.isConnect) {
            reConnect()
        } else {
            // The listener was removed when the redraw dialog was shown, so it must be added back
            // before resending.
            BrushSocketManager.instance.addBrushSocketListener(socketListener)
            sendMatchMessage()
        }
    }

    /**
     * Cancels the pending retry, the countdown and the listener. The socket is kept only when the
     * game was opened or matchStatus is exactly statusMatchSuccess; any other state, including
     * content loaded, closes a connected socket.
     */
    fun onDestroy() {
        remove()
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask!!.dispose()
        }
        BrushSocketManager.instance.removeBrushSocketListener(socketListener)

        if (!isFinishAfterStartCptGame) { //若不是因为开始比赛而执行的ondestroy,则需要考虑当前是否已经匹配成功了
            if (matchStatus != statusMatchSuccess) {
                //未匹配成功 ， 断开socket
                val socketClientManager = BrushSocketManager.instance.mSocketClientManager
                if (socketClientManager != null && socketClientManager.isConnect) {
                    BrushSocketManager.instance.stopSocketConnect()
                }
            }
        }
    }

    /**
     * removeCallbacks has no effect if run is not pending, so this is called freely before each
     * retry and on teardown.
     */
    private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
