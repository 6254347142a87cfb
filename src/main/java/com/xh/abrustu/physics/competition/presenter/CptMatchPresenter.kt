/*
 * Takes the user from queue-up to question download for a competition match, then hands off to the
 * exercise screen. First the model queues the user and a per-second countdown runs until the
 * server start time; then the socket is opened and, after the heartbeat reply, a match request is
 * sent. A five-tick countdown runs while match data and question content arrive. matchStatus
 * records progress: 0 before match, 1 matching, 2 match data stored, 3 content fetched, 4
 * retrying. Most handlers branch on it, and the exercise screen opens only when the countdown has
 * ended and the status is 3, whichever comes last.
 */
package com.xh.abrustu.physics.competition.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.physics.competition.model.CptMatchModel
import com.xh.abrustu.physics.competition.model.ICptMatchModel
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.physics.competition.view.ICptMatchView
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

@SuppressLint("CheckResult")
class CptMatchPresenter(val extras: Bundle?) : XhBasePresenter<ICptMatchView?>() {

    /**
     * A null or empty value stops queueUp and the HTTP question fetch with a toast before any
     * request is made.
     */
    private val matchId: String? = extras?.getString("matchId")
    // 场次结束时间
    private val sceneEndTime: Long? = extras?.getLong("sceneEndTime")
    private val pattern: Int? = extras?.getInt("pattern")
    /**
     * Absolute wall-clock milliseconds set in onStartEnterMatchProcess. It stays 0 until then, so
     * onResume changes nothing before queue-up succeeds.
     */
    private var serverMatchStartTime: Long = 0
    /**
     * Seconds still to wait, shown and decremented on each queue-up tick and possibly corrected by
     * onResume.
     */
    private var currentRemainQueueUpSeconds = 0

    /**
     * The numeric order matters: onDisconnect treats any status below statusMatchSuccess (0 and 1)
     * as not yet matched, while the retry code 4 counts as past it.
     */
    private val statusMatching = 0x1
    private val statusMatchSuccess = 0x2
    private val statusGetQuestionContentSuccess = 0x3
    private val statusReGetQuestions = 0x4
    internal val statusBeforeMatch = 0x0
    internal var matchStatus = statusBeforeMatch

    /**
     * Image indexes 0 through 5 are emitted, six ticks in all, the first at once and the last
     * about five seconds later.
     */
    private val countDownImgLastIndex = 5
    private var countDownImgIndex = 0

    private val mModel: ICptMatchModel = CptMatchModel()
    /**
     * Shared by the queue-up and five-tick countdowns, so starting either one disposes the other.
     */
    private var countDownTask: Disposable? = null

    /**
     * Only the most recently created callback may act; results from earlier fetches fail the
     * identity check in GetQuestionContentCallback and are dropped.
     */
    private var getQuestionContentCallback: GetQuestionContentCallback? = null
    /**
     * IDs of questions with no tagCode, filled by onMatchSuccess; null until a match succeeds.
     */
    private var questionIdList: MutableList<String>? = null
    /**
     * Set when the five-tick countdown finishes; after that, a late question-content success opens
     * the exercise screen immediately.
     */
    private var isCountDownEnd = false
    /**
     * When true, onDestroy leaves the socket connected.
     */
    private var isFinishAfterStartCptGame = false
    private var pkId: String? = null

    /**
     * Restores the entry countdown when the extras carry a non-zero sceneStartInterval and
     * otherwise queues up; without a stored match record, only a toast is shown.
     */
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            // 设置标题
            setTitles(match)
            // 查询倒计时，如果不为0，直接恢复倒计时
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            // A missing key reads as 0 and a null Bundle gives null, so both fall through to
            // queueUp.
            if (sceneStartInterval != null && sceneStartInterval != 0L) {
                SocketLogUtils.matchInfo("恢复入场倒计时")
                onStartEnterMatchProcess(sceneStartInterval)
            } else {
                // 执行入场
                SocketLogUtils.matchInfo("执行入场流程")
                queueUp()
            }
        } else {
            SocketLogUtils.matchInfo("未获取到赛事信息")
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * Uses the round whose roundNumber equals nowRound; if several match, the last one wins, and
     * no match gives an empty round name.
     */
    private fun setTitles(match: PKMatch) {
        var roundName: String? = null
        val matchRoundResponseList = match.matchRoundResponseList
        if (matchRoundResponseList != null && matchRoundResponseList.isNotEmpty()) {
            for (roundInfo in match.matchRoundResponseList!!) {
                if (roundInfo.roundNumber == match.nowRound) {
                    roundName = roundInfo.roundName
                }
            }
        }
        val roundNumber = "第" + NumberUtil.toCH(match.nowRound) + "轮"
        val matchName = match.matchName
        mView?.setTitles(roundNumber, (roundName ?: ""), matchName)
    }

    /**
     * Disposes whichever countdown is running and stops the lights; matchStatus is left unchanged.
     */
    private fun stopMatching() {
        if (null != countDownTask && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        mView?.stopLightsAnim()
    }

    /**
     * Corrects the queue-up counter only while the server start is still ahead and the drift
     * exceeds two seconds. For example, with 10,500 ms left the target is 10: a shown 14 differs
     * by 4 and is reset, while a shown 12 is kept.
     */
    fun onResume() {
        val currentTimeMillis = System.currentTimeMillis()
        // 如果服务器比赛开始时间大于本地时间，更新倒计时显示
        if (currentTimeMillis < serverMatchStartTime) {
            val currentRemainQueueUpSeconds = ((serverMatchStartTime - currentTimeMillis) / 1000).toInt()
            // 如果倒计时误差大于两秒，则修正。因为从后台返回时，定时器获得的时间也不是那么准确
            if (abs(this.currentRemainQueueUpSeconds - currentRemainQueueUpSeconds) > 2) {
                LocalLogManager.getInstance()
                        .write("countdownLog", "修正排队倒计时, 修正前：" + this.currentRemainQueueUpSeconds
                                + ", 修正后：" + currentRemainQueueUpSeconds)
                this.currentRemainQueueUpSeconds = currentRemainQueueUpSeconds
            }
        }
    }

    /**
     * 排队
     */
    private fun queueUp() {
        if (matchId == null || matchId.isEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }
        val url = PkUtils.getPkHeadOrBadgeUrl(0)
        mView?.showProgress()
        // matchStartTime is treated as a delay in milliseconds on success and passed to the view
        // on refusal. An HTTP error re-enables exiting.
        mModel.queueUp(matchId, url, object : AbstractOnApiListener<QueueUpBean>() {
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

            override fun onError(failedBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(failedBean))
                mView?.setEnableExit(true)
            }
        })
    }

    /**
     * Converts the relative delay to an absolute start. For example, 30,000 ms sets
     * serverMatchStartTime to now plus 30,000 and the counter to 30; when the counter reaches 0,
     * startConnect runs.
     */
    private fun onStartEnterMatchProcess(matchStartTime: Long) {

        mView?.setStatusText("等待进场中，即将开始匹配")

        // 本地时间加返回时间间隔，获取到服务器比赛开始时间
        serverMatchStartTime = System.currentTimeMillis() + matchStartTime
        // Integer division truncates, so 1,999 ms becomes 1 second.
        currentRemainQueueUpSeconds = (matchStartTime / 1000).toInt()
        startQueueUpCountdown()

        mView?.startLightsAnim()
    }

    /**
     * 启动socket连接
     */
    private fun startConnect() {
        val socketManager = BrushSocketManager.getInstance().mSocketClientManager
        if (socketManager == null || !socketManager.isConnect) {
            mView?.showProgress()
            //启动messageSocket
            BrushSocketManager.getInstance().getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
                override fun onConnectServerFailed() {
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(false)
                }

                override fun onHttpFailed(failedBean: RequestFailBean?) {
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
     * onDestroy first clears the pending retry runnable, the countdown and the listener, and may
     * stop the socket unless the status is 2 or the exercise screen was opened.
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
     * 处理消息
     */
    private fun parseMessage(
            messageType:Int?,
            messageAction:Int?,
            data: PKMessage?) {

        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                // In statuses 2 and 3, heartbeat replies do not resend the match request.
                if (matchStatus == statusBeforeMatch || matchStatus == statusMatching || matchStatus == statusReGetQuestions) {
                    mView?.setStatusText("服务器连接成功")
                    sendMatchMessage()
                }
            }
        } else if (messageType == TdConfig.PI_PEI) {
            LogUtils.d("messageLog", "matchStatus: $matchStatus")
            // 收到响应
            if (messageAction == TdConfig.ACTION_RESP) {
                // 判断是否超通道
                if (data?.stwpkHeader != null && 3 == data.stwpkHeader.versionCode) {
                    LogUtils.d("messageLog", "versionCode: 3---" + data.stwpkHeader.pkId)
                    // A null pkId posts run after one second, which re-sends the match request;
                    // this repeats for each such reply.
                    if (data.stwpkHeader.pkId == null) {
                        // 重试
                        XhBaseApplication.mMainHandler.postDelayed(run, 1000)
                        return
                    }
                    if (matchId == null || matchId.isEmpty()) {
                        CustomToastUtil.showErrorToast("赛事id为空")
                        return
                    }
                    // The HTTP body is wrapped with the original header so that onMatchSuccess can
                    // read pkId, matchId and pattern from it.
                    mModel.getCompetitionQuestions(matchId, data.stwpkHeader.pkId, object : AbstractOnApiListener<String>() {
                        override fun onSuccess(body: String?) {
                            LogUtils.d("messageLog", "通道成功-----$body")
                            SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:" + data.stwpkHeader.pkId + " body:" + body)
                            val message = PKMessage(data.stwpkHeader, body)
                            // The countdown starts only from status 0, so a countdown already
                            // running is not restarted.
                            if (matchStatus == statusBeforeMatch) {
                                startMatching()
                            }
                            onMatchSuccess(message, false)
                        }

                        override fun onError(failedBean: RequestFailBean?) {
                            LogUtils.d("messageLog", "通道失败-----" + failedBean?.businessErrorMsg)
                            mView?.hideProgress()
                            mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(failedBean))
                            mView?.setEnableExit(true)
                        }
                    })
                } else if (data?.body == null || data.body.isEmpty() || data.body == "null") {
                    // Outside a retry, startMatching restarts the five-tick countdown from index
                    // 0; no new request is sent here.
                    if (matchStatus != statusReGetQuestions) {
                        // 重试
                        startMatching()
                    } else {
                        LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                        LocalLogManager.getInstance()
                                .write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                        // Removing the listener makes later socket messages go unhandled until a
                        // retry re-adds it.
                        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                        mView?.showReSelectQuestionDialog("抽题失败", "")
                    }
                } else {
                    if (matchStatus == statusBeforeMatch) {
                        startMatching()
                    }
                    onMatchSuccess(data, false)
                }
            } else {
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
     * 开始匹配
     */
    internal fun startMatching() {
        matchStatus = statusMatching
        startCountdown()
        mView?.setStatusText("匹配中，比赛即将开始")
    }

    /**
     * 匹配成功
     */
    internal fun onMatchSuccess(data: PKMessage?, needReply: Boolean) {
        // A repeat delivery while in statusMatchSuccess or statusGetQuestionContentSuccess is
        // ignored here. Unparsable JSON or an empty question list returns without changing the
        // status.
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) {
            return
        }
        var bean: CompetitionGameBean?
        try {
            bean = Gson().fromJson(data?.body, CompetitionGameBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            bean = null
        }
        if (bean == null) {
            return
        }
        // Match data needs a non-empty question list; matchId and pattern from the header take
        // precedence over this presenter's own values.
        if (bean.questions != null && bean.questions.isNotEmpty()) {
            bean.pkId = data?.stwpkHeader?.pkId
            pkId = bean.pkId
            bean.matchId = data?.stwpkHeader?.matchId ?: matchId
            bean.pattern = data?.stwpkHeader?.pattern ?: pattern
            if (needReply) {
                //回复服务器消息
                BrushSocketManager.getInstance()
                        .sendMsg(
                                TdConfig.PI_PEI,
                                TdConfig.ACTION_RESP,
                                bean.pkId,
                                null,
                                false,
                                pattern,
                                bean.matchId)
            }

            // 未获取到pkId，则正常是服务器出bug
            if (bean.pkId == null || bean.pkId.isEmpty()) {
                CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
                return
            }

            // The match data is written to the database before the status changes, so a later
            // return here leaves no partial status.
            CptDatabaseHelper.getInstance().insertCompetitionData(bean)
            questionIdList = ArrayList()
            // Only questions with a null or empty tagCode are fetched; if none qualify,
            // getQuestionContent sets status 3 at once.
            for (questionBean in bean.questions) {
                if (questionBean.tagCode == null || questionBean.tagCode.isEmpty()) {
                    questionIdList?.add(questionBean.questionId)
                }
            }
            if (matchStatus == statusReGetQuestions) {
                mView?.setStatusText("重试成功，即将开始比赛")
            }
            // The status must be 2 before getQuestionContent, which may raise it to 3
            // synchronously when the ID list is empty.
            matchStatus = statusMatchSuccess
            getQuestionContent()
            // 如果是淘汰赛，则显示对手
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                mView?.showOpponentInfo(bean)
            }
        } else {
            CustomToastUtil.showErrorToast("抽题数据异常")
        }
    }

    /**
     * 匹配
     */
    private fun sendMatchMessage() {
        val userManager = UserManager.getInstance()
        if (userManager.isNotEmpty) {
            val bean = MatchBean(userManager.userId.toInt(), userManager.userName, null, null, null, null, null, userManager.schoolId, userManager.schoolName)
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_REQ, null, bean, false, pattern, matchId)
        }
    }

    /**
     * 开始匹配倒计时
     */
    @SuppressLint("CheckResult")
    private fun startCountdown() {
        if (null != countDownTask && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        countDownImgIndex = 0
        countDownTask = countdownTask.subscribe({
            LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：$countDownImgIndex")
            mView?.on5SecondsCountdown(countDownImgIndex)
            if (countDownImgIndex == countDownImgLastIndex) {
                if (null != countDownTask && !countDownTask!!.isDisposed) {
                    countDownTask?.dispose()
                }

                // Set before the hand-off so that question content arriving later still opens the
                // exercise screen.
                isCountDownEnd = true

                startCptGameActivity()
            }
            countDownImgIndex++

        }) { throwable -> CustomToastUtil.showErrorToast(throwable.message) }
    }

    /**
     * 开始参加排队倒计时
     */
    @SuppressLint("CheckResult")
    private fun startQueueUpCountdown() {
        if (null != countDownTask && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        countDownTask = countdownTask.subscribe({
            LocalLogManager.getInstance().write("countdownLog", "排队倒计时：$currentRemainQueueUpSeconds")

            mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)

            if (currentRemainQueueUpSeconds <= 0) {
                if (null != countDownTask && !countDownTask!!.isDisposed) {
                    countDownTask?.dispose()
                }
                // 启动socket，连接成功后：匹配
                startConnect()
            }
            currentRemainQueueUpSeconds--
        }) { throwable -> CustomToastUtil.showErrorToast(throwable.message) }
    }

    /**
     * 获取倒计时任务
     * @return Observable<Long>
     */
    private val countdownTask: Observable<Long>
        get() = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * 进入做题界面
     */
    private fun startCptGameActivity() {
        if (matchStatus == statusGetQuestionContentSuccess) {
            // pattern and sceneEndTime are null only without extras; pkId is set only by
            // onMatchSuccess.
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId)
        } else {
            mView?.setStatusText("未获取到题目内容")
            // 未获取到题目内容，提示用户重试
            if (matchStatus == statusMatchSuccess) {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到题目内容")
                LocalLogManager.getInstance()
                        .write("messageLog", "5秒倒计时结束，未获取到题目内容")
                mView?.showReGetQuestionContentDialog("未获取到题目内容", "")
            } else {
                LogUtils.d("messageLog", "5秒倒计时结束，未获取到抽题内容")
                LocalLogManager.getInstance()
                        .write("messageLog", "5秒倒计时结束，未获取到抽题内容")
                BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                mView?.showReSelectQuestionDialog("抽题失败", "")
            }
        }
    }

    /**
     * 获取题目内容
     */
    fun getQuestionContent() {
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        if (questionIdList?.isEmpty()==true) {
            matchStatus = statusGetQuestionContentSuccess
            // 倒计时已结束，则直接进入做题
            if (isCountDownEnd) {
                startCptGameActivity()
            }
            return
        }
        getQuestionContentCallback = GetQuestionContentCallback()
        QuestionManager().getMergeQuestion(questionIdList, getQuestionContentCallback)
    }


    /**
     * Status 4 makes the heartbeat reply resend the match request and makes an empty match reply
     * show the redraw dialog instead of restarting the countdown.
     */
    fun retryGetCompetitionQuestions() {
        mView?.setStatusText("重试中...")
        matchStatus = statusReGetQuestions
        val socketManager = BrushSocketManager.getInstance().mSocketClientManager
        // A missing or disconnected manager triggers a reconnect. Otherwise the listener is
        // re-added and the match request is sent directly.
        if (socketManager == null || !socketManager.isConnect) {
            reConnect()
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            sendMatchMessage()
        }
    }

    /**
     * Also cancels any pending run. The socket stays connected only when the exercise screen was
     * opened or the status is exactly 2; status 3 without navigation still disconnects.
     */
    fun onDestroy() {

        remove()

        if (null != countDownTask && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        // 移出监听
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)

        // 如果不是跳转到做题界面退出，而且匹配没成功，则断开socket连接
        if (!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess) {
            val socketManager = BrushSocketManager.getInstance().mSocketClientManager
            if (socketManager != null && socketManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

//region socket消息------------------------------------------------------------------------------

    /**
     * 消息监听事件
     */
    private val socketListener: BrushSocketManager.BrushSocketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onConnect() {
            SocketLogUtils.matchInfo("onConnect")
            LogUtils.d("messageLog", "连接成功, 主线程：" + Utils.isMainThread())
            // 输出日志到文件
            LocalLogManager.getInstance().write("messageLog", "连接成功")
            // 连接心跳
            run {
                ViewHandler.runOnMain{
                    mView?.setStatusText("正在连接服务器...")
                    BrushSocketManager.getInstance().sendHeartBeatMsg()
                }
            }
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            SocketLogUtils.matchInfo("onMsgSend")
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(
                messageType:Int?,
                messageAction:Int?,
                data: PKMessage?) {
            val str =
                    "收到消息, 主线程：" + Utils.isMainThread() +
                            "-messageType:" + messageType +
                            "-action:" + messageAction +
                            "----" + JsonUtil.toJsonString(data)
            LogUtils.d("messageLog", str)
            // 输出日志到文件
            SocketLogUtils.matchInfo(str)
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            SocketLogUtils.matchInfo("onDisconnect")
            LogUtils.d("messageLog", "连接断开")
            // 这里不能跟开始比赛状态比较，否则比赛中途，socket异常断开，就进不了流程了
            run {
                // Compares the numeric codes: statuses 0 and 1 stop matching and offer to
                // reconnect, while 2, 3 and the retry code 4 show nothing.
                ViewHandler.runOnMain {
                    // 已成功获取抽题内容，但却收到socket关闭后，就不弹窗提醒
                    if (matchStatus < statusMatchSuccess) {
                        // 停止匹配
                        stopMatching()
                        CustomToastUtil.showErrorToast("连接断开")
                        LogUtils.d("显示重连弹窗")
                        mView?.showReconnectDialog(true)
                    }
                }
            }
        }

        // After the five-tick countdown, only a match timeout reacts, by offering a redraw with
        // the socket kept. Before it, a heartbeat or match timeout drops the listener, stops the
        // socket and offers to reconnect.
        override fun onMessageOvertime(messageType: Int) {
            if (isCountDownEnd) {
                // 倒计时结束，则新增抽题重试
                if (messageType == TdConfig.PI_PEI) {
                    mView?.showReSelectQuestionDialog("抽题失败", "")
                }
                return
            }

            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            if (messageType == TdConfig.XIN_TIAO || messageType == TdConfig.PI_PEI) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                BrushSocketManager.getInstance().removeBrushSocketListener(this)
                BrushSocketManager.getInstance().stopSocketConnect()
                mView?.showReconnectDialog(true)
            }
        }
    }
    /**
     * Posted to the main handler when a match reply lacks pkId; remove clears other pending copies
     * before the request is resent.
     */
    private var run = Runnable {
        remove()
        sendMatchMessage()
    }

    /**
     * Every callback compares itself with getQuestionContentCallback, so replaced requests cannot
     * show dialogs or change the status. A success with an empty list leaves the status at 2, and
     * the countdown end then offers a refetch.
     */
    inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        override fun exception(msg: String?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg?:"")
            }
        }

        override fun failed(dataSource: DataSource<*>?, exception: RequestFailBean?) {
            if (this == getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }
        }

        override fun success(dataSource: DataSource<*>?) {
            if (this == getQuestionContentCallback) {
                val list = dataSource?.dataList
                if (list != null && list.isNotEmpty()) {
                    DBUtil.getJudgeQuestionTable().insertOrUpdate(dataSource!!.dataList as MutableList<JudgeQuestion>)
                    matchStatus = statusGetQuestionContentSuccess
                    if (isCountDownEnd) {
                        startCptGameActivity()
                    }
                }
            }
        }
    }

    /**
     * 移除消息
     */
    private fun remove(){
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

//endregion--------------------------------------------------------------------------------------
}
