/*
 * Drives the screen shown while a competition scene is being settled. init reads the current match
 * from the local database to fill the titles and round/scene numbers, then asks the server for the
 * promotion list. requestPromotionRankData is the central step. Status 1 shows the results. Status
 * 2 starts a wait countdown plus a socket connection whose GAME_FINISH message triggers another
 * request. Status 3 sets up an overtime game: it stores the game, fetches question content, counts
 * down to the start time, runs a six-step light countdown, then opens the game page. Both
 * countdowns share the single countDownTask, and the game page opens only after both
 * isCountDownEnd and isGetQuestionContentSuccess are set, whichever comes last.
 */
package com.xh.abrustu.english.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.english.competition.model.CptSettlementModel
import com.xh.abrustu.english.competition.model.ICptSettlementModel
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.english.competition.view.ICptSettlementView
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
 * 赛事结算中P层
 */
class CptSettlementPresenter(
    extras: Bundle?
) : XhBasePresenter<ICptSettlementView>() {
    // region -----属性定义-----
    // 比赛模式
    private val pattern: Int? = extras?.getInt("pattern")

    // 比赛id
    private val matchId: String? = extras?.getString("matchId")

    // 赛事第几轮
    private var roundNum: Int? = null

    // 第几场
    private var sceneNum: Int? = null

    // 是否为最后一轮的最后一场
    private var isLastRoundScene: Boolean = false

    // 场的最后答题时间
    private var sceneEndTime: Long? = extras?.getLong("sceneEndTime")

    // pkId
    private var pkId: String? = null

    // 需要拉取内容的题目id
    private var questionIdList: ArrayList<String>? = null

    // 5秒倒计时是否已结束
    private var isCountDownEnd = false

    // 是否已开启答题页面
    private var isFinishAfterStartCptGame = false

    // 是否拉取问题成功
    private var isGetQuestionContentSuccess = false

    // 5秒倒计时的图片索引
    private var countDownImgIndex: Int = 0

    // 5秒倒计时图片的最后一张索引
    private val countDownImgLastIndex: Int = 5

    // 倒计时结束时间
    private var countdownEndTime: Long = 0

    // 当前还有几秒
    private var currentCountDownTime: Int = 0

    // 定时任务
    private var countDownTask: Disposable? = null

    /**
     * Only requestPromoteListData is used from this model, with matchId and roundNum.
     */
    private val mModel: ICptSettlementModel = CptSettlementModel()

    // endregion


    fun init() {
        // A null match (unknown matchId) only shows a toast; roundNum stays null, so no promotion
        // request is made.
        val curMatch = MatchUtils.getMatchFromDb(matchId)
        if (curMatch != null) {
            roundNum = curMatch.nowRound
            // 从比赛信息中获取轮次名字
            var roundName: String? = null
            if (!curMatch.matchRoundResponseList.isNullOrEmpty()) {
                for (round in curMatch.matchRoundResponseList!!) {
                    // Picks the round whose number equals nowRound; if several entries match, the
                    // last one wins. If none match, roundName and sceneNum stay null.
                    if (round.roundNumber == curMatch.nowRound) {
                        roundName = round.roundName
                        sceneNum = round.nowScene
                    }
                }
                // 判断是否为最后一轮最后场
                val lastRound = curMatch.matchRoundResponseList!!.last()
                // The last round is the last list entry, not the highest number. The flag is true
                // only when the current round is that entry and the current scene equals the
                // number of its last listed scene.
                if (roundNum == lastRound.roundNumber && !lastRound.matchSceneResponseList.isNullOrEmpty()) {
                    isLastRoundScene = sceneNum == lastRound.matchSceneResponseList!!.last().sceneNumber
                }
            }

            // The round number is converted by NumberUtil.toCH and wrapped into the round title.
            val roundText = "第${NumberUtil.toCH(curMatch.nowRound)}轮"
            mView?.setTitles(roundText, (roundName ?: ""), curMatch.matchName)
            // 设置底部文案
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText("恭喜你，本场题目已全部回答完毕，请耐心等待结算…", R.color.color_fff13c)
            }
            // 是否显示加时赛
            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)

            // The first request shows a progress indicator; later calls pass their own choice.
            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * Realigns the displayed seconds with the wall clock when the screen returns, since interval
     * ticks can drift while it is in the background. It only acts while a countdown task is live
     * and before countdownEndTime.
     */
    fun onResume() {
        val curTime = System.currentTimeMillis()
        // 修正排队数字
        if (countDownTask != null && countDownTask?.isDisposed == false && curTime < countdownEndTime) {
            // Integer division truncates. For example, 30,900 ms left gives 30.
            val offsetTime = ((countdownEndTime - curTime) / 1000).toInt()
            // 误差大于两秒才恢复
            if (abs(currentCountDownTime - offsetTime) > 2) {
                LocalLogManager.getInstance().write(
                    "countdownLog",
                    "修正排队倒计时, 修正前：$currentCountDownTime, 修正后：$offsetTime"
                )
                currentCountDownTime = offsetTime
            }
        }
    }

    /**
     * 请求晋级名单
     */
    fun requestPromotionRankData(isShowProgress: Boolean) {
        // roundNum is set only by init, so this must run after init found the match.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (isShowProgress) {
            mView?.showProgress()
        }
        // roundNum!! is safe here because the null check above returned early.
        mModel.requestPromoteListData(matchId, roundNum!!, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                mView?.onRequestFinish()
                // A null body re-enables pull-to-refresh so the user can retry; any parsed body
                // disables it.
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    mView?.enableRefresh(true)
                } else {
                    mView?.enableRefresh(false)
                    // Status values other than 1, 2 and 3 leave only refresh disabled and change
                    // nothing else.
                    when (data.status) {
                        1 -> onSettled(data)
                        2 -> onNotSettled()
                        3 -> onNeedOvertimeGame(data)
                    }
                }
            }

            // Refresh is re-enabled. Without network the reconnect dialog is shown; otherwise the
            // view's generic HTTP failure handling runs.
            override fun onError(bean: RequestFailBean?) {
                mView?.enableRefresh(true)
                mView?.onRequestFinish()
                if (!NetWorkUtil.isNetworkAvailable()) {
                    mView?.showReconnectDialog(true, true)
                } else {
                    mView?.httpFailed(bean)
                }
            }
        })
    }

    /**
     * 需要加时赛
     */
    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        // The overtime end time replaces the scene end time and is what nextCptExercise later
        // receives.
        sceneEndTime = data.extendEndTime
        // 显示加时赛标识
        mView?.setOvertimeVisibility(true)
        mView?.setStatusText("平局，即将进入加时赛")
        // 保存本地
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }
        val cptBean = CompetitionGameBean().apply {
            pkId = data.pkId
            // Inside apply, an unqualified pkId is the bean's own, so the presenter's copy needs
            // the qualified receiver.
            this@CptSettlementPresenter.pkId = data.pkId
            pattern = TdConfig.PATTERN_ROB
            // Qualified for the same reason: the unqualified name would read the bean's matchId.
            matchId = this@CptSettlementPresenter.matchId
            // 设置全部抽题内容
            questions = data.selectTagDtoSet
        }
        // 插入数据库
        CptDatabaseHelper.getInstance().insertCompetitionData(cptBean)

        // Only questions with an empty tagCode get their content fetched. For example, three
        // questions, one with a tagCode, give two ids.
        questionIdList = ArrayList()
        for (question in cptBean.questions) {
            if (question.tagCode.isNullOrEmpty()) {
                questionIdList?.add(question.questionId)
            }
        }
        // 获取题目内容
        getQuestionContent()

        // Question content is already being fetched at this point, so a missing start time still
        // stores content but starts no countdown.
        if (data.extendStartTime == null) {
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
            return
        }
        // 开始倒计时
        val countdown = data.extendStartTime!! - System.currentTimeMillis()
        // A start time already passed skips the wait and goes straight to the light countdown. For
        // example, 12,000 ms ahead gives currentCountDownTime 12 and ticks shown from 12 down to
        // 0.
        if (countdown < 0) {
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
            } else {
                mView?.setStatusText("匹配中，即将开始比赛")
            }
            // Resets the index so the light sequence starts from the first image.
            countDownImgIndex = 0
            start5SecondsCountdown()
        } else {
            // Stored so onResume can correct this countdown.
            countdownEndTime = data.extendStartTime!!
            currentCountDownTime = (countdown / 1000).toInt()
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
            // 开始灯动画
            mView?.startLightsAnim()
        }
    }


    /**
     * Marks content as ready and opens the game only if the light countdown already ended;
     * otherwise start5SecondsCountdown opens it later. Calling it again reuses the same
     * questionIdList.
     */
    fun getQuestionContent() {
        // Null means onNeedOvertimeGame has not built the id list yet.
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        // Nothing to fetch counts as success immediately.
        if (questionIdList!!.isEmpty()) {
            isGetQuestionContentSuccess = true
            if (isCountDownEnd) {
                startCptGameActivity()
            }
        } else {
            // 拉取题目内容
            QuestionManager().getMergeQuestion(questionIdList, object : QuestionManager.QuestionCallBack {
                override fun exception(msg: String?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", msg ?: "")
                }

                override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                    mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                }

                override fun success(dataSource: DataSource<*>?) {
                    // An empty result returns without setting isGetQuestionContentSuccess and
                    // shows the retry dialog.
                    if (dataSource?.dataList.isNullOrEmpty()) {
                        mView?.showReGetQuestionContentDialog("题目内容获取失败", "请检查网络重新连接")
                        return
                    }
                    // Assumes every element of the returned list is a JudgeQuestion.
                    @Suppress("UNCHECKED_CAST")
                    val dataList = dataSource!!.dataList as MutableList<JudgeQuestion>

                    //持久化到题库
                    DBUtil.getJudgeQuestionTable().insertOrUpdate(dataList)

                    // If the light countdown already finished, this callback opens the game;
                    // otherwise the countdown's last tick does.
                    isGetQuestionContentSuccess = true
                    if (isCountDownEnd) {
                        startCptGameActivity()
                    }
                }
            })
        }
    }

    /**
     * 未结算
     */
    private fun onNotSettled() {
        // Waits until the scene end time, then asks for the list again, while also listening on
        // the socket for a finish message.
        LocalLogManager.getInstance().write("messageLog", "未结算，场结束时间：$sceneEndTime")
        // extras?.getLong gives 0 for a missing key, which makes the offset negative and falls
        // back to the submit wait time below.
        if (sceneEndTime != null) {
            var offsetTime = sceneEndTime!! - System.currentTimeMillis()
            if (offsetTime < 0) {
                // A passed end time is replaced by the configured wait. For example, a return
                // value of 180 gives 180,000 ms.
                offsetTime = PaperDBManager.getSubmitWaitTime() * 1000L
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }

            // countdownEndTime follows the countdown actually running, so onResume can also
            // correct the replaced wait.
            countdownEndTime = System.currentTimeMillis() + offsetTime
            // Seconds are truncated, so 2,500 ms shows as 2.
            currentCountDownTime = (offsetTime / 1000).toInt()
            // 开始倒计时
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    // 请求晋级名单
                    requestPromotionRankData(true)
                }
            })
            mView?.startLightsAnim()
        } else {
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }

        // 未结算，连接socket等待结算消息
        startConnect()
    }

    /**
     * 已结算
     * @param data RoundRankResponse
     */
    private fun onSettled(data: RoundRankResponse) {
        // 倒计时未关闭则关闭
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            // Results are final, so the shared timer is stopped here regardless of which countdown
            // owns it.
            countDownTask?.dispose()
        }
        // socket未断开连接，断开
        if (BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            // The socket is closed here even when isFinishAfterStartCptGame is set, unlike
            // onDestroy and reConnect.
            BrushSocketManager.getInstance().stopSocketConnect()
        }
        // A null finish counts as false. Knockout mode gets only the rank list plus the scene
        // number; the other modes get the whole response.
        if (data.finish == true) {
            // 需要跳转比赛排名
            mView?.startMatchRank((matchId ?: ""), roundNum, pattern)
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // 淘汰赛特殊的晋级展示模式
            mView?.showKnockoutPromotionList((matchId ?: ""), roundNum, sceneNum, data.matchRankResponseList ?: ArrayList())
        } else {
            mView?.showPromotionList((matchId ?: ""), roundNum, data)
        }
    }

    /**
     * 开启5秒灯光进度条动画
     */
    private fun start5SecondsCountdown() {
        // countDownTask is shared with startCountdown, so any running countdown is replaced.
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        // Ticks start immediately, one per second. Indexes 0 to 5 are shown, and the sixth tick
        // (about five seconds in) ends the sequence.
        countDownTask = getCountdownTask()
            .subscribe({
                mView?.on5SecondsCountdown(countDownImgIndex)
                // 灯光进度条结束
                if (countDownImgIndex == countDownImgLastIndex) {
                    if (countDownTask != null && countDownTask?.isDisposed == false) {
                        countDownTask?.dispose()
                    }
                    // 倒计时结束，尝试跳转答题页面
                    isCountDownEnd = true
                    // If content is not ready yet, this only changes the status text; the later
                    // content success then opens the game because isCountDownEnd is true.
                    startCptGameActivity()
                }
                countDownImgIndex++
            }, {
                CustomToastUtil.showErrorToast(it.message)
            })
    }

    /**
     * 开启答题页面
     */
    private fun startCptGameActivity() {
        if (isGetQuestionContentSuccess) {
            // pkId is set only by onNeedOvertimeGame, so this path opens a game only for an
            // overtime game.
            if (matchId.isNullOrEmpty() || roundNum == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // This is set only once the game page opens. Once it is set, onDestroy and reConnect
            // leave the socket connected.
            isFinishAfterStartCptGame = true
            // sceneEndTime here holds the overtime end time set in onNeedOvertimeGame.
            mView?.nextCptExercise(matchId, roundNum!!, sceneEndTime!!, pkId!!)
        } else {
            mView?.setStatusText("未获取到题目内容")
        }
    }

    /**
     * 开启倒计时
     * @param callback CountdownCallback
     */
    private fun startCountdown(callback: CountdownCallback) {
        // Any earlier countdown, including the light countdown, is cancelled first.
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask()
            .subscribe({
                // The value is displayed, checked, then decremented. Starting from 3, the ticks
                // show 3, 2, 1, 0, and the callback fires on the 0 tick.
                mView?.onCountdown(currentCountDownTime)
                // 倒计时结束
                if (currentCountDownTime <= 0) {
                    // Disposing inside onNext stops further ticks, so the callback runs once.
                    if (countDownTask != null && countDownTask?.isDisposed == false) {
                        countDownTask?.dispose()
                    }
                    callback.onCountdownEnd()
                }
                currentCountDownTime--
            }, {
                CustomToastUtil.showErrorToast(it.message)
            })
    }

    /**
     * 倒计时
     * @return 每秒发射一次的Observable
     */
    private fun getCountdownTask(): Observable<Long> {
        // No initial delay. Ticks are produced on the computation scheduler but delivered on the
        // main thread, so the view calls and field updates in subscribers run there.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Drops the current connection unless the game page has taken it over. The listener is removed
     * first, then startConnect re-adds it or hands it to getServerId.
     */
    fun reConnect() {
        // socket未断开连接，断开
        if (!isFinishAfterStartCptGame
            && BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true
        ) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    // region ----- 重连socket -----

    /**
     * 连接socket
     */
    private fun startConnect() {
        // 已连接则直接监听并发送心跳
        if (BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            // When already connected, the listener is attached and a heartbeat is sent; its
            // response is logged in parseMessage, and its timeout triggers the reconnect dialog.
            BrushSocketManager.getInstance().addBrushSocketListener(socketListener)
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        } else {
            // 未连接，重新获取服务器并连接
            mView?.showProgress()
            // The progress shown here is hidden through onHideProgress. A connect failure shows
            // the reconnect dialog with false, an HTTP failure with true.
            BrushSocketManager.getInstance().getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
                override fun onConnectServerFailed() {
                    LogUtils.d("显示重连弹窗")
                    // 显示重连弹窗
                    mView?.showReconnectDialog(false)
                }

                override fun onHttpFailed(failBean: RequestFailBean?) {
                    // 显示重连弹窗，请求失败
                    mView?.showReconnectDialog(true)
                }

                override fun onHideProgress() {
                    mView?.hideProgress()
                }
            })
        }
    }

    /**
     * socket监听
     */
    private val socketListener: BrushSocketManager.BrushSocketListener = object :
        BrushSocketManager.BrushSocketListener {
        // Every parsed message goes through parseMessage.
        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            this@CptSettlementPresenter.parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            // 连接断开
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance().write("messageLog", "连接断开")
            // This callback's view updates are posted through ViewHandler.runOnMain; the other
            // callbacks call the view directly.
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                // 显示重连弹窗
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            // 心跳消息超时则显示重连弹窗
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance().write("messageLog", "消息超时：messageType: $messageType")
            // Only heartbeat timeouts show the reconnect dialog; other message types are only
            // logged.
            if (messageType == TdConfig.XIN_TIAO) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }

        // Send results are only logged.
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }
    }


    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        // Heartbeat responses are only logged. GAME_FINISH requests are parsed and acknowledged.
        // ERROR messages show a toast. Other types are ignored.
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                LocalLogManager.getInstance().write("messageLog", "收到连接心跳回调")
            }
        } else if (messageType == TdConfig.GAME_FINISH) {
            if (messageAction == TdConfig.ACTION_REQ) {
                // A parse exception shows a toast. A null body makes Gson return null. Both return
                // without acknowledging the message.
                val responseBean: RoundRankResponse? = try {
                    Gson().fromJson(data?.body, RoundRankResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                    null
                }
                if (responseBean == null) {
                    return
                }
                // 封装pkId
                responseBean.pkId = data?.stwpkHeader?.pkId

                // 发送收到状态
                BrushSocketManager.getInstance()
                    .sendMsg(
                        TdConfig.GAME_FINISH, TdConfig.ACTION_RESP, data?.stwpkHeader?.pkId,
                        null, false, data?.stwpkHeader?.pattern, data?.stwpkHeader?.matchId
                    )
                // Status 3 starts the overtime game straight from the message body. Any other
                // status requests the list again over HTTP rather than using the body.
                if (responseBean.status == 3) {
                    onNeedOvertimeGame(responseBean)
                } else {
                    // socket收到消息后，调用接口
                    requestPromotionRankData(true)
                }
            }
        } else if (messageType == TdConfig.ERROR) {
            // The toast shows the message object's string form.
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    // endregion

    fun onDestroy() {
        // 关闭定时任务
        if (countDownTask != null && countDownTask?.isDisposed == false) {
            // Stops whichever countdown is running so no tick reaches the view after destruction.
            countDownTask?.dispose()
        }
        // The listener is removed even when the socket stays open, so this presenter receives no
        // further messages.
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        // 没有进入下一页面（下一页面是否接管Socket，有则不在此关闭）
        if (!isFinishAfterStartCptGame
            && BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true
        ) {
            // The socket stays open when the game page has been opened; otherwise it is closed
            // here.
            BrushSocketManager.getInstance().stopSocketConnect()
        }
    }

    /**
     * Invoked once by startCountdown when its displayed value reaches 0.
     */
    interface CountdownCallback {
        fun onCountdownEnd()
    }


}
