/*
 * Drives a competition's matching screen from queue-up to game start: it registers through an HTTP
 * queue-up call, counts down to the server's entry time, connects the shared BrushSocketManager
 * socket, sends a match request once a heartbeat response arrives, and turns the match reply into
 * saved questions before opening the game screen. Socket events flow through socketListener into
 * parseMessage, which moves matchStatus from before-match to matching, match-success and
 * content-success, with a separate retry state for drawing the questions again. One countDownTask
 * is shared by the queue-up countdown and the five-step pre-game countdown, so starting either one
 * cancels the other. The game opens only after both the countdown has ended and the question
 * content is saved, and whichever of the two finishes last calls startCptGameActivity. The view
 * calls init first and onDestroy at the end to release the countdown, pending retries and the
 * socket listener.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.englishword.competition.bean.QueueUpBean
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.englishword.competition.model.CptMatchModel
import com.xh.abrustu.englishword.competition.model.ICptMatchModel
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.englishword.competition.view.ICptMatchView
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
 * 赛事匹配Presenter
 */
public class CptMatchPresenter(val extras: Bundle?) : XhBasePresenter<ICptMatchView>() {

	/* 倒计时任务 */
	private  var countDownTask:Disposable? = null
	/* 倒计时图片数组索引 */
	private  var countDownImgIndex:Int = 0
	/* 排队倒计时 */
	private  var currentRemainQueueUpSeconds:Int = 0
	/* 倒计时图片最大下标 */

	private  val countDownImgLastIndex:Int = 5
	/* 入场时间 */
	private  var serverMatchStartTime:Long = 0L
	/* 匹配界面状态（匹配前） */
	private  val statusBeforeMatch:Int = 0
	/* 开始匹配 */
	private  val statusMatching:Int = 1
	/* 匹配成功，开始抽题 */
	private val statusMatchSuccess:Int = 2
	/* 匹配成功，获取抽题内容 */
	private val statusGetQuestionContentSuccess:Int = 3
	/* 匹配失败，重试获取抽题内容 */
	private val statusReGetQuestions:Int = 4
	/** 匹配界面当前状态 */
	private  var matchStatus:Int = statusBeforeMatch
	/* PKId */
	private  var pkId:String? = null
	/* 题目id列表 */
	private  var questionIdList:MutableList<String>? = null
	/* 标记5秒倒计时是否已结束 */
	private  var isCountDownEnd:Boolean = false
	/* 标记CptGameActivity是否已被启动 */
	private  var isFinishAfterStartCptGame:Boolean = false
	/**
	 * Identity token for the latest question-content request; each getQuestionContent call
	 * replaces it, so replies from older requests are ignored by the callback's own identity
	 * check.
	 */
	private  var getQuestionContentCallback:GetQuestionContentCallback? = null
	/* 赛事id */
	private  val matchId:String? = extras?.getString("matchId")
	/**
	 * Handles the HTTP calls: the queue-up request and the fetch of drawn questions by pkId.
	 */
	private  val mModel:ICptMatchModel = CptMatchModel()
	/* 当前轮次结束时间 */
	private  val sceneEndTime:Long? = extras?.getLong("sceneEndTime")
	/* 赛事模式 */
	private  val pattern:Int? = extras?.getInt("pattern")

	/**
	 * Registered with BrushSocketManager by startConnect, reConnect and
	 * retryGetCompetitionQuestions, and removed on destroy or after a fatal timeout or draw
	 * failure, so events only reach this presenter while matching is in progress.
	 */
	private val socketListener = object : BrushSocketManager.BrushSocketListener {
            override fun onMsgSend(isSuccess: Boolean, msg: String) {
                SocketLogUtils . matchInfo ("onMsgSend")
                LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
            }

            // Unlike onConnect and onDisconnect, parsing is not moved to the main thread here;
            // parseMessage runs on whichever thread delivers the callback.
            override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
                val s = "收到消息, 主线程：" + Utils . isMainThread () + "-messageType:" + messageType + "-action:" + messageAction + "----" + JsonUtil . toJsonString (data)
                LogUtils.d("messageLog", s)
                SocketLogUtils . matchInfo (s)
                parseMessage(messageType, messageAction, data)
            }

            override fun onDisconnect(reason: String?) {
                SocketLogUtils . matchInfo ("onDisconnect")
                LogUtils.d("messageLog", "连接断开")
                ViewHandler . runOnMain{
                    // The state constants are ordered, so this check covers only the before-match
                    // and matching states; once a match succeeded, a dropped connection no longer
                    // interrupts the flow.
                    if (matchStatus < statusMatchSuccess) {
                        stopMatching()
                        CustomToastUtil.showErrorToast("连接断开")
                        LogUtils.d("显示重连弹窗")
                        mView?.showReconnectDialog(true)
                    }
                }
            }

            override fun onMessageOvertime(messageType: Int) {
                // Before the five-step countdown ends, a timeout on the heartbeat or the match
                // message is treated as a lost connection. After it ends, only a match timeout
                // matters, and it means the question draw failed.
                if (!isCountDownEnd) {
                    LogUtils.d("messageLog", "消息超时：messageType: $messageType")
                           LocalLogManager . getInstance ().write ("messageLog", "消息超时：messageType: $messageType")
                    // The TdConfig constants are nullable, so each is checked before comparing;
                    // any other message type times out silently.
                    if ((TdConfig.XIN_TIAO != null && messageType == (TdConfig.XIN_TIAO))
                        || (TdConfig.PI_PEI != null && messageType == (TdConfig.PI_PEI))
                    ) {
                        LogUtils.d("显示重连弹窗，type: $messageType")
                        // The listener is removed before the socket stops, so the disconnect that
                        // follows does not also reach onDisconnect.
                        BrushSocketManager . getInstance ().removeBrushSocketListener(this)
                        BrushSocketManager . getInstance ().stopSocketConnect()
                        mView?.showReconnectDialog(true)
                    }
                } else {
                    if (TdConfig.PI_PEI != null && messageType == (TdConfig.PI_PEI)) {
                        mView?.showReSelectQuestionDialog("抽题失败", "")
                    }
                }
            }


            override fun onConnect() {
                SocketLogUtils . matchInfo ("onConnect")
                LogUtils.d("messageLog", "连接成功, 主线程：" + Utils . isMainThread ())
                LocalLogManager . getInstance ().write ("messageLog", "连接成功")
                // The heartbeat is sent on the main thread; its response is what triggers
                // sendMatchMessage in parseMessage.
                ViewHandler . runOnMain{
                    mView?.setStatusText("正在连接服务器...")
                    // 发送心跳
                    BrushSocketManager . getInstance ().sendHeartBeatMsg()
                }
            }

        }

	/* 延迟重新发送匹配消息 */
	private  var run:Runnable = Runnable {
        // Clears any other queued copy of this runnable before resending, so repeated retries do
        // not pile up on the main handler.
        remove()
        sendMatchMessage()
    }

	/**
	 * Entry point called by the view. Without match data in the local database nothing else
	 * starts; otherwise the titles are set and one of two paths begins.
	 */
	fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (null == match) {
            SocketLogUtils . matchInfo ("未获取到赛事信息")
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        } else {
            setTitles(match)

            // 检查是否进入恢复进场流程
            val sceneStartInterval = extras?.getLong("sceneStartInterval")
            // Bundle.getLong returns 0 for a missing key, so a missing interval and an explicit 0
            // both go through a fresh queue-up instead of resuming the countdown.
            if (sceneStartInterval != null
                && sceneStartInterval != 0L
            ) {
                SocketLogUtils . matchInfo ("恢复入场倒计时")
                onStartEnterMatchProcess(sceneStartInterval)
            } else {
                SocketLogUtils . matchInfo ("执行入场流程")
                queueUp()
            }
        }
    }

	private fun setTitles(match:PKMatch) {
        var roundName:String? = null
        // When several rounds share the current round number, the last one in the list wins; with
        // none, the round name shown is empty.
        if (!match . matchRoundResponseList.isNullOrEmpty()) {
            for (round in match.matchRoundResponseList!!) {
                if (round . roundNumber == match . nowRound) {
                    roundName = round . roundName
                }
            }
        }
        val roundNumber = "第" + NumberUtil . toCH (match . nowRound) + "轮"

              mView?.setTitles (roundNumber, (roundName ?: ""), match.matchName)
    }

	/**
     * 停止匹配
     */
	private fun stopMatching() {
        // Disposes whichever countdown is running, since both share countDownTask.
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }

        mView?.stopLightsAnim()
    }

	/**
	 * Timers may drift while the screen is paused, so the remaining queue time is recomputed from
	 * the absolute entry time. Example: entry is 30,500 ms away, giving 30 s; a counter still at
	 * 35 differs by 5, which is more than 2, so it is reset to 30. Nothing changes once the entry
	 * time has passed.
	 */
	fun onResume() {
        // 按入场时间修正排队倒计时
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis < serverMatchStartTime) {
            val currentQueueUpSeconds = ((serverMatchStartTime - currentTimeMillis) / 1000).toInt()
            if (Math.abs(currentRemainQueueUpSeconds - currentQueueUpSeconds) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：$currentRemainQueueUpSeconds, 修正后：$currentQueueUpSeconds")
                currentRemainQueueUpSeconds = currentQueueUpSeconds
            }
        }
    }

	/**
	 * Registers for the match over HTTP; a successful reply supplies the interval until entry,
	 * which starts the queue-up countdown.
	 */
	private fun queueUp() {
        if (matchId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("赛事id为空")
            return
        }

        val pkHeadUrl = PkUtils.getPkHeadOrBadgeUrl(0)

             mView?.showProgress ()

        mModel.queueUp(matchId, pkHeadUrl, object : AbstractOnApiListener<QueueUpBean>() {

            override fun onSuccess(data: QueueUpBean?) {
                mView?.hideProgress()
                if (null == data) {
                    CustomToastUtil.showErrorToast("排队接口数据解析失败")
                } else {
                    // On a refused queue-up the server's matchStartTime is handed to the view
                    // rather than starting a countdown.
                    if (data.success) {
                        SocketLogUtils . matchInfo ("排队成功:" + data . matchStartTime)
                        onStartEnterMatchProcess(data.matchStartTime)
                    } else {
                        mView?.onQueueUpFailure(data.matchStartTime)
                    }
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()

                // After an HTTP failure, exit is enabled again so the user is not stuck on the
                // screen.
                mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))

                mView?.setEnableExit(true)
            }

        })
    }

	/**
	 * The interval is in milliseconds. Example: 10,500 ms stores an entry time 10.5 s from now and
	 * a countdown of 10, since the integer division drops the fraction.
	 */
	private fun onStartEnterMatchProcess(sceneStartInterval:Long) {
        mView?.setStatusText("等待进场中，即将开始匹配")
        // 赛事开始时间
        serverMatchStartTime = System.currentTimeMillis() + sceneStartInterval

        // 排队时间，单位秒
        currentRemainQueueUpSeconds = (sceneStartInterval / 1000).toInt()
        startQueueUpCountdown()

                mView?.startLightsAnim()
    }

	/**
     * 连接服务器
     */
	private fun startConnect() {
        // With no connected client, a server is requested and connected with socketListener
        // attached. An existing connection only needs the listener added and a heartbeat sent,
        // whose response leads to the match message.
        val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        if (null == mSocketClientManager
            || !mSocketClientManager.isConnect
        ) {

                    mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener, object :
                    BrushSocketManager.ConnectServerListener {
                override fun onHideProgress() {
                    mView?.hideProgress()
                }

                override fun onConnectServerFailed() {
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(false)
                }

                override fun onHttpFailed(failBean: RequestFailBean?) {
                    mView?.showReconnectDialog(true)
                }
            })
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

	/**
     * 重连
     */
	fun reConnect() {
        // Cancels the countdown, pending resends and the listener first; onDestroy may also stop
        // the socket, and startConnect then builds a fresh connection.
        onDestroy()
        // Matching cut off before its 5-second countdown ended starts again from the state before
        // matching, so the next match message restarts the countdown.
        if (matchStatus == statusMatching && !isCountDownEnd) {
            matchStatus = statusBeforeMatch
            countDownImgIndex = 0
        }
        startConnect()
    }

	private fun parseMessage(messageType:Int?, messageAction:Int?, data:PKMessage?) {
        if (TdConfig.XIN_TIAO == messageType) {
            if (TdConfig.ACTION_RESP == messageAction) {
                LogUtils.d("收到连接心跳回调")
                // Match requests go out only in states that still need a match, so a heartbeat
                // after a successful match does not trigger another request.
                if (matchStatus == statusBeforeMatch
                    || matchStatus == statusReGetQuestions
                    || matchStatus == statusMatching
                ) {
                    mView?.setStatusText("服务器连接成功")
                    sendMatchMessage()
                }
            }
        } else if (TdConfig.PI_PEI == messageType) {
            LogUtils.d("messageLog", "matchStatus: $matchStatus")
            if (TdConfig.ACTION_RESP == messageAction) {
                val stwpkHeader = data?.stwpkHeader
                // With header version code 3 the questions are not in the message body and must be
                // fetched over HTTP using the header's pkId.
                if (stwpkHeader != null && stwpkHeader.versionCode == 3) {// 去接口获取抽题内容
                    val pkId = data?.stwpkHeader?.pkId
                    LogUtils.d("messageLog", "versionCode: 3---$pkId")
                    // With no pkId yet, the match request is sent again after one second through
                    // run.
                    if (pkId == null) {
                        XhBaseApplication.mMainHandler.postDelayed(run, 1000L)
                        return
                    }
                    if (matchId.isNullOrEmpty()) {
                        CustomToastUtil.showErrorToast("赛事id为空")
                        return
                    }
                    mModel.getCompetitionQuestions(matchId, pkId, object : AbstractOnApiListener<String>() {
                        override fun onSuccess(body: String?) {
                            LogUtils.d("messageLog", "通道成功-----$body")
                            SocketLogUtils.matchInfo("接口获取赛事题目成功pkId:" + (data?.stwpkHeader?.pkId) + " body:" + body)
                            val message = PKMessage(data?.stwpkHeader, body)
                            // 界面首次匹配到这道题加载的时候开始倒计时等待
                            if (matchStatus == statusBeforeMatch) {
                                startMatching()
                            }
                            onMatchSuccess(message, false)
                        }

                        override fun onError(bean: RequestFailBean?) {
                            LogUtils.d("messageLog", "通道失败-----" + bean?.businessErrorMsg)
                            mView?.hideProgress()

                            mView?.onQueueUpHttpFail(Utils.getHttpFailedMsg(bean))

                            mView?.setEnableExit(true)
                        }

                    })
                } else {// 直接使用消息体里的抽题内容
                    // An empty body or the literal text "null" means no questions were drawn.
                    if (data?.body.isNullOrEmpty() || data?.body == "null") {
                        // In the retry state this reply ends the retry: the listener is dropped
                        // and the user is asked to draw again.
                        if (matchStatus == statusReGetQuestions) {// 如果在重获题目阶段收到匹配，说明本次匹配无效
                            LogUtils.d("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            LocalLogManager.getInstance().write("messageLog", "收到重试匹配响应，未获取到抽题内容")
                            BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
                            mView?.showReSelectQuestionDialog("抽题失败", "")
                        } else {
                            // Outside the retry state, an empty reply still enters the matching
                            // state and starts the countdown; if no draw arrives before it ends,
                            // startCptGameActivity shows the draw failure.
                            startMatching()
                        }
                    } else {
                        // 界面首次匹配到这道题加载的时候开始倒计时等待
                        if (matchStatus == statusBeforeMatch) {
                            startMatching()
                        }
                        onMatchSuccess(data, false)
                    }
                }
            } else {
                // 界面首次匹配到这道题加载的时候开始倒计时等待
                if (matchStatus == statusBeforeMatch) {
                    startMatching()
                }
                onMatchSuccess(data, true)
            }
        } else if (TdConfig.ERROR == messageType) {
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

	/**
     * 开始匹配状态
     */
	private fun startMatching() {
        // Starts the five-step countdown, which disposes any remaining queue-up countdown sharing
        // countDownTask.
        matchStatus = statusMatching

        startCountdown()

        mView?.setStatusText("匹配中，比赛即将开始")
    }

	/**
     * 抽题内容获取成功（匹配成功）
     *
     * @param data
     * @param needReply
     */
	private fun onMatchSuccess(data: PKMessage?, needReply: Boolean) {
        // Guards against duplicate match messages: once questions were drawn, later ones are
        // dropped.
        if (matchStatus == statusMatchSuccess || matchStatus == statusGetQuestionContentSuccess) {
            return
        }

        // 解析数据
        var gameBean: CompetitionGameBean? = null
        // A body that fails to parse is only printed, and the method returns without changing
        // state.
        try {
            gameBean = Gson().fromJson(
                data?.body,
                CompetitionGameBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null == gameBean) {
            return
        }

        if (gameBean.questions.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常")
            return
        }

        gameBean.pkId = data?.stwpkHeader?.pkId
        pkId = gameBean.pkId
        // Header values take priority; the match id and pattern from the launch extras fill in
        // when the header lacks them.
        gameBean.matchId = data?.stwpkHeader?.matchId ?: matchId
        gameBean.pattern = data?.stwpkHeader?.pattern ?: pattern

        // Server-pushed matches are acknowledged with a response carrying the pkId and match id.
        if (needReply) {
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

        val pkId = gameBean.pkId
        if (pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("抽题数据异常，无pkId")
            return
        }
        // 保存数据
        CptDatabaseHelper.getInstance().insertCompetitionData(gameBean)
        // Only questions with an empty tagCode have their content fetched; if every question has a
        // tag the list is empty and getQuestionContent treats content as ready.
        questionIdList = ArrayList<String>()
        for (question in gameBean.questions) {
            if (question.tagCode.isNullOrEmpty()
                && null != questionIdList
            ) {
                questionIdList!!.add(question.questionId)
            }
        }

        if (matchStatus == statusReGetQuestions) {
            mView?.setStatusText("重试成功，即将开始比赛")
        }

        // Set before getQuestionContent, which may move the state on to content-success straight
        // away.
        matchStatus = statusMatchSuccess

        // 获取题目内容
        getQuestionContent()

        // Opponent details are shown only in knockout mode.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            mView?.showOpponentInfo(gameBean)
        }
    }

	/**
     * 发送匹配消息
     */
	private fun sendMatchMessage() {
        // Sends a match request with the user's id, name and school; nothing is sent when
        // UserManager is empty.
        val instance = UserManager.getInstance()
        if (instance.isNotEmpty()) {
            val matchBean = MatchBean(
                instance.userId.toInt(),
                instance.userName,
                null,
                null,
                null,
                null,
                null,
                instance.schoolId,
                instance.schoolName
            )
                    BrushSocketManager . getInstance ().sendMsg (TdConfig . PI_PEI, TdConfig . ACTION_REQ,
                            null, matchBean, pattern = pattern, matchId = matchId)
        }
    }

	/**
     * 开始游戏前的5秒倒计时，5秒
     */
	private fun startCountdown() {
        // The index runs from 0 to countDownImgLastIndex, one step a second; with a last index of
        // 5 the final step comes about five seconds after the first, which is emitted at once.
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        countDownImgIndex = 0

        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "5秒倒计时：$countDownImgIndex")
                    mView?.on5SecondsCountdown(countDownImgIndex)

                    // On the last step the countdown stops and isCountDownEnd is set, so content
                    // arriving later starts the game itself.
                    if (countDownImgIndex == countDownImgLastIndex) {
                        if (countDownTask?.isDisposed == false) {
                            countDownTask?.dispose()
                        }
                        isCountDownEnd = true
                        startCptGameActivity()
                    }

                    countDownImgIndex++
                }, { e -> CustomToastUtil.showErrorToast(e.message) })

    }

	/**
     * 排队倒计时
     */
	private fun startQueueUpCountdown() {
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }

        countDownTask = getCountdownTask()
                .subscribe({
                    LocalLogManager.getInstance().write("countdownLog", "排队倒计时：$currentRemainQueueUpSeconds")
                    mView?.onQueueUpCountdown(currentRemainQueueUpSeconds)
                    // Example: starting from 10, values 10 down to 0 are shown over about ten
                    // seconds; at 0 the countdown stops and the socket connection begins. The
                    // decrement still runs after that, leaving the counter at -1.
                    if (currentRemainQueueUpSeconds <= 0) {
                        if (countDownTask?.isDisposed == false) {
                            countDownTask?.dispose()
                        }
                        // 连接服务器
                        startConnect()
                    }
                    currentRemainQueueUpSeconds--
                }, { e -> CustomToastUtil.showErrorToast(e.message) })

    }

	/**
     * 获取1秒倒计时任务
     */
	private fun getCountdownTask(): Observable<Long> {
        // Emits immediately and then every second; ticks are delivered on the main thread, so the
        // view can be updated from subscribers.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

	/**
     * 启动做题界面，5秒倒计时结束
     */
	private fun startCptGameActivity() {
        // 已获取题目内容
        if (matchStatus == statusGetQuestionContentSuccess) {
            val pkId = this.pkId
            // The launch extras and the drawn pkId are all required to open the game; if any is
            // missing only a toast is shown.
            if (matchId == null || pattern == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // Marks that the game screen took over, so onDestroy keeps the socket connection open.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, pattern, sceneEndTime, pkId)
        } else {
            mView?.setStatusText("未获取到题目内容")

            // In match-success the draw arrived but its content did not, so only the content is
            // fetched again; otherwise no draw arrived, so the listener is removed and a new draw
            // is offered.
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
        // Depends on onMatchSuccess having filled questionIdList; on null only a toast is shown
        // and the state is unchanged.
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
        } else {
            if (questionIdList!!.isEmpty()) {
                matchStatus = statusGetQuestionContentSuccess
                if (isCountDownEnd) {
                    startCptGameActivity()
                }
            } else {
                // A new callback object per request makes earlier requests' replies stale.
                getQuestionContentCallback = GetQuestionContentCallback()
                QuestionManager().getMergeQuestion(questionIdList, getQuestionContentCallback)
            }
        }
    }

	/**
     * 重试获取题目内容
     */
	fun retryGetCompetitionQuestions() {
        // Can be called again from the view after a failed draw.
        mView?.setStatusText("重试中...")

        // 更改界面状态，让socket异常不提示弹窗
        matchStatus = statusReGetQuestions
        val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
        // A missing or disconnected manager is rebuilt through reConnect. Otherwise the
        // listener is re-registered and the match request is sent directly.
        if (mSocketClientManager == null || !mSocketClientManager.isConnect) {
            reConnect()
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            sendMatchMessage()
        }
    }

	/**
	 * Releases everything this presenter holds: the pending resend, the countdown and the socket
	 * listener.
	 */
	fun onDestroy() {
        remove()
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }

        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)

        // The socket is kept when the game screen has been opened or a match has succeeded;
        // otherwise an open connection is closed.
        if (!isFinishAfterStartCptGame && matchStatus != statusMatchSuccess) {
            val mSocketClientManager = BrushSocketManager.getInstance().mSocketClientManager
            if (mSocketClientManager != null && mSocketClientManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

	/**
	 * Removes any pending resend of the match message queued on the shared main handler.
	 */
	private fun remove() {
        try {
            XhBaseApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

	/**
	 * Receives the merged question content; each handler acts only if it belongs to the latest
	 * request.
	 */
	inner class GetQuestionContentCallback : QuestionManager.QuestionCallBack {
        public override fun success(questionDataSource: DataSource<*>?) {
            if (this === getQuestionContentCallback) {
                // The content is saved to the judge-question table before the state changes. A
                // null or empty list leaves the state unchanged and shows nothing.
                if (!questionDataSource?.dataList.isNullOrEmpty()) {
                    DBUtil.getJudgeQuestionTable()
                            .insertOrUpdate(questionDataSource!!.dataList as MutableList<JudgeQuestion>)
                    matchStatus = statusGetQuestionContentSuccess
                    // 如果此时5秒倒计时已结束则开始做题
                    if (isCountDownEnd) {
                        startCptGameActivity()
                    }
                }
            }
        }

        /**
         * Failures and exceptions both let the user retry fetching content; the draw itself is
         * kept.
         */
        public override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
            if (this === getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
            }
        }

        public override fun exception(msg: String?) {
            if (this === getQuestionContentCallback) {
                mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
            }
        }
    }

}
