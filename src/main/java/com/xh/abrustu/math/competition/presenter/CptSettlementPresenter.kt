/*
 * Runs the settlement screen shown after a competition scene. init reads the match from the local
 * database to find the current round and scene, then asks the round-rank endpoint for a status and
 * branches on it. Status 2 starts a one-second Rx countdown to the scene end and connects the
 * socket; when the countdown ends, or a GAME_FINISH push arrives, the rank is requested again.
 * Status 1 stops the countdown, closes the socket and gives the view a ranking. Status 3 stores
 * the overtime questions, fetches their content, counts down to the overtime start and plays a
 * six-frame animation before opening the exercise.
 */
package com.xh.abrustu.math.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.math.competition.model.CptSettlementModel
import com.xh.abrustu.math.competition.model.ICptSettlementModel
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.ICptSettlementView
import com.xh.abrustu.chinese.pk.BrushSocketManager
import com.xh.abrustu.chinese.pk.PKMessage
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.networkapi.entity.RoundRankResponse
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
 * 大赛结算页
 */
class CptSettlementPresenter(extras: Bundle?) : XhBasePresenter<ICptSettlementView>() {
    /**
     * The one handle for whichever countdown is running. Each start method disposes it before
     * replacing it, so only one countdown ticks at a time.
     */
    private var countDownTask: Disposable? = null
    /**
     * Read once from the launch extras. If it is null or empty, requestPromotionRankData refuses
     * to send a request.
     */
    private val matchId: String? = extras?.getString("matchId")

    /**
     * Set by init from the round whose roundNumber equals nowRound. If no round matches, it stays
     * null.
     */
    private var sceneNum: Int? = null
    private var roundNum: Int? = null
    /**
     * Null only when extras itself is null, because Bundle.getLong returns 0 for a missing key. An
     * overtime response replaces it with extendEndTime.
     */
    private var sceneEndTime: Long? = extras?.getLong("sceneEndTime")
    /**
     * Bundle.getInt returns 0 for a missing key, so a missing value matches neither pattern
     * constant unless one of them is 0.
     */
    private val pattern: Int? = extras?.getInt("pattern")
    /**
     * Set only from an overtime response. startCptGameActivity will not open the exercise while it
     * is null.
     */
    private var pkId: String? = null

    /**
     * 实际倒计时剩余时间（秒）
     */
    private var currentCountDownTime = 0

    /**
     * 前置动画当前index
     */
    private var countDownImgIndex = 0

    /**
     * 前置动画加载最后一个index
     */
    private val countDownImgLastIndex = 5
    /**
     * This flag and isCountDownEnd both must be true before the exercise opens. Whichever of the
     * content fetch or the animation finishes second calls startCptGameActivity, and that call
     * succeeds.
     */
    private var isGetQuestionContentSuccess = false
    private var questionIdList: MutableList<String>? = null

    private var isFinishAfterStartCptGame = false
    /**
     * Set on the animation's last frame. A content fetch that finishes later checks this flag and
     * opens the exercise itself.
     */
    private var isCountDownEnd = false

    /** 是否是轮次下最后一场 */
    private var isLastRoundScene = false
    /**
     * The absolute end time of the running countdown, in epoch milliseconds. onResume uses it to
     * recompute the remaining seconds. It stays 0 before any countdown has started.
     */
    private var countdownEndTime: Long = 0

    private val mModel: ICptSettlementModel = CptSettlementModel()
    /**
     * This listener is registered with the shared BrushSocketManager through startConnect and
     * removed in reConnect and onDestroy. Parsed messages are routed to parseMessage.
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            // The lights animation started with the countdowns is stopped before the reconnect
            // dialog is shown.
            ViewHandler.runOnMain(Runnable {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            })
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            // Only a heartbeat timeout brings up the reconnect dialog. Timeouts for other message
            // types are only logged.
            if (messageType == TdConfig.XIN_TIAO) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }
    }

    /**
     * Needs matchId to find the match in the database. If no match is found, only a toast is
     * shown: roundNum stays null and no rank request is made.
     */
    fun init() {
        //当前轮次名
        var roundName: String? = null

        val match = MatchUtils.getMatchFromDb(matchId)
        if (match == null) {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        } else {
            roundNum = match.nowRound

            val roundList = match.matchRoundResponseList
            if (!roundList.isNullOrEmpty()) {
                //比赛正在进行的轮次与大赛返回的round数据的轮次对应，获取轮次名
                for (round in roundList) {
                    if (round.roundNumber == match.nowRound) {
                        roundName = round.roundName
                        sceneNum = round.nowScene
                    }
                }

                // True only when the current round is the last in the list and sceneNum equals
                // that round's last sceneNumber. Example: rounds 1 to 3 with nowRound 3, nowScene
                // 2 and scenes 1 to 2 gives true; nowScene 1 gives false.
                val lastRound = roundList.last()
                if (roundNum == lastRound.roundNumber) {
                    val sceneList = lastRound.matchSceneResponseList
                    if (!sceneList.isNullOrEmpty()) {
                        isLastRoundScene = sceneNum == sceneList.last().sceneNumber
                    }
                }
            }

            val roundCh = "第" + NumberUtil.toCH(match.nowRound) + "轮"
            mView?.setTitles(roundCh, (roundName ?: ""), match.matchName)

            //设置弹窗的提示语
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText(
                    "恭喜你，本场题目已全部回答完毕，请耐心等待结算…",
                    R.color.color_fff13c
                )
            }

            //设置是否显示加时赛Group
            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)

            //请求接口，获取晋级排行
            requestPromotionRankData(true)
        }
    }

    /**
     * 在界面重新显示时，校正倒计时时间
     */
    fun onResume() {
        val currentTime = System.currentTimeMillis()
        // Corrects only while a countdown is live and its end is still ahead. Example: end is 60
        // 000 ms away, so leftTime is 60. A counter showing 65 differs by 5, which is more than 2,
        // so it is reset to 60. A counter showing 61 is left alone.
        if (countDownTask != null && !countDownTask!!.isDisposed && countdownEndTime > currentTime) {
            val leftTime = ((countdownEndTime - currentTime) / 1000).toInt()
            if (abs(currentCountDownTime - leftTime) > 2) {
                LocalLogManager.getInstance().write(
                    "countdownLog",
                    "修正排队倒计时, 修正前：$currentCountDownTime, 修正后：$leftTime"
                )
                //时间相差大于2秒，以结束时间点为准
                currentCountDownTime = leftTime
            }
        }
    }

    /**
     * 获取当前轮次晋级排行数据
     */
    fun requestPromotionRankData(showProgress: Boolean) {
        // roundNum is set only by init. Calling this before init, or after init found no match,
        // ends here.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
        } else {
            if (showProgress) {
                mView?.showProgress()
            }

            mModel.requestPromoteListData(
                matchId,
                roundNum!!,
                object : AbstractOnApiListener<RoundRankResponse>() {
                    override fun onSuccess(data: RoundRankResponse?) {
                        // Runs on both success and error, before any branching, so the progress
                        // indicator always ends.
                        mView?.onRequestFinish()

                        if (data == null) {
                            CustomToastUtil.showErrorToast("数据解析失败")
                            mView?.enableRefresh(true)
                        } else {
                            mView?.enableRefresh(false)
                            // A status other than 1, 2 or 3 matches no branch. The screen then
                            // stays as it is, with refresh disabled.
                            when (data.status) {
                                1 -> {
                                    //已结算
                                    onSettled(data)
                                }
                                2 -> {
                                    //未结算倒计时
                                    onNotSettled()
                                }
                                3 -> {
                                    //平局 进加时赛
                                    onNeedOvertimeGame(data)
                                }
                            }
                        }
                    }

                    override fun onError(bean: RequestFailBean?) {
                        mView?.enableRefresh(true)
                        mView?.onRequestFinish()

                        // With no network, the reconnect dialog gets a second true flag. Any other
                        // failure goes to httpFailed.
                        if (!NetWorkUtil.isNetworkAvailable()) {
                            mView?.showReconnectDialog(true, true)
                        } else {
                            mView?.httpFailed(bean)
                        }
                    }
                })
        }
    }

    /**
     * 平局，需要加时赛
     */
    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        //场次结束时间
        sceneEndTime = data.extendEndTime

        //显示加时赛Group
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")

        // Without a pkId nothing is stored and no countdown starts, so the screen keeps the tie
        // message.
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }

        //保存加时题json数据到数据库
        val competitionGameBean = CompetitionGameBean()
        competitionGameBean.pkId = data.pkId
        pkId = data.pkId
        competitionGameBean.pattern = TdConfig.PATTERN_ROB //加时赛一定是抢答形式
        competitionGameBean.matchId = matchId
        competitionGameBean.questions = data.selectTagDtoSet
        // The round's question set is stored before any content is fetched.
        CptDatabaseHelper.getInstance().insertCompetitionData(competitionGameBean)

        //收集没有tagCode的题目id，用于获取题目内容
        questionIdList = ArrayList()
        // Questions that have a tagCode are skipped. If none lack one, the list stays empty and
        // getQuestionContent marks the content ready without a request.
        data.selectTagDtoSet.forEach {
            if (it.tagCode.isNullOrEmpty()) {
                questionIdList?.add(it.questionId)
            }
        }
        // The content fetch runs alongside the countdown below; the flags decide which one opens
        // the exercise.
        getQuestionContent()

        // Returning here leaves the content fetch running but starts no animation, so
        // isCountDownEnd never becomes true on this path.
        if (data.extendStartTime == null) {
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
            return
        }

        //计算倒计时时间
        val leftTime = data.extendStartTime!! - System.currentTimeMillis()
        if (leftTime < 0) {
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
            } else {
                mView?.setStatusText("匹配中，即将开始比赛")
            }
            // Resetting the index makes the animation always run frames 0 to 5.
            countDownImgIndex = 0
            start5SecondsCountdown()
        } else {
            countdownEndTime = data.extendStartTime!!
            currentCountDownTime = (leftTime / 1000).toInt()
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
            mView?.startLightsAnim()
        }
    }

    /**
     * 获取到题目内容
     */

    fun getQuestionContent() {
        // The list is null until an overtime response with a pkId has been handled.
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
        } else if (questionIdList!!.isEmpty()) {
            //本地题，不需要拼接题目的确切内容
            isGetQuestionContentSuccess = true

            //此时倒计时已结束，跳转到唯一的题目界面
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            // Every failure path shows the retry dialog and leaves isGetQuestionContentSuccess
            // false.
            val manager = QuestionManager()
            manager.getMergeQuestion(questionIdList, object : QuestionManager.QuestionCallBack {
                override fun exception(msg: String?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
                }

                override fun failed(
                    requestDataSoure: DataSource<*>?,
                    requestFailBean: RequestFailBean?
                ) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                }

                override fun success(dataSource: DataSource<*>?) {
                    // An empty result leaves the content flag false and shows the retry dialog.
                    if (!dataSource?.dataList.isNullOrEmpty()) {
                        //需要将题目内容存储到本地JudgeQuestion表中
                        val questions = dataSource?.dataList as MutableList<JudgeQuestion>
                        // The fetched content is written to the local JudgeQuestion table before
                        // the exercise can open.
                        DBUtil.getJudgeQuestionTable().insertOrUpdate(questions)
                        isGetQuestionContentSuccess = true

                        //此时倒计时已结束，跳转到唯一的题目界面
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

    /**
     * 未结算
     */
    private fun onNotSettled() {
        LocalLogManager.getInstance()
            .write("messageLog", "未结算，场结束时间：$sceneEndTime")
        // Example: a scene end 30 000 ms ahead gives a 30-second countdown. If the end has already
        // passed, the wait becomes PaperDBManager.getSubmitWaitTime() seconds converted to
        // milliseconds.
        if (sceneEndTime != null) {
            var leftTime = sceneEndTime!! - System.currentTimeMillis()
            if (leftTime < 0) {
                //结束时间已到，仍未结算，那就重启等待结算倒计时
                leftTime = (PaperDBManager.getSubmitWaitTime() * 1000).toLong()
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }

            //保存倒计时的结束时间点
            countdownEndTime = System.currentTimeMillis() + leftTime
            currentCountDownTime = (leftTime / 1000).toInt()
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    // When the countdown ends, the rank is requested again. Each unsettled reply
                    // starts a new wait, so polling repeats until the status changes.
                    requestPromotionRankData(true)
                }
            })
            mView?.startLightsAnim()
        } else {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }
        // The socket connects even when the end time is missing, so a GAME_FINISH push can still
        // end the wait.
        startConnect()
    }

    /**
     * 已结算，显示晋级/淘汰排行
     */
    private fun onSettled(data: RoundRankResponse) {
        // Stops any running countdown so its end callback cannot fire another request after
        // settlement.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        val socketManager = BrushSocketManager.getInstance().mSocketClientManager
        if (socketManager != null && socketManager.isConnect) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }

        // The comparison with true also treats a null finish as not finished.
        if (data.finish == true) {
            //整场比赛结束
            mView?.startMatchRank(matchId, roundNum, pattern)
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            //中间轮次淘汰赛
            mView?.showKnockoutPromotionList(
                (matchId ?: ""),
                roundNum,
                sceneNum,
                data.matchRankResponseList ?: ArrayList()
            )
        } else {
            //中间轮次积分赛
            mView?.showPromotionList(matchId, roundNum, data)
        }
    }

    /**
     * 加时赛情况下的倒计时
     */
    private fun start5SecondsCountdown() {
        // The first tick fires at once, then one each second. Frames 0 to 5 go to
        // on5SecondsCountdown, so the exercise opens on the sixth tick, about five seconds after
        // start.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        countDownTask = getCountdownTask()
            .subscribe({
                mView?.on5SecondsCountdown(countDownImgIndex)
                // The index still increments to 6 after disposal, but no further ticks arrive.
                if (countDownImgIndex == countDownImgLastIndex) {
                    if (countDownTask != null && !countDownTask!!.isDisposed) {
                        countDownTask!!.dispose()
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
        // If the content is not ready yet, only a status message is shown. The content callback
        // retries once isCountDownEnd is true.
        if (isGetQuestionContentSuccess) {
            // All four values are needed to open the next exercise. Once the flag is set, onDestroy
            // and reConnect leave the socket connection open.
            if (!matchId.isNullOrEmpty() && roundNum != null && sceneEndTime != null && pkId != null) {
                isFinishAfterStartCptGame = true
                mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)

            } else {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
            }
        } else {
            //题目内容还没拼接完毕
            mView?.setStatusText("未获取到题目内容")
        }
    }

    /**
     * 倒计时
     */
    private fun startCountdown(countdownCallback: CountdownCallback) {
        // The counter is shown before it is checked, and the callback fires on the tick that shows
        // 0. Example: starting at 3, the view sees 3, 2, 1, 0 and the callback runs about three
        // seconds after start.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask()
            .subscribe({
                mView?.onCountdown(currentCountDownTime)
                if (currentCountDownTime <= 0) {
                    if (countDownTask != null && !countDownTask!!.isDisposed) {
                        countDownTask?.dispose()
                    }
                    countdownCallback.onCountdownEnd()
                }
                currentCountDownTime--
            }, {
                CustomToastUtil.showErrorToast(it.message)
            })
    }

    /**
     * Ticks are timed on the computation scheduler and delivered on the main thread, so
     * subscribers can touch the view and fields directly.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重新获取服务器列表，并连接socket
     */
    fun reConnect() {
        // Before the exercise opens, the live connection is closed so startConnect opens a fresh
        // one through getServerId. After handoff it stays connected and only gets a new heartbeat.
        if (!isFinishAfterStartCptGame) {
            val socketManager = BrushSocketManager.getInstance().mSocketClientManager
            if (socketManager != null && socketManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
        // The listener is removed first; both branches of startConnect register it again.
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    private fun startConnect() {
        val socketManager = BrushSocketManager.getInstance().mSocketClientManager
        // Over an existing connection, the listener is attached and a heartbeat is sent;
        // parseMessage logs the reply. Otherwise a server is looked up with a progress indicator
        // shown.
        if (socketManager != null && socketManager.isConnect) {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        } else {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(
                socketListener,
                object : BrushSocketManager.ConnectServerListener {
                    override fun onHttpFailed(failBean: RequestFailBean?) {
                        mView?.showReconnectDialog(true)
                    }

                    override fun onHideProgress() {
                        mView?.hideProgress()
                    }

                    override fun onConnectServerFailed() {
                        LogUtils.d("显示重连弹窗")
                        mView?.showReconnectDialog(false)
                    }
                })
        }
    }

    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
            }
        } else if (messageType == TdConfig.GAME_FINISH) {
            // Only the server's request action is handled. Responses of this type are ignored.
            if (messageAction == TdConfig.ACTION_REQ) {
                //大赛结束，主动推送排行榜
                var response: RoundRankResponse? = null
                try {
                    val gson = Gson()
                    response = gson.fromJson(
                        data?.body,
                        RoundRankResponse::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                }

                // A parse failure or an empty body returns here, and no acknowledgement is sent.
                if (response == null) {
                    return
                }
                //放到响应体中，用于后面返回
                response.pkId = data?.stwpkHeader?.pkId

                // The acknowledgement echoes the header's pkId, pattern and matchId, with
                // ACTION_RESP.
                BrushSocketManager.getInstance().sendMsg(
                    TdConfig.GAME_FINISH, TdConfig.ACTION_RESP,
                    data?.stwpkHeader?.pkId, null, false,
                    data?.stwpkHeader?.pattern, data?.stwpkHeader?.matchId
                )

                // A tie uses the pushed data directly. Any other status asks the endpoint again
                // instead of trusting the push body.
                if (response.status != 3) {
                    //非平局，重新请求排行数据
                    requestPromotionRankData(true)
                } else {
                    //平局，进入加时赛
                    onNeedOvertimeGame(response)
                }
            }
        } else if (messageType == TdConfig.ERROR) {
            // The message is shown through string interpolation, which gives PKMessage's toString
            // or "null".
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    /**
     * Used by startCountdown to choose what happens when the counter reaches 0.
     */
    interface CountdownCallback {
        /**
         * 倒计时结束回调
         */
        fun onCountdownEnd()
    }

    fun onDestroy() {
        // Disposing here stops further ticks from reaching the view after the screen is gone.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        if (!isFinishAfterStartCptGame) {
            val socketManager = BrushSocketManager.getInstance().mSocketClientManager
            if (socketManager != null && socketManager.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }
}
