/*
 * Runs the screen that waits for a competition scene to be settled and then either shows the
 * results or starts an overtime game. init reads the match from the local database and calls
 * requestPromotionRankData. The returned status leads to onSettled, to onNotSettled (a long
 * countdown plus a socket connection), or to onNeedOvertimeGame. A socket GAME_FINISH push can
 * also lead to overtime or to a new request. One countDownTask drives both the long countdown and
 * the 5-second countdown. The game page opens only after both isCountDownEnd and
 * isGetQuestionContentSuccess are set, whichever finishes last.
 */
package com.xh.abrustu.biology.competition.presenter

import android.os.Bundle
import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.biology.competition.model.CptSettlementModel
import com.xh.abrustu.biology.competition.model.ICptSettlementModel
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.biology.competition.view.ICptSettlementView
import com.xh.abrustu.chinese.pk.BrushSocketManager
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
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Reads matchId, sceneEndTime and pattern from extras. Bundle getters return 0 for a missing
 * numeric key, so sceneEndTime and pattern are null only when the whole Bundle is null.
 */
class CptSettlementPresenter(extras: Bundle?) : XhBasePresenter<ICptSettlementView>() {

    // 是否已获取到题目内容
    private var isGetQuestionContentSuccess = false
    /**
     * Only one countdown runs at a time, because each start method disposes the previous task
     * before assigning a new one.
     */
    private var countDownTask: Disposable? = null
    // 已跳转做题页，销毁时不断开socket连接
    private var isFinishAfterStartCptGame = false

    /**********************  传参 start  **********************/

    private val matchId = extras?.getString("matchId")
    // 场结束时间
    private var sceneEndTime = extras?.getLong("sceneEndTime")
    // 玩法（击败赛还是淘汰赛）
    private val pattern = extras?.getInt("pattern")

    /**********************  传参 end  **********************/

    /**********************  数据 start  **********************/

    // 阶段标题1 -- 比赛轮次，如：第一轮
    private var roundNum: Int? = null
    // 当前场次
    private var sceneNum: Int? = null
    // 是否是最后一轮的最后一场
    private var isLastRoundScene = false
    // 加时赛需获取内容的题目id
    private var questionIdList : List<String>? = null
    // 倒计时相关
    private var currentCountDownTime = 0
    /**
     * Wall-clock milliseconds at which the long countdown should reach zero; onResume uses it to
     * correct currentCountDownTime.
     */
    private var countdownEndTime : Long = 0
    /**
     * Frame index passed to the view during the 5-second countdown; it is reset to 0 before each
     * start.
     */
    private var countDownImgIndex = 0
    /**
     * Ticks come at 0, 1, … 5 seconds, so frames 0 to 5 give six frames, and the last one arrives
     * about 5 seconds after the start.
     */
    private val countDownImgLastIndex = 5
    // socket相关
    private var pkId : String? = null
    // 5秒倒计时是否结束
    private var isCountDownEnd = false

    /**********************  数据 end  **********************/

    private val mModel: ICptSettlementModel = CptSettlementModel()

    /**
     * Registered through getServerId or addBrushSocketListener in startConnect; removed in
     * reConnect and onDestroy so the manager holds at most this one registration.
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        // Passes every parsed message to parseMessage, which handles the heartbeat, game-finish
        // and error types.
        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(p0: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }

        // Only heartbeat timeouts show the reconnect dialog; timeouts of other message types are
        // only logged.
        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            // 心跳消息超时
            if (messageType == TdConfig.XIN_TIAO) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }
    }

    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        when(messageType) {
            TdConfig.XIN_TIAO -> {
                if (messageAction == TdConfig.ACTION_RESP) {
                    LogUtils.d("收到连接心跳回调")
                    LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
                }
            }
            // 赛事结束消息
            TdConfig.GAME_FINISH -> {
                // Only the request form of GAME_FINISH is handled; a response-action message of
                // this type is ignored.
                if (messageAction == TdConfig.ACTION_REQ) {
                    var gameFinishBean: RoundRankResponse? = null
                    try {
                        // If the body is null or cannot be parsed, gameFinishBean stays null and
                        // the method returns without sending an acknowledgement.
                        gameFinishBean = Gson().fromJson(data?.body, RoundRankResponse::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                    }
                    if (gameFinishBean == null) return
                    // The pkId comes from the message header, and onNeedOvertimeGame later reads
                    // it from the bean.
                    gameFinishBean.pkId = data?.stwpkHeader?.pkId
                    // 回复应答消息
                    BrushSocketManager.getInstance().sendMsg(TdConfig.GAME_FINISH.toInt(), TdConfig.ACTION_RESP.toInt(), data?.stwpkHeader?.pkId, null, false, data?.stwpkHeader?.pattern, data?.stwpkHeader?.matchId)

                    // Status 3 starts overtime from the pushed body. Any other status triggers a
                    // fresh HTTP request, so settled results always come from
                    // requestPromotionRankData.
                    if (gameFinishBean.status?.toInt() == 3) {
                        // 需要加时
                        onNeedOvertimeGame(gameFinishBean)
                    } else {
                        requestPromotionRankData(true)
                    }
                }
            }
            // Shows the PKMessage's string form in the toast.
            TdConfig.ERROR -> {
                CustomToastUtil.showErrorToast("错误：$data")
            }
            else -> {
            }
        }
    }


    /**
     * Must run before any request, because it sets roundNum, and requestPromotionRankData refuses
     * to run while roundNum is null.
     */
    fun init() {
        // 获取比赛基本信息
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            roundNum = match.nowRound
            var roundName: String? = null
            // 获取 比赛当前场次
            if (match.matchRoundResponseList != null && match.matchRoundResponseList.isNotEmpty()) {
                // 获取 roundName，用于显示 阶段标题2
                for (round in match.matchRoundResponseList) {
                    // The loop does not break, so if several rounds share nowRound the last one
                    // wins; sceneNum stays null when none match.
                    if (round.roundNumber == match.nowRound) {
                        roundName = round.roundName
                        sceneNum = round.nowScene
                    }
                }
                // 获取 isLastRoundScene
                val lastRound = match.matchRoundResponseList.last()
                // True only when the current round is the last listed round and its current scene
                // is that round's last listed scene. For example, rounds 1–3 with nowRound 3,
                // nowScene 2 and scenes 1–2 in round 3 give true.
                if (roundNum == lastRound.roundNumber && lastRound.matchSceneResponseList != null && lastRound.matchSceneResponseList.isNotEmpty()) {
                    isLastRoundScene = sceneNum == lastRound.matchSceneResponseList.last().sceneNumber
                }
            }
            val roundNumStr = "第" + NumberUtil.toCH(match.nowRound) + "轮"
            mView?.setTitles(roundNumStr, (roundName ?: ""), match.matchName)

            // Rob mode only waits for the others to submit, while the other modes get the
            // all-answered message with a highlight colour.
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText("恭喜你，本场题目已全部回答完毕，请耐心等待结算…", R.color.color_fff13c)
            }
            // 本场答题结束，等待系统判定晋级结果
            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)
            // 请求 晋级列表请求
            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * Corrects only while a countdown task is live and its end time is still ahead, and only for
     * drift above 2 seconds. For example, with 100 s left by the clock and 95 shown, 5 > 2, so it
     * resets to 100.
     */
    fun onResume() {
        // 修正计时
        val nowTime = System.currentTimeMillis()
        if (countDownTask != null && !countDownTask!!.isDisposed && nowTime < countdownEndTime) {
            val correctTime = ((countdownEndTime - nowTime) / 1000).toInt()
            if (abs((currentCountDownTime - correctTime)) > 2) {
                LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：$currentCountDownTime, 修正后：$correctTime")
                currentCountDownTime = correctTime
            }
        }
    }

    // 请求 晋级列表请求
    fun requestPromotionRankData(showProgress: Boolean) {
        // Both values must be present; the non-null assertion on roundNum below relies on this
        // check.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        mModel.requestPromoteListData(matchId, roundNum!!, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data : RoundRankResponse?) {
                mView?.onRequestFinish()
                // A null body turns refresh back on so the user can pull to retry; any non-null
                // body turns refresh off.
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    mView?.enableRefresh(true)
                    return
                }
                mView?.enableRefresh(false)
                // 状态：1：结算完成 2：未结算 3：加时赛
                when(data.status?.toInt()) {
                    1 -> onSettled(data)
                    2 -> onNotSettled()
                    3 -> onNeedOvertimeGame(data)
                    else -> {}
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.enableRefresh(true)
                mView?.onRequestFinish()
                // With no network, the reconnect dialog is shown with its second flag set;
                // otherwise the failure bean goes to the view.
                if (!NetWorkUtil.isNetworkAvailable()) {
                    mView?.showReconnectDialog(true, true)
                } else {
                    mView?.httpFailed(bean)
                }
            }
        })
    }

    /**
     * Reached from HTTP status 3 or from a GAME_FINISH push. sceneEndTime becomes extendEndTime,
     * which is the value later passed to the game page.
     */
    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        sceneEndTime = data.extendEndTime
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")

        // Without a pkId nothing is stored or fetched, although the overtime view and status text
        // set above stay on screen.
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }
        // 拿到题目id 存储写入本地
        val mCompetationGameBean = CompetitionGameBean()
        mCompetationGameBean.pkId = data.pkId
        pkId = data.pkId
        mCompetationGameBean.pattern = TdConfig.PATTERN_ROB
        mCompetationGameBean.matchId = matchId
        mCompetationGameBean.questions = data.selectTagDtoSet
        CptDatabaseHelper.getInstance().insertCompetitionData(mCompetationGameBean)

        // 获取客观题内容
        questionIdList = ArrayList<String>().apply {
            // Only questions with an empty tagCode are collected. For example, three questions
            // with one tagged give two ids; none give an empty list.
            for (mCPTQuestionBean in mCompetationGameBean.questions) {
                if (mCPTQuestionBean.tagCode.isNullOrEmpty()) {
                    add(mCPTQuestionBean.questionId)
                }
            }
        }
        // Content fetching starts before the countdown, so the two run at the same time and
        // whichever finishes second opens the game page.
        getQuestionContent()

        if (data.extendStartTime == null) {
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
        } else {
            val waitTime = data.extendStartTime!! - System.currentTimeMillis()
            // When the start time has already passed, the long countdown is skipped and the
            // 5-second countdown starts at once.
            if (waitTime < 0L) {
                mView?.setStatusText(if (pattern == TdConfig.PATTERN_ROB) "结算完成，加时赛继续，即将进入下一题" else "匹配中，即将开始比赛")
                // 直接开始5s倒计时
                countDownImgIndex = 0
                start5SecondsCountdown()
            } else {
                countdownEndTime = data.extendStartTime!!
                // Integer division drops the remainder. For example, 12,700 ms gives 12, shown
                // from 12 down to 0 over about 12 seconds before the callback fires.
                currentCountDownTime = (waitTime / 1000).toInt()
                // 等待倒计时结束后
                startCountdown(object : CountdownCallback{
                    override fun onCountdownEnd() {
                        mView?.setStatusText(if (pattern == TdConfig.PATTERN_ROB) "结算完成，加时赛继续，即将进入下一题" else "匹配中，即将开始比赛")

                        countDownImgIndex = 0
                        start5SecondsCountdown()
                    }
                })

                mView?.startLightsAnim()
            }
        }
    }

    // 获取题目内容
    fun getQuestionContent() {
        // 获取客观题内容（有问题id才需要请求题目内容）
        if (questionIdList == null) {
            // A null list means no overtime data has been processed yet. Calling this again
            // repeats the fetch with the stored questionIdList.
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
        } else if (questionIdList!!.isEmpty()) {
            // 当为 0 时不请求了
            isGetQuestionContentSuccess = true
            // 倒计时已结束则直接进入做题
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            // Both the exception and failure callbacks show the retry dialog and leave
            // isGetQuestionContentSuccess false.
            QuestionManager().getMergeQuestion(questionIdList, object : QuestionManager.QuestionCallBack {
                override fun exception(msg: String?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
                }
                override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                }
                override fun success(dataSource: DataSource<*>?) {
                    // An empty or null result leaves isGetQuestionContentSuccess false and shows
                    // the retry dialog.
                    if (dataSource?.dataList != null && dataSource.dataList.isNotEmpty()) {
                        // The content is written to the local judge-question table before success
                        // is recorded.
                        DBUtil.getJudgeQuestionTable().insertOrUpdate(dataSource.dataList as MutableList<JudgeQuestion>)
                        isGetQuestionContentSuccess = true
                        // 倒计时已结束则直接进入做题
                        if (isCountDownEnd) {
                            startCptGameActivity()
                        }
                    } else {
                        mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                    }
                }
            })
        }
    }


    // 未结算
    private fun onNotSettled() {
        // Waits for settlement with a countdown and a socket connection; a GAME_FINISH push can
        // end the wait before the countdown does.
        LocalLogManager.getInstance().write("messageLog", "未结算，场结束时间：$sceneEndTime")
        if (sceneEndTime != null) {
            // 距离场结束还剩的时间
            var waitingTime = sceneEndTime!! - System.currentTimeMillis()
            if (waitingTime < 0L) {
                // 如果未结算且场次结束时间已到，说明超时了
                // 获取结算等待时间
                waitingTime = (PaperDBManager.getSubmitWaitTime() * 1000).toLong()
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }
            // The end time follows the countdown actually running, so onResume can also correct
            // the submit-wait countdown.
            countdownEndTime = System.currentTimeMillis() + waitingTime
            currentCountDownTime = (waitingTime / 1000).toInt()
            // The end callback re-requests. If the status is still 2, this method runs again and
            // the countdown restarts, now from the submit wait.
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    // 倒计时结束后重新请求
                    requestPromotionRankData(true)
                }
            })

            mView?.startLightsAnim()
        } else {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }
        // 连接socket
        startConnect()
    }

    // 已结算
    private fun onSettled(data: RoundRankResponse) {
        // 停止倒计时
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            // Once the scene is settled, no further countdown or socket push is needed.
            countDownTask?.dispose()
        }
        // 关闭socket连接
        if (BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }

        // finish goes to the final match rank; knockout mode gets its rank list, or an empty one
        // when absent; other modes get the whole response.
        if (data.finish == true) {
            mView?.startMatchRank(matchId, roundNum, pattern)
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // 淘汰赛列表
            mView?.showKnockoutPromotionList(matchId, roundNum, sceneNum, data.matchRankResponseList
                    ?: ArrayList())
        } else {
            mView?.showPromotionList(matchId, roundNum, data)
        }
    }

    // 开始5秒倒计时
    private fun start5SecondsCountdown() {
        // Disposing here makes this countdown replace the long countdown when both could overlap.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask()
                .subscribe({
                    // The first tick comes at once, so frame 0 is shown immediately.
                    mView?.on5SecondsCountdown(countDownImgIndex)
                    // 倒计时界面显示结束时
                    if (countDownImgIndex == countDownImgLastIndex) {
                        // 结束倒计时任务
                        if (countDownTask != null && !countDownTask!!.isDisposed) {
                            countDownTask?.dispose()
                        }
                        // 记录倒计时已结束
                        isCountDownEnd = true
                        // 题目内容已获取则进入做题
                        startCptGameActivity()
                    }
                    // The index grows after the check; after the task is disposed at frame 5, no
                    // more ticks arrive.
                    countDownImgIndex++

                }, { throwable ->
                    CustomToastUtil.showErrorToast(throwable.message)
                })

    }

    private fun startCptGameActivity() {
        // Called from both the countdown and the content fetch. If content is missing here,
        // isCountDownEnd is already true, so a later successful fetch calls this again.
        if (isGetQuestionContentSuccess) {
            // This is set only after the parameter check passes, so onDestroy keeps the socket open
            // only when the game page is opened.
            if (matchId.isNullOrEmpty() || roundNum == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            isFinishAfterStartCptGame = true
            // In overtime, sceneEndTime holds the extendEndTime set in onNeedOvertimeGame.
            mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
        }
    }

    /**
     * Counts currentCountDownTime down by one per tick and fires the callback on the tick that
     * shows 0 or less. For example, 3 shows 3, 2, 1, 0, with the callback at about 3 s; a start
     * value of 0 or below ends on the first tick. The decrement after the callback still runs
     * once.
     */
    private fun startCountdown(callback: CountdownCallback) {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask()
                .subscribe({
                    mView?.onCountdown(currentCountDownTime)
                    // 倒计时结束
                    if (currentCountDownTime <= 0) {
                        if (countDownTask != null && !countDownTask!!.isDisposed) {
                            countDownTask?.dispose()
                        }

                        callback.onCountdownEnd()
                    }
                    currentCountDownTime--

                }, { throwable ->
                    CustomToastUtil.showErrorToast(throwable.message)
                })

    }

    /**
     * The zero initial delay makes the first tick immediate, and observing on the main thread
     * keeps counter and view updates on that thread.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Lets callers of startCountdown choose what happens at zero; for example, the callback can
     * start the 5-second countdown or re-request.
     */
    interface CountdownCallback {
        fun onCountdownEnd()
    }

    // 重连
    fun reConnect() {
        // The socket is closed first unless the game page has been opened. Removing the listener
        // before startConnect avoids a duplicate registration when startConnect re-adds it.
        if (!isFinishAfterStartCptGame && BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    private fun startConnect() {
        // When not connected, the listener is handed to getServerId, and progress shows until
        // onHideProgress.
        if (BrushSocketManager.getInstance().mSocketClientManager?.isConnect != true) {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
                override fun onConnectServerFailed() {
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(false)
                }

                override fun onHttpFailed(status: RequestFailBean?) {
                    mView?.showReconnectDialog(true)
                }

                override fun onHideProgress() {
                    mView?.hideProgress()
                }
            })
        } else {
            // When already connected, the listener is attached and a heartbeat is sent; its
            // response is only logged in parseMessage.
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

    /**
     * Stops the countdown, detaches the listener, and closes the socket only if the game page was
     * not opened, leaving the connection for that page.
     */
    fun onDestroy() {
        // 结束倒计时
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        // 删除监听
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        if (!isFinishAfterStartCptGame && BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }
    }
}
