/*
 * Drives the waiting screen shown after a competition scene, until the round is settled. It reads
 * the current match from the database, fills the titles and status, then asks the server for the
 * round's promotion ranking. The returned status picks one of three paths. Settled opens a ranking
 * or promotion view and closes the socket. Not settled counts down to the scene end time and
 * connects the socket to wait for a game-finish message. A tie stores the overtime questions,
 * fetches their content and counts down to the overtime start. One shared ticker holds whichever
 * countdown is running, and the jump to the question screen needs both the question content and
 * the end of the five-second countdown.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.englishword.competition.model.CptSettlementModel
import com.xh.abrustu.englishword.competition.model.ICptSettlementModel
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.englishword.competition.view.ICptSettlementView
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

import java.util.concurrent.TimeUnit

/**
 * Each countdown and network callback reports back through mView, so every view call is null-safe
 * and does nothing once no view is attached.
 */
class CptSettlementPresenter : XhBasePresenter<ICptSettlementView> {

    private var matchId: String? = null
    /**
     * Filled from the match's nowRound in init; requestPromotionRankData refuses to run while it
     * is still null.
     */
    private var roundNum: Int? = null
    /**
     * Set from nowScene of the round whose number equals nowRound; it stays null if no round
     * matches.
     */
    private var sceneNum: Int? = null
    /**
     * Comes from the extras and is replaced by extendEndTime when a tie starts overtime;
     * startCptGameActivity needs it to be non-null.
     */
    private var sceneEndTime: Long? = null
    /**
     * Epoch milliseconds at which the running countdown should reach zero; onResume measures drift
     * against it.
     */
    private var countdownEndTime = 0L
    /**
     * Shown on every tick and then decreased by one, so it falls by one per second while the
     * screen keeps receiving ticks.
     */
    private var currentCountDownTime = 0            //当前的倒计时（s）
    private var pkId: String? = null
    private var pattern: Int? = null
    /**
     * Stays null until a tie, which makes getQuestionContent show an error instead of loading
     * anything.
     */
    private var questionIdList: MutableList<String>? = null

    /**
     * Runs from 0 to countDownImgLastIndex, one step per tick, so the five-second countdown shows
     * six images.
     */
    private var countDownImgIndex = 0               //5s倒计时图片序号
    private val countDownImgLastIndex = 5           //5s倒计时图片最后一张序号

    /**
     * Shared by startCountdown and start5SecondsCountdown; each of them disposes the old task
     * first, so at most one ticker runs.
     */
    private var countDownTask: Disposable? = null   //倒计时进度的任务

    private var isGetQuestionContentSuccess = false     //是否获取到题目内容
    private var isCountDownEnd = false //5s倒计时是否结束
    private var isLastRoundScene = false            //是否最后一轮的最后一场
    private var isFinishAfterStartCptGame = false   //是否已跳转做题界面（跳转过之后，不需要断开socket连接）

    private val mModel: ICptSettlementModel

    constructor(extras: Bundle?) {
        matchId = extras?.getString("matchId")
        // Bundle.getLong returns 0 for a missing key, so this is null only when the whole Bundle
        // is null; the same holds for pattern.
        sceneEndTime = extras?.getLong("sceneEndTime")
        pattern = extras?.getInt("pattern")
        mModel = CptSettlementModel()
    }

    fun init() {
        val matchData = MatchUtils.getMatchFromDb(matchId)
        if (matchData != null) {
            roundNum = matchData.nowRound
            var roundName: String? = null
            val roundArr = matchData.matchRoundResponseList
            if (!roundArr.isNullOrEmpty()) {
                // If several rounds share nowRound, the last one in the list sets roundName and
                // sceneNum.
                for (round in roundArr) {
                    if (round.roundNumber == matchData.nowRound) {
                        roundName = round.roundName
                        sceneNum = round.nowScene
                    }
                }
                // This is true only when the current round is the last in the list and its scene
                // number equals the last scene of that round.
                val lastRound = roundArr.last()
                if (roundNum == lastRound.roundNumber) {
                    val sceneArr = lastRound.matchSceneResponseList
                    if (!sceneArr.isNullOrEmpty())
                        isLastRoundScene = sceneNum == sceneArr.last().sceneNumber
                }
            }
            val tvRound = "第" + NumberUtil.toCH(matchData.nowRound) + "轮"
            mView?.setTitles(tvRound, (roundName ?: ""), matchData.matchName)
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText("恭喜你，本场题目已全部回答完毕，请耐心等待结算…", R.color.color_fff13c)
            }
            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)
            // The ranking request is made only when match data exists; without it the screen keeps
            // just the error toast.
            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * 在界面可见时，根据结束时间重新校正倒计时。
     */
    fun onResume() {
        // This only corrects a countdown that is still running and not yet past its end. Example:
        // with 60.5 s left, countDownTime is 60. A displayed 65 differs by 5 and is reset to 60,
        // while a gap of 2 is left as it is.
        val millis = System.currentTimeMillis()
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            if (millis < countdownEndTime) {
                val countDownTime = ((countdownEndTime - millis) / 1000).toInt()
                if (Math.abs(currentCountDownTime - countDownTime) > 2) {
                    LocalLogManager.getInstance().write("countdownLog", "修正排队倒计时, 修正前：$currentCountDownTime, 修正后：$countDownTime")
                    currentCountDownTime = countDownTime
                }
            }

        }
    }

    /**
     * 请求晋级列表的数据
     */
    fun requestPromotionRankData(showProgress: Boolean) {
        // The later !! on matchId and roundNum depend on this check.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
        } else {
            if (showProgress)
                mView?.showProgress()
            // matchId and roundNum were checked just above.
            mModel.requestPromoteListData(matchId!!, roundNum!!, object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(bean: RoundRankResponse?) {
                    mView?.onRequestFinish()
                    // A null body keeps pull-to-refresh enabled so the user can retry; a parsed
                    // body turns it off before the status is handled.
                    when {
                        bean == null -> {
                            CustomToastUtil.showErrorToast("数据解析失败")
                            mView?.enableRefresh(true)
                        }
                        else -> {
                            mView?.enableRefresh(false)
                            // Status 1 means settled, 2 not settled and 3 a tie needing overtime.
                            // Any other value leaves refresh disabled and does nothing else.
                            when (bean.status) {
                                1 -> {
                                    onSettled(bean)
                                }

                                2 -> {
                                    onNotSettled()
                                }

                                3 -> {
                                    onNeedOvertimeGame(bean)
                                }                                   //平局，需要加时
                            }
                        }
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    mView?.enableRefresh(true)
                    mView?.onRequestFinish()
                    // With no network the reconnect dialog is shown; any other failure goes to the
                    // view's generic HTTP error handling.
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
     * socket消息监听
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, body: PKMessage?) {
            parseMessage(messageType, messageAction, body)
        }

        // Disconnects can be reported off the main thread, so the view work is posted to the main
        // thread.
        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            // Only a heartbeat timeout brings up the reconnect dialog; timeouts of other message
            // types are just logged.
            if (messageType == TdConfig.XIN_TIAO) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }
    }

    private fun parseMessage(messageType: Int?, messageAction: Int?, body: PKMessage?) {
        when (messageType) {
            TdConfig.XIN_TIAO -> {  //连接心跳
                if (messageAction == TdConfig.ACTION_RESP) {
                    LogUtils.d("收到连接心跳回调")
                    LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
                }
            }

            TdConfig.GAME_FINISH -> {   //赛事结束
                // Only server requests are handled; the game-finish response this class sends
                // itself is not acted on here.
                if (messageAction == TdConfig.ACTION_REQ) {
                    // A parse exception or a null body yields null, and the elvis return then
                    // drops the message without acknowledging it.
                    val bean = try {
                        val gsonStr = body?.body
                        Gson().fromJson(gsonStr, RoundRankResponse::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                        null
                    } ?: return
                    // The pkId comes from the message header because onNeedOvertimeGame refuses to
                    // continue without one.
                    bean.pkId = body?.stwpkHeader?.pkId
                    // The finish request is acknowledged before the result is acted on.
                    BrushSocketManager.getInstance().sendMsg(TdConfig.GAME_FINISH, TdConfig.ACTION_RESP, body?.stwpkHeader?.pkId, null, false, body?.stwpkHeader?.pattern, body?.stwpkHeader?.matchId)
                    // A tie goes straight to overtime; any other status reloads the ranking, which
                    // then decides between settled and not settled.
                    if (bean.status == 3) {
                        onNeedOvertimeGame(bean)
                    } else {
                        requestPromotionRankData(true)  //场已结束，进行结算，并刷新排名列表
                    }
                }
            }

            TdConfig.ERROR -> {   //错误返回
                CustomToastUtil.showErrorToast("错误：$body")
            }
        }
    }

    /**
     * 处理平局的情况
     */
    private fun onNeedOvertimeGame(bean: RoundRankResponse) {
        // Overtime moves the scene end time, and this new value is what gets passed to the
        // question screen.
        sceneEndTime = bean.extendEndTime
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")
        val mPkId = bean.pkId
        // The overtime data is neither stored nor loaded when pkId is missing.
        if (mPkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }
        //存数据库->获取题目内容->倒计时结束后跳转加时赛
        val data = CompetitionGameBean()
        data.pkId = bean.pkId
        pkId = bean.pkId
        data.pattern = TdConfig.PATTERN_ROB
        data.matchId = matchId
        data.questions = bean.selectTagDtoSet
        // The overtime questions are saved before their content is fetched, in the order the
        // comment above gives.
        CptDatabaseHelper.getInstance().insertCompetitionData(data)

        questionIdList = ArrayList()
        for (selectTagBean in data.questions) {
            // Entries with a non-empty tagCode are skipped, so only untagged entries add their
            // questionId to the fetch list.
            if (!selectTagBean.tagCode.isNullOrEmpty()) continue

            questionIdList?.add(selectTagBean.questionId!!)
        }
        // The fetch runs alongside the countdown below; whichever of the two finishes last
        // triggers the jump.
        getQuestionContent()

        val startTime = bean.extendStartTime
        if (startTime == null)
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
        else {
            val remain = startTime - System.currentTimeMillis()
            // If the overtime start has already passed, the long countdown is skipped and the
            // five-second countdown starts at once.
            if (remain < 0) {
                if (pattern == TdConfig.PATTERN_ROB)
                    mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
                else
                    mView?.setStatusText("匹配中，即将开始比赛")
                countDownImgIndex = 0
                start5SecondsCountdown()                //倒计时结束-》跳转加时赛界面
            } else {
                countdownEndTime = bean.extendStartTime!!
                // Example: a start 12.8 s away gives 12, so ticks show 12 down to 0 and the
                // callback fires on the thirteenth tick.
                currentCountDownTime = (remain / 1000).toInt()
                startCountdown(object : CountdownCallback {
                    override fun onCountdownEnd() {
                        if (pattern == TdConfig.PATTERN_ROB)
                            mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
                        else
                            mView?.setStatusText("匹配中，即将开始比赛")
                        countDownImgIndex = 0
                        start5SecondsCountdown()                //倒计时结束-》跳转加时赛界面
                    }
                })
                mView?.startLightsAnim()
            }
        }
    }

    /**
     * An empty id list counts as loaded at once. A non-empty one is fetched and stored in the
     * judge question table before the flag is set.
     */
    fun getQuestionContent() {
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        } else if (questionIdList!!.isEmpty()) {
            isGetQuestionContentSuccess = true
            // If the five-second countdown already ended while content was loading, the jump
            // happens here instead.
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            val questionManager = QuestionManager()
            questionManager.getMergeQuestion(questionIdList, object : QuestionManager.QuestionCallBack {
                override fun exception(s: String?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", s ?: "")
                }

                override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                }

                override fun success(dataSource: DataSource<*>?) {
                    // An empty result leaves isGetQuestionContentSuccess false and shows the
                    // retry dialog.
                    if (!dataSource?.dataList.isNullOrEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        val questionList = dataSource!!.dataList as MutableList<JudgeQuestion>
                        DBUtil.getJudgeQuestionTable().insertOrUpdate(questionList)
                        isGetQuestionContentSuccess = true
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

    private fun onNotSettled() {
        LocalLogManager.getInstance().write("messageLog", "未结算，场结束时间：$sceneEndTime")
        if (sceneEndTime != null) {
            // Time left until the scene end; a negative value means the server is late to settle.
            var millis = sceneEndTime!!.minus(System.currentTimeMillis())
            if (millis < 0) {                      //若已过了结束时间但服务端仍未结算，按提交等待时间重新倒计时
                // Example: a submit wait of 180 s gives millis 180000, so the countdown restarts
                // from 180 and then requests the ranking again.
                millis = PaperDBManager.getSubmitWaitTime() * 1000L
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }
            // This end time follows the countdown actually running, so onResume can also correct
            // the substituted submit wait.
            countdownEndTime = System.currentTimeMillis() + millis
            // The count is rounded down to whole seconds, so 4999 ms shows 4.
            currentCountDownTime = (millis / 1000).toInt()
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    // When the countdown ends the ranking is requested again, which repeats this
                    // wait if the round is still not settled.
                    requestPromotionRankData(true)
                }
            })
            mView?.startLightsAnim()
        } else {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }
        // The socket is connected even when no end time is known, so a game-finish message can
        // still end the wait.
        startConnect()
    }

    /**
     * 结算之后，根据结算结果，进行页面跳转。
     * 赛事已结束则查看总排行，淘汰赛查看淘汰晋级列表，其余的跳晋级结果列表
     */
    private fun onSettled(bean: RoundRankResponse) {
        // Any running countdown is stopped first, so it cannot fire a later request or jump after
        // the result screen is chosen.
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        //关闭socket连接
        BrushSocketManager.getInstance().apply {
            if (mSocketClientManager?.isConnect == true)
                stopSocketConnect()
        }
        when {
            // A finished match takes priority over the knockout check; a null finish counts as not
            // finished.
            bean.finish == true -> {    //赛事已结束，跳转总排行
                mView?.startMatchRank(matchId, roundNum, pattern)
            }
            pattern == TdConfig.PATTERN_KNOCKOUT -> {
                // A missing rank list is passed as an empty list.
                mView?.showKnockoutPromotionList(matchId, roundNum, sceneNum, bean.matchRankResponseList
                        ?: arrayListOf())
            }
            else -> {
                mView?.showPromotionList(matchId, roundNum, bean)
            }
        }
    }

    /**
     * 5s的倒计时逻辑
     */
    private fun start5SecondsCountdown() {
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        // The ticker's first tick comes at once, so images 0 through 5 span five seconds.
        countDownTask = getCountdownTask()
                .subscribe({
                    mView?.on5SecondsCountdown(countDownImgIndex)
                    // On the last image the ticker is stopped, and isCountDownEnd is set before
                    // the jump, so a later content success can jump too.
                    if (countDownImgIndex == countDownImgLastIndex) {
                        if (countDownTask?.isDisposed == false) {
                            countDownTask?.dispose()
                        }
                        isCountDownEnd = true
                        startCptGameActivity()
                    }
                    countDownImgIndex++
                }, { e: Throwable? -> CustomToastUtil.showErrorToast(e?.message) })

    }

    /**
     * 页面跳转（获取到题目内容 & 5s倒计时结束）
     */
    private fun startCptGameActivity() {
        // Without content this only updates the status; getQuestionContent's success path calls
        // back here once isCountDownEnd is true.
        if (isGetQuestionContentSuccess) {
            // pkId and sceneEndTime are set only by the overtime path, so this check stops a jump
            // before overtime data exists.
            if (matchId.isNullOrEmpty() || roundNum == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // This is set only once the jump happens, so onDestroy and reConnect then keep the
            // socket open.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
        }

    }

    /**
     * 开始倒计时，结束后执行回调
     */
    private fun startCountdown(callback: CountdownCallback) {
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask()
                .subscribe({
                    mView?.onCountdown(currentCountDownTime)
                    if (currentCountDownTime <= 0) {
                        if (countDownTask?.isDisposed == false) {
                            countDownTask?.dispose()
                        }
                        callback.onCountdownEnd()
                    }
                    currentCountDownTime--
                }, { e: Throwable? -> CustomToastUtil.showErrorToast(e?.message) })
    }

    private fun getCountdownTask(): Observable<Long> {
        // interval emits first at once and then every second on the computation scheduler. Ticks
        // are delivered on the main thread, so counters and view calls stay on that thread.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 重连（在明确未进入题目做题界面时，才断开连接 -> 开始重连）
     */
    fun reConnect() {
        // After the jump the socket stays open, because the question screen goes on using it.
        if (!isFinishAfterStartCptGame) {
            BrushSocketManager.getInstance().apply {
                if (mSocketClientManager?.isConnect == true)
                    stopSocketConnect()
            }
        }
        // The listener is removed before startConnect adds it again, or passes it to getServerId.
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    private fun startConnect() {
        // An open connection only needs the listener and a heartbeat. Otherwise a server id is
        // fetched, and failures of that step show the reconnect dialog.
        if (BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        } else {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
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
     * Call this when the view goes away. It stops the ticker and the socket listener, and closes
     * the socket unless the question screen was opened.
     */
    fun onDestroy() {
        if (countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        if (!isFinishAfterStartCptGame) {
            BrushSocketManager.getInstance().apply {
                if (mSocketClientManager?.isConnect == true)
                    stopSocketConnect()
            }
        }
    }

    /**
     * Used by startCountdown, which calls it once on the tick where the remaining time reaches
     * zero or below.
     */
    interface CountdownCallback{    //倒计时完成后的回调
        fun onCountdownEnd()
    }
}
