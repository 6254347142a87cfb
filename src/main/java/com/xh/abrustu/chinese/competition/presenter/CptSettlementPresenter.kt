/*
 * Drives the screen shown while a competition scene waits for settlement: it reads the match from
 * the local database to fill titles and status text, then asks the model for the round's ranking
 * and branches on its status. Status 1 shows final or promotion results, status 2 runs a countdown
 * and opens the socket, and status 3 prepares an overtime game. For overtime, the game data is
 * stored, question contents are fetched, and a wait countdown runs until the start time, followed
 * by a five-step countdown. The game screen opens only when both the question flag and the
 * countdown flag are set, whichever finishes last triggering it. Both countdowns share one
 * Disposable, and the socket listener feeds GAME_FINISH messages back into the same status
 * handling.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.chinese.competition.model.CptSettlementModel
import com.xh.abrustu.chinese.competition.model.ICptSettlementModel
import com.xh.abrustu.chinese.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.ICptSettlementView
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
 * matchId, pattern and sceneEndTime are read once from the extras; with a null bundle all three
 * are null, while a bundle lacking "sceneEndTime" gives 0L from getLong.
 */
class CptSettlementPresenter(extras: Bundle?) : XhBasePresenter<ICptSettlementView>() {
    private val mModel: ICptSettlementModel = CptSettlementModel()

    private val matchId = extras?.getString("matchId")
    private val pattern = extras?.getInt("pattern")
    /**
     * Filled by init from the stored match; requestPromotionRankData refuses to run while roundNum
     * is null, so init must come first.
     */
    private var sceneNum: Int? = null
    private var roundNum: Int? = null
    /**
     * Replaced by the overtime extendEndTime in onNeedOvertimeGame and later handed to
     * nextCptExercise.
     */
    private var sceneEndTime: Long? = extras?.getLong("sceneEndTime")

    /** 倒计时剩余时间（s） */
    private var currentCountDownTime = 0
    /** 倒计时任务 */
    private var countDownTask: Disposable? = null

    /** 设置排队倒计时结束的时间戳 */
    private var countdownEndTime = 0L

    /** 5秒倒计时图片显示到的位置下标 */
    private var countDownImgIndex = 0
    /** 5秒倒计时图片最后一张的下标 */
    private val countDownImgLastIndex = 5

    /**
     * Together with isCountDownEnd this joins the question fetch and the five-step countdown: each
     * side sets its own flag and calls startCptGameActivity when the other side has already
     * finished.
     */
    private var isGetQuestionContentSuccess = false
    private var isCountDownEnd = false

    /**
     * Stays null until onNeedOvertimeGame builds it; getQuestionContent treats null as missing
     * draw data.
     */
    private var questionIdList: ArrayList<String>? = null

    /** 加时赛要用的pkId */
    private var pkId: String? = null

    /** 是否是最后一轮的场 */
    private var isLastRoundScene = false

    /** 是否在5秒倒计时结束后启动的CptGameActivity */
    private var isFinishAfterStartCptGame = false

    /*************************** socket ***************************/
    private val socketListener = object : BrushSocketManager.BrushSocketListener {

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        // Send results are only logged.
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            // View calls are posted to the main thread here.
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance()
                .write("messageLog", "消息超时：messageType: $messageType")

            // Only a timeout of TdConfig.XIN_TIAO raises the reconnect dialog; timeouts of other
            // types are just logged.
            if (messageType == TdConfig.XIN_TIAO) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }
    }

    /**
     * Routes a parsed socket message by its type: the TdConfig.XIN_TIAO response is only logged,
     * GAME_FINISH requests drive settlement, and ERROR shows a toast.
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        if (messageType == TdConfig.XIN_TIAO) {
            //连接后的回调
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
            }
        } else if (messageType == TdConfig.GAME_FINISH) {
            if (messageAction == TdConfig.ACTION_REQ) {
                // On a parse failure a toast is shown and the elvis returns, so no acknowledgement
                // is sent for that message.
                val roundRankResponse = try {
                    Gson().fromJson(data?.body, RoundRankResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                    null
                } ?: return
                // The body lacks the pkId, so it is copied from the header for onNeedOvertimeGame
                // to use.
                roundRankResponse.pkId = data?.stwpkHeader?.pkId
                // Replies with ACTION_RESP using the header's pkId, pattern and matchId.
                BrushSocketManager.getInstance().sendMsg(
                    TdConfig.GAME_FINISH, TdConfig.ACTION_RESP,
                    data?.stwpkHeader?.pkId, null, false,
                    data?.stwpkHeader?.pattern, data?.stwpkHeader?.matchId
                )

                // Status 3 starts overtime straight from the socket data; any other status fetches
                // the ranking again over HTTP, which then decides between settled and not settled.
                if (roundRankResponse.status != 3) {
                    requestPromotionRankData(true)
                } else {
                    onNeedOvertimeGame(roundRankResponse)
                }
            }
        } else if (messageType == TdConfig.ERROR) {
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    /*************************** 开始 ***************************/
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            roundNum = match.nowRound
            //获取现在是哪一轮哪一场的名字
            val roundName: String? = if (!match.matchRoundResponseList.isNullOrEmpty()) {
                var name: String? = null

                // If several rounds share nowRound, the last one in the list sets the name and
                // sceneNum.
                match.matchRoundResponseList.forEach {
                    if (it.roundNumber == match.nowRound) {
                        name = it.roundName
                        sceneNum = it.nowScene
                    }
                }

                //判断是否是最后一轮的场
                val lastRound = match.matchRoundResponseList.last()
                // True only when the current round is the last in the list and its current scene
                // equals that round's last scene number.
                if (roundNum == lastRound.roundNumber && !lastRound.matchSceneResponseList.isNullOrEmpty()) {
                    isLastRoundScene =
                        sceneNum == lastRound.matchSceneResponseList.last().sceneNumber
                }

                name
            } else null
            //第几轮
            val roundNumber = "第${NumberUtil.toCH(match.nowRound)}轮"
            //设置赛事名和轮数
            mView?.setTitles(roundNumber, roundName, match.matchName)

            //设置状态文字
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText("恭喜你，本场题目已全部回答完毕，请耐心等待结算…", R.color.color_fff13c)
            }
            //设置加时提示是否显示
            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)

            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * Corrects countdown drift when the page comes back. Example: countdownEndTime is 60 s ahead
     * but currentCountDownTime reads 70, a gap of 10 > 2, so it is reset to 60; gaps of up to 2 s
     * are left alone.
     */
    fun onResume() {
        val time = System.currentTimeMillis()
        if (countDownTask != null && !countDownTask!!.isDisposed && time < countdownEndTime) {
            // Integer division truncates, so 59,900 ms left gives 59.
            val currentCountDownTime = ((countdownEndTime - time) / 1000).toInt()
            if (abs(this.currentCountDownTime - currentCountDownTime) > 2) {
                LocalLogManager.getInstance().write(
                    "countdownLog",
                    "修正排队倒计时, 修正前：${this.currentCountDownTime}, 修正后：${currentCountDownTime}"
                )
                this.currentCountDownTime = currentCountDownTime
            }
        }
    }

    /**
     * 请求晋级列表数据
     * @param showProgress 是否展示进度圈
     */
    fun requestPromotionRankData(showProgress: Boolean) {
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) mView?.showProgress()
        mModel.requestPromoteListData(
            matchId, roundNum!!,
            object : AbstractOnApiListener<RoundRankResponse>() {
                // The refresh control is re-enabled only when parsing yields null or the request
                // fails.
                override fun onSuccess(data: RoundRankResponse?) {
                    mView?.onRequestFinish()
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                        mView?.enableRefresh(true)
                    } else {
                        mView?.enableRefresh(false)
                        // Statuses other than 1, 2 and 3 are ignored.
                        when (data.status) {
                            1 -> onSettled(data)
                            2 -> onNotSettled()
                            3 -> onNeedOvertimeGame(data)
                            else -> {}
                        }
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    mView?.enableRefresh(true)
                    mView?.onRequestFinish()

                    // Without a network the reconnect dialog is shown; otherwise the failure goes
                    // to the view's httpFailed.
                    if (!NetWorkUtil.isNetworkAvailable()) {
                        mView?.showReconnectDialog(true, true)
                    } else {
                        mView?.httpFailed(bean)
                    }
                }
            })
    }

    /**
     * 需要加时赛进行，平局
     */
    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        // The overtime end time replaces the scene end time before anything else, so the game
        // screen later receives it.
        sceneEndTime = data.extendEndTime
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")

        // Without a pkId nothing is stored or fetched, but the overtime status text has already
        // been set.
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        } else {
            val competitionGameBean = CompetitionGameBean()
            competitionGameBean.pkId = data.pkId
            pkId = data.pkId
            competitionGameBean.pattern = TdConfig.PATTERN_ROB
            competitionGameBean.matchId = matchId
            competitionGameBean.questions = data.selectTagDtoSet
            //存加时赛数据
            CptDatabaseHelper.getInstance().insertCompetitionData(competitionGameBean)

            //形成题目id列表，以便批量获取题目内容后进行本地存储
            questionIdList = arrayListOf()
            // Only questions with an empty tagCode are fetched; with three questions, one of them
            // tagged, the list holds two ids.
            competitionGameBean.questions.forEach {
                if (it.tagCode.isNullOrEmpty()) {
                    questionIdList?.add(it.questionId)
                }
            }

            // The fetch starts before any countdown, so it runs alongside the wait.
            getQuestionContent()

            if (data.extendStartTime == null) {
                CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
                return
            } else {
                // Example: a start 12,500 ms ahead gives currentCountDownTime 12; startCountdown
                // then shows 12 down to 0 before the five-step countdown begins.
                val timeInterval = data.extendStartTime!! - System.currentTimeMillis()
                // A start time already in the past skips the wait and goes straight to the
                // five-step countdown.
                if (timeInterval < 0) {
                    if (pattern == TdConfig.PATTERN_ROB) {
                        mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
                    } else {
                        mView?.setStatusText("匹配中，即将开始比赛")
                    }

                    countDownImgIndex = 0
                    start5SecondsCountdown()
                } else {
                    // Recording the end lets onResume correct this wait as well.
                    countdownEndTime = data.extendStartTime!!
                    currentCountDownTime = (timeInterval / 1000).toInt()
                    countDownImgIndex = 0
                    startCountdown(object : CountdownCallback {
                        override fun onCountdownEnd() {
                            if (pattern == TdConfig.PATTERN_ROB) {
                                mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
                            } else {
                                mView?.setStatusText("匹配中，即将开始比赛")
                            }

                            start5SecondsCountdown()
                        }
                    })
                    //开始灯光动画
                    mView?.startLightsAnim()
                }
            }
        }
    }

    /**
     * 获取题目内容
     */
    fun getQuestionContent() {
        // A null list means no draw data; an empty list means nothing needs fetching, so the flag
        // is set at once and the game opens if the countdown has already ended.
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        } else if (questionIdList!!.isEmpty()) {
            isGetQuestionContentSuccess = true
            if (isCountDownEnd) startCptGameActivity()
            return
        }

        //批量获取题目内容
        val questionManager = QuestionManager()
        questionManager.getMergeQuestion(
            questionIdList,
            object : QuestionManager.QuestionCallBack {
                override fun success(dataSource: DataSource<*>?) {
                    //题目内容获取成功后立即持久化
                    if (!dataSource?.dataList.isNullOrEmpty()) {
                        // If dataList is null or empty, the flag stays false and the retry dialog
                        // is shown.
                        val judgeQuestions = dataSource!!.dataList as MutableList<JudgeQuestion>
                        // Questions are stored before the flag is set, so the game screen finds
                        // them locally.
                        DBUtil.getJudgeQuestionTable().insertOrUpdate(judgeQuestions)
                        isGetQuestionContentSuccess = true
                        // If the countdown is still running, start5SecondsCountdown opens the game
                        // when it ends.
                        if (isCountDownEnd) startCptGameActivity()
                    } else {
                        // An empty result leaves the flag false and offers a retry.
                        mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                    }
                }

                // Both the failure and the exception paths leave the flag false and show the retry
                // dialog.
                override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                    mView?.showReGetQuestionContentDialog(
                        "题目内容获取失败",
                        "请检查网络重新连接"
                    )
                }

                override fun exception(msg: String?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
                }
            })
    }

    /**
     * 未结算，开始倒计时
     */
    private fun onNotSettled() {
        LocalLogManager.getInstance().write("messageLog", "未结算，场结束时间：$sceneEndTime")
        if (sceneEndTime != null) {
            // Example: if the scene end has passed and getSubmitWaitTime returns 180, the wait
            // becomes 180,000 ms.
            var timeInterval = sceneEndTime!! - System.currentTimeMillis()
            if (timeInterval < 0) {
                //场结束时间已到，还未结算，按提交等待时间重新倒计时
                timeInterval = (PaperDBManager.getSubmitWaitTime() * 1000).toLong()
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }
            // countdownEndTime follows the countdown actually running, so onResume can also
            // correct this wait.
            countdownEndTime = System.currentTimeMillis() + timeInterval
            currentCountDownTime = (timeInterval / 1000).toInt()
            // When the wait ends the ranking is requested again; a second status 2 starts another
            // wait.
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    requestPromotionRankData(true)
                }
            })
            //开始灯光动画
            mView?.startLightsAnim()
        } else {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }

        // The socket is opened even without an end time, so a GAME_FINISH message can settle the
        // page before the countdown ends.
        startConnect()
    }

    /**
     * 已结算，不再需要加时赛
     */
    private fun onSettled(data: RoundRankResponse) {
        // Once settled, the countdown is stopped and the socket is closed if it is connected.
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        BrushSocketManager.getInstance().mSocketClientManager?.let {
            if (it.isConnect) BrushSocketManager.getInstance().stopSocketConnect()
        }

        //判断赛事是否全部结束
        if (data.finish == true) {
            //结束了，展示最终结果
            mView?.startMatchRank(matchId, roundNum, pattern)
        } else {
            //没结束展示晋级列表
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                //淘汰赛
                mView?.showKnockoutPromotionList(
                    matchId, roundNum, sceneNum,
                    data.matchRankResponseList ?: arrayListOf()
                )
            } else {
                //非淘汰赛
                mView?.showPromotionList(matchId, roundNum, data)
            }
        }
    }

    /**
     * 5秒倒计时
     */
    private fun start5SecondsCountdown() {
        // Shares countDownTask with startCountdown, so any running wait is cancelled first.
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        // interval emits at once and then every second, so indices 0 to 5 are shown over six ticks
        // and the game opens about 5 s after the start.
        countDownTask = getCountdownTask().subscribe({
            mView?.on5SecondsCountdown(countDownImgIndex)
            if (countDownImgIndex == countDownImgLastIndex) {
                countDownTask?.let {
                    if (!it.isDisposed) it.dispose()
                }

                //倒计时结束，题目内容已获取时才会启动做题页面
                isCountDownEnd = true
                startCptGameActivity()
            }
            countDownImgIndex++
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
    }

    /**
     * 倒计时结束后，并且题目内容也获取完成后，启动做题页面
     */
    private fun startCptGameActivity() {
        if (isGetQuestionContentSuccess) {
            //跳转页面
            if (matchId.isNullOrEmpty() || roundNum == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
            } else {
                // Marks that the game screen was started, so onDestroy and reConnect leave the
                // socket connected for it.
                isFinishAfterStartCptGame = true
                mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)
            }
        } else {
            // If the fetch has not finished yet, only the status text changes; a later fetch
            // success opens the game.
            mView?.setStatusText("未获取到题目内容")
        }
    }

    /*************************** 4-1.倒计时相关 ***************************/

    /**
     * 启动倒计时
     *
     * @param callback 倒计时到0秒时回调
     */
    private fun startCountdown(callback: CountdownCallback) {
        // Each tick shows the current value first and then decrements it, ending when it is <= 0.
        // Example: a start of 3 shows 3, 2, 1, 0 and calls back on the fourth tick, about 3 s
        // later; a start of 0 or below ends on the first tick.
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        countDownTask = getCountdownTask().subscribe(
            {
                //倒计时时间更新
                mView?.onCountdown(currentCountDownTime)

                if (currentCountDownTime <= 0) {
                    countDownTask?.let {
                        if (!it.isDisposed) it.dispose()
                    }
                    callback.onCountdownEnd()
                }
                this.currentCountDownTime--
            },
            {
                CustomToastUtil.showErrorToast(it.message)
            })
    }

    /**
     * Ticks begin immediately, and the subscribers receive them on the main thread, so view calls
     * in the counters run there.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable
            .interval(0L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /*************************** 5.socket ***************************/

    /**
     * 重连
     */
    fun reConnect() {
        // The current connection is dropped only when the game screen was not started.
        if (!isFinishAfterStartCptGame) {
            BrushSocketManager.getInstance().mSocketClientManager?.let {
                if (it.isConnect) BrushSocketManager.getInstance().stopSocketConnect()
            }
        }

        // The listener is removed first because the connected branch of startConnect adds it
        // again, which would otherwise register it twice.
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    private fun startConnect() {
        //连接请求
        val isConnect = BrushSocketManager.getInstance().mSocketClientManager?.isConnect ?: false
        // When not connected, the socket manager receives the listener through getServerId. When
        // already connected, the listener is added and a heartbeat is sent; its TdConfig.XIN_TIAO
        // response is only logged in parseMessage.
        if (!isConnect) {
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
        } else {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            //发送一次心跳，用于响应监听，用回调监听结果，再进行相关操作
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

    /**
     * Stops the countdown and unregisters the listener, keeping the socket only if the game screen
     * was started.
     */
    fun onDestroy() {
        countDownTask?.let {
            if (!it.isDisposed) it.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        //退出页面后，断开socket
        if (!isFinishAfterStartCptGame) {
            BrushSocketManager.getInstance().mSocketClientManager?.let {
                if (it.isConnect) BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
    }

    /**
     * Called once a countdown started by startCountdown reaches zero.
     */
    interface CountdownCallback {
        /**
         * 倒计时结束
         */
        fun onCountdownEnd()
    }
}
