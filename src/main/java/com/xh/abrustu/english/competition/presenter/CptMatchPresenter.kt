/*
 * Runs the waiting screen of a competition match, from queueing through matching to the start of
 * answering. Entry goes through init, which reads the match from the database and either calls the
 * queue HTTP API or resumes a known delay. A once-per-second timer counts the delay down and then
 * opens the socket. A heartbeat reply sends the match request, and the match result is parsed,
 * stored, and followed by loading question content. The status constants, matchStatus, and the
 * single shared countDownTask tie these steps together, so that the end of the 5-second countdown
 * can open the answer page only once the content is present.
 */
package com.xh.abrustu.english.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.english.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.english.competition.model.CptMatchModel
import com.xh.abrustu.english.competition.model.ICptMatchModel
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.english.competition.view.ICptMatchView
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
 * 赛事匹配（准备）页面
 */
class CptMatchPresenter(val extras: Bundle?) : XhBasePresenter<ICptMatchView>() {

    /**
     * 是否是启动比赛页面后再结束当前页面
     */
    private var isFinishAfterStartCptGame: Boolean = false
    /**
     * 赛事状态，匹配前
     */
    internal var statusBeforeMatch: Int = 0
    /**
     * 赛事状态，匹配中
     */
    private val statusMatching: Int = 1
    /**
     * 赛事状态，匹配成功
     */
    private val statusMatchSuccess: Int = 2
    /**
     * 赛事状态，获取到题目内容
     */
    private val statusGetQuestionContentSuccess: Int = 3
    /**
     * 赛事状态，重试获取题目
     */
    private val statusReGetQuestions: Int = 4
    /**
     * 当前赛事状态
     */
    internal var matchStatus: Int = statusBeforeMatch
    /**
     * 比赛id
     */
    private val matchId : String? = extras?.getString("matchId")
    /**
     * 场次结束时间
     */
    private val sceneEndTime : Long? = extras?.getLong("sceneEndTime")
    /**
     * 比赛pattern
     */
    private val pattern : Int? = extras?.getInt("pattern")
    /**
     * pkId
     */
    private var pkId: String? = null
    /**
     * 抽取到的题目id列表
     */
    private var questionIdList: MutableList<String>? = null
    /**
     * 服务器比赛开始时间
     */
    private var serverMatchStartTime: Long = 0
    /**
     * 当前排队倒计时剩余时长
     */
    private var currentRemainQueueUpSeconds: Int = 0
    /**
     * 倒计时index
     */
    private var countDownImgIndex = 0
    /**
     * With a one-second interval that starts at tick 0, indices 0 to 5 give six ticks spread over
     * five seconds.
     */
    private val countDownImgLastIndex = 5

    private var mModel: ICptMatchModel

    /**
     * The queue countdown and the 5-second countdown share this one task. Starting either of them
     * disposes whichever one is still running.
     */
    private var countDownTask: Disposable? = null

    /**
     * Holds the most recent content request. Older callbacks compare themselves against this field
     * and ignore their results once a newer request has replaced them.
     */
    private var getQuestionContentCallback : GetQuestionContentCallback? = null

    /**
     * Set only when the 5-second countdown reaches its last index. From then on, finishing the
     * question content opens the answer page at once, and socket timeouts are handled differently.
     */
    private var isCountDownEnd = false

    init {
        mModel = CptMatchModel()
    }

    /**
     * Must be called before anything else. Without a stored match it shows an error and starts
     * neither queueing nor the countdown.
     */
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            setTitles(match)
            // A missing or zero sceneStartInterval means no delay is known yet, so the queue API
            // is called. Any other value is used directly as the remaining wait in milliseconds.
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            if (sceneStartInterval == null || sceneStartInterval == 0L) {
                SocketLogUtils.matchInfo("执行入场流程")
                queueUp() // 开始排队
            } else {
                // 恢复入场倒计时
                SocketLogUtils.matchInfo("恢复入场倒计时")
                onStartEnterMatchProcess(sceneStartInterval)
            }
        } else {
            SocketLogUtils.matchInfo("未获取到赛事信息")
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * When several rounds share nowRound, the last one in the list supplies the name. For nowRound
     * 2 the number title is "第" + NumberUtil.toCH(2) + "轮", and a missing round name becomes an
     * empty string.
     */
    private fun setTitles(match: PKMatch) {
        var roundName: String? = null
        if (match.matchRoundResponseList?.isNullOrEmpty() == false) {
            match.matchRoundResponseList!!.forEach {
                if (it.roundNumber == match.nowRound) {
                    roundName = it.roundName
                }
            }
        }
        val zhNumber = NumberUtil.toCH(match.nowRound)
        val roundNumber = "第${zhNumber}轮"
        mView?.setTitles(roundNumber, (roundName ?: ""), match.matchName)
    }

    /**
     * Disposes whichever countdown currently owns countDownTask, then stops the light animation.
     */
    private fun stopMatching() {
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        mView?.stopLightsAnim()
    }

    /**
     * Realigns the queue countdown after the page returns, using the absolute start time. Example:
     * 47,300 ms before the start gives 47; if the counter shows 52, the difference of 5 is more
     * than 2, so the counter is set to 47. A difference of 2 or less is left alone.
     */
    fun onResume() {
        val now = System.currentTimeMillis()
        if (now < serverMatchStartTime) {
            val newCountdown = ((serverMatchStartTime - now) / 1000).toInt()
            if (Math.abs(currentRemainQueueUpSeconds - newCountdown) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：${currentRemainQueueUpSeconds}, 修正后：${newCountdown}")
                currentRemainQueueUpSeconds = newCountdown
            }
        }
    }

    /**
     * 开始排队
     */
    private fun queueUp() {
        if (matchId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }

        // The success path hands data.matchStartTime to onStartEnterMatchProcess as a delay. The
        // failure path passes the same value to the view.
        val headUrl = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        mModel.queueUp(matchId, headUrl, object : AbstractOnApiListener<QueueUpBean>() {
            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                // An HTTP failure allows the user to leave the page again.
                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))
                mView?.setEnableExit(true)
            }

            override fun onSuccess(data: QueueUpBean?) {
                mView?.hideProgress()
                if (data == null) {
                    CustomToastUtil.showErrorToast("排队接口数据解析失败")
                    return
                }
                if (data.success) {
                    SocketLogUtils.matchInfo("排队成功:${data.matchStartTime}")
                    // 排队成功
                    onStartEnterMatchProcess(data.matchStartTime)
                } else {
                    // 排队失败
                    mView?.onQueueUpFailure(data.matchStartTime)
                }
            }
        })
    }

    /**
     * 开始入场流程
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {
        mView?.setStatusText("等待进场中，即将开始匹配")
        // matchStartTime is a delay in milliseconds relative to now. serverMatchStartTime turns it
        // into an absolute time so that onResume can correct drift.
        serverMatchStartTime = System.currentTimeMillis() + matchStartTime
        // 可能会有误差
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        startQueueUpCountdown()
        mView?.startLightsAnim()
    }

    /**
     * 开始连接
     */
    private fun startConnect() {
        // An existing live connection only needs the listener and a heartbeat. The heartbeat
        // reply, handled in parseMessage, is what triggers the match request.
        val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        if (mSocketClientManager != null && mSocketClientManager.isConnect) {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        } else {
            mView?.showProgress()
            // Without a live connection, the socket manager looks up a server and connects with
            // socketListener attached. A failed connection shows the reconnect dialog with false,
            // and an HTTP failure shows it with true.
            BrushSocketManager.getInstance().getServerId(socketListener, object: BrushSocketManager.ConnectServerListener {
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
    }

    /**
     * 重连
     */
    fun reConnect() {
        // onDestroy clears the pending retry, the timer, and the listener. It also closes the
        // socket unless the answer page has started or the status is statusMatchSuccess.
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
     * Several callbacks switch to the main handler before touching the view. onMessageParsed hands
     * the message straight to parseMessage.
     */
    private val socketListener: BrushSocketManager.BrushSocketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, 主线程：${Utils.isMainThread()}")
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

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            val info = "收到消息, 主线程：${Utils.isMainThread()}-messageType:${messageType}-action:${messageAction}----${JsonUtil.toJsonString(data)}"
            LogUtils.d("messageLog", info)
            SocketLogUtils.matchInfo(info)
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog", "连接断开")
            ViewHandler.runOnMain {
                // After a successful match the questions are already stored, so a disconnect no
                // longer shows a dialog here.
                if (this@CptMatchPresenter.matchStatus < statusMatchSuccess) {
                    //尚未匹配成功
                    stopMatching()
                    CustomToastUtil.showErrorToast("连接断开")
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(true)
                }
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            // Once the 5-second countdown has ended, only a match timeout matters, and it shows
            // the reselect dialog. A heartbeat timeout at that point is ignored.
            if (this@CptMatchPresenter.isCountDownEnd) {
                if (messageType == TdConfig.PI_PEI) {
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
                return
            }
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            // Before the countdown ends, a heartbeat or match timeout detaches the listener and
            // closes the socket. The reconnect dialog then offers reConnect.
            if (messageType == TdConfig.XIN_TIAO || messageType == TdConfig.PI_PEI) {
                //心跳/匹配超时，断开连接并显示重连弹窗
                LogUtils.d("显示重连弹窗，type: $messageType")
                BrushSocketManager.getInstance().removeBrushSocketListener(this)
                BrushSocketManager.getInstance().stopSocketConnect()
                mView?.showReconnectDialog(true)
            }
        }

    }

    /**
     * Dispatches on message type. A heartbeat reply sends the match request. A match reply or a
     * pushed match result leads to onMatchSuccess. An error message only shows a toast.
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        if (messageType == TdConfig.XIN_TIAO) {
            // 心跳
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                // Heartbeats that arrive after a match succeeds do not send another match request.
                if (matchStatus == statusBeforeMatch || matchStatus == statusMatching || matchStatus == statusReGetQuestions) {
                    mView?.setStatusText("服务器连接成功")
                    sendMatchMessage()
                }
            }
        } else if (messageType == TdConfig.PI_PEI) {
            // 匹配
            LogUtils.d("messageLog", "matchStatus: $matchStatus")
            if (messageAction == TdConfig.ACTION_RESP) {
                // For header versionCode 3 the reply carries only a pkId, and the questions are
                // fetched over HTTP with that pkId. Without a pkId, the run runnable sends the
                // match request again after one second.
                if(3 == data?.stwpkHeader?.versionCode){
                    LogUtils.d("messageLog", "versionCode: 3---${data?.stwpkHeader?.pkId}")
                    if(null == data?.stwpkHeader?.pkId){
                        //通道未返回pkId，1秒后重新发送匹配消息
                        XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                        return
                    }
                    if (matchId.isNullOrEmpty()) {
                        CustomToastUtil.showErrorToast("赛事id为空")
                        return
                    }
                    mModel.getCompetitionQuestions(matchId, data?.stwpkHeader?.pkId, object : AbstractOnApiListener<String>() {
                        override fun onSuccess(body: String?) {
                            LogUtils.d("messageLog", "通道成功-----${body}")
                            SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:"+data?.stwpkHeader?.pkId+" body:"+body)
                            val message = PKMessage(data?.stwpkHeader, body)
                            // startMatching runs only from statusBeforeMatch, so the 5-second
                            // countdown is not restarted on a retry or a repeated reply.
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
                } else if (!data?.body.isNullOrEmpty() && data?.body != "null") {
                    if (matchStatus == statusBeforeMatch) {
                        startMatching()
                    }
                    onMatchSuccess(data, false)
                } else {
                    // An empty reply during normal matching starts the countdown while the result
                    // is awaited. During a retry it means the draw failed, so the listener is
                    // removed and the reselect dialog is shown.
                    if (matchStatus != statusReGetQuestions) {
                        startMatching()
                    } else {
                        LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                        LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                        mView?.showReSelectQuestionDialog("抽题失败", "")
                    }
                }
            } else {
                // A message that is not a response is a result pushed by the server. It is passed
                // on with needReply true so that the server receives an acknowledgement.
                if (matchStatus == statusBeforeMatch) {
                    startMatching()
                }
                onMatchSuccess(data, true)
            }
        } else if (messageType == TdConfig.ERROR) {
            // 错误
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    /**
     * 匹配动画开始播放
     */
    internal fun startMatching() {
        // Moving to statusMatching is what lets later heartbeats still send match requests and
        // lets reConnect reset the countdown.
        matchStatus = statusMatching
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    internal fun onMatchSuccess(data: PKMessage?, needReply: Boolean) {
        // Only the first result is taken while the status is statusMatchSuccess or
        // statusGetQuestionContentSuccess, so repeated pushes or responses do not store the data or
        // fetch content twice.
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) {
            return
        }

        var competitionData : CompetitionGameBean? = null
        try {
            // A body that cannot be parsed leaves competitionData null, and the message is
            // silently ignored.
            competitionData = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (competitionData == null) {
            return
        }
        val questions = competitionData.questions
        if (questions.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
            return
        }

        competitionData.pkId = data?.stwpkHeader?.pkId
        pkId = competitionData.pkId
        // Values from the message header take priority. The presenter's own extras fill in only
        // the fields the header leaves empty.
        competitionData.matchId = data?.stwpkHeader?.matchId ?: matchId
        competitionData.pattern = data?.stwpkHeader?.pattern ?: pattern
        // 匹配
        if (needReply) {
            // The acknowledgement uses the pattern from the extras, and it is sent before the pkId
            // is checked.
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_RESP, competitionData.pkId, null, false, pattern, competitionData.matchId)

        }
        if (competitionData.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
            return
        }

        // 保存配对成功的匹配信息和题目
        CptDatabaseHelper.getInstance().insertCompetitionData(competitionData)

        // Only questions with an empty tagCode have their content fetched. If every question has a
        // tag, the list is empty and getQuestionContent marks the content as ready at once.
        questionIdList = mutableListOf()
        questions.forEach {
            if (it.tagCode.isNullOrEmpty()) {
                questionIdList?.add(it.questionId)
            }
        }

        if (matchStatus == statusReGetQuestions) {
            mView?.setStatusText("重试成功，即将开始比赛")
        }

        // This status must be set before getQuestionContent, because an empty list changes the
        // status to statusGetQuestionContentSuccess inside that call.
        matchStatus = statusMatchSuccess
        getQuestionContent()
        // 淘汰赛要显示对手信息
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            mView?.showOpponentInfo(competitionData)
        }
    }

    /**
     * Posted with a delay when a versionCode 3 reply has no pkId. It clears any queued copy of
     * itself first and then sends the match request again.
     */
    private val run = Runnable {
        remove()
        sendMatchMessage()
    }

    private fun sendMatchMessage() {
        val instance = UserManager.getInstance()
        // Without user data no request is sent, and matching then depends on a timeout or a pushed
        // message.
        if (instance.isNotEmpty()) {
            val header = MatchBean(instance.userId.toInt(), instance.userName, null, null, null, null, null, instance.schoolId, instance.schoolName)
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_REQ, null, header, false, pattern, matchId)
        }
    }

    /**
     * 开始倒计时，5秒后进入答题
     */
    private fun startCountdown() {
        // Disposing here also ends the queue countdown if it is still running.
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        countDownImgIndex = 0
        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：${countDownImgIndex}")
                    mView?.on5SecondsCountdown(countDownImgIndex)
                    // At index 5, about five seconds after startMatching, the timer stops and the
                    // answer page is tried. countDownImgIndex is still incremented afterwards, so
                    // it ends at 6.
                    if (countDownImgIndex == countDownImgLastIndex) {
                        // 停止倒计时
                        if (countDownTask != null && countDownTask?.isDisposed == false) {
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

    /**
     * 开始排队倒计时
     */
    private fun startQueueUpCountdown() {
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        // Each tick first shows the current value and then decrements it. A start value of 3 shows
        // 3, 2, 1 and 0, and connects on the tick that shows 0. A value of 0 or less connects on
        // the first tick.
        countDownTask = getCountdownTask().subscribe({
            LocalLogManager.getInstance().write("countdownLog", "排队倒计时：${currentRemainQueueUpSeconds}")
            mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
            if (currentRemainQueueUpSeconds <= 0) {
                // 停止倒计时
                if (countDownTask != null && countDownTask?.isDisposed == false) {
                    countDownTask?.dispose()
                }
                // 开始连接
                startConnect()
            }
            currentRemainQueueUpSeconds--
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
    }

    private fun getCountdownTask(): Observable<Long> {
        // The first tick fires immediately, and later ticks follow every second. Results are
        // delivered on the main thread so that the view can be updated.
        return Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 进入比赛页,强制进入
     */
    private fun startCptGameActivity() {
        // All four values must be present. Setting isFinishAfterStartCptGame keeps onDestroy from
        // closing the socket once the page is left for the answer page.
        if (matchStatus == statusGetQuestionContentSuccess) {
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId)
        } else {
            mView?.setStatusText("未获取到题目内容")
            // statusMatchSuccess means the questions were drawn but their content is missing,
            // which allows a content retry. Any other status means no draw arrived, so the
            // listener is removed and the draw must be redone.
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
     * 获取题目内容
     */
    fun getQuestionContent() {
        // A null list means onMatchSuccess never completed. An empty list means no content needs
        // fetching.
        if (questionIdList == null) {
            //没有获取到匹配数据
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
        } else if (questionIdList.isNullOrEmpty()) {
            matchStatus = statusGetQuestionContentSuccess
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            // A new callback object replaces the old one, so results from an earlier request are
            // ignored.
            getQuestionContentCallback = GetQuestionContentCallback()
            val questionManager = QuestionManager()
            questionManager.getMergeQuestion(questionIdList, getQuestionContentCallback)
        }
    }

    fun retryGetCompetitionQuestions() {
        mView?.setStatusText("重试中...")
        // statusReGetQuestions allows the heartbeat reply to send the match request again, and it
        // changes how an empty match reply is treated.
        this.matchStatus = statusReGetQuestions
        val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        // A full reconnect happens for a missing or disconnected client. Otherwise the listener is
        // re-added and the request is sent directly.
        if (mSocketClientManager == null || !mSocketClientManager.isConnect) {
            reConnect()
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            sendMatchMessage()
        }
    }

    fun onDestroy() {
        remove()
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        // The connection is kept after a successful match or once the answer page has started.
        // Otherwise leaving the page closes the socket.
        if (!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess) {
            //主动退出比赛后断开连接
            val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (mSocketClientManager != null && mSocketClientManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

    /**
     * Cancels the delayed match retry. Any exception thrown here is only printed.
     */
    private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        override fun success(dataSource: DataSource<*>?) {
            if (this == getQuestionContentCallback) {
                // An empty result changes nothing, so the status stays at statusMatchSuccess. When
                // the countdown ends, the content-retry dialog is then shown.
                if (dataSource?.dataList.isNullOrEmpty()) {
                    return
                }
                val dataList = dataSource?.dataList as MutableList<JudgeQuestion>
                // Content is written to the local table before the status changes, because the
                // answer page is opened right after that change.
                DBUtil.getJudgeQuestionTable().insertOrUpdate(dataList)
                matchStatus = statusGetQuestionContentSuccess
                if (isCountDownEnd) {
                    startCptGameActivity()
                }
            }
        }
        /**
         * Both failure paths show the content-retry dialog, but only for the current request.
         */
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
    }
}
