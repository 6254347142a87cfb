/*
 * Drives the waiting screen shown after a competition scene is answered, until the round is
 * settled or an overtime game begins. init() loads the match from the database and asks the model
 * for the round ranking, and the ranking status then routes to a settled view, a
 * countdown-and-socket wait, or an overtime setup. Overtime setup stores the drawn questions,
 * fetches their content, and runs a countdown followed by a five-step image countdown before
 * handing matchId, roundNum, sceneEndTime and pkId to the exercise view. A socket listener
 * receives game-finish pushes that feed the same routing. One shared countDownTask holds whichever
 * countdown is running, so starting one disposes the previous. onDestroy and reConnect stop a
 * connected socket only if the exercise jump has not happened.
 */
package com.xh.abrustu.physics.competition.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper
import com.xh.abrustu.physics.competition.model.CptSettlementModel
import com.xh.abrustu.physics.competition.model.ICptSettlementModel
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.physics.competition.view.ICptSettlementView
import com.xh.abrustu.chinese.pk.BrushSocketManager
import com.xh.abrustu.chinese.pk.PKMessage
import com.xh.abrustu.chinese.pk.TdConfig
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

/**
 * All view calls go through mView?, so a callback that arrives while no view is attached only
 * skips its UI updates.
 */
class CptSettlementPresenter(extras: Bundle?) : XhBasePresenter<ICptSettlementView>() {
    /**
     * With a non-null Bundle that lacks the key, Bundle.getString gives null here, while the
     * getLong and getInt reads for sceneEndTime and pattern give 0; all three are null when the
     * Bundle itself is null.
     */
    private val matchId: String?
    private var sceneEndTime: Long?
    private var roundNum: Int? = null
    /**
     * Set in init() from the round entry whose roundNumber equals the match's nowRound, and passed
     * on only to the knockout promotion list.
     */
    private var sceneNum: Int? = null

    /**
     * 当前答题模式
     */
    private val pattern: Int?
    private var countdownEndTime: Long = 0L
    /**
     * Seconds left on the running general countdown: startCountdown shows it on each tick and then
     * decrements it, and onResume may overwrite it. countdownEndTime above is the
     * epoch-millisecond target it should match.
     */
    private var currentCountDownTime: Int = 0

    /**
     * 开始做题时的参赛id
     */
    private var pkId: String? = null

    /**
     * 开始做题标志
     */
    private var isFinishAfterStartCptGame: Boolean = false
    /**
     * Frame index for the five-second countdown, shown from 0 through countDownImgLastIndex;
     * callers reset it to 0 before calling start5SecondsCountdown.
     */
    private var countDownImgIndex: Int = 0
    private val countDownImgLastIndex = 5

    /**
     * Single slot for whichever interval subscription is live, either the general countdown or the
     * five-second one. Each starter disposes the old one first, so two never tick together.
     */
    private var countDownTask: Disposable? = null

    private val mModel: ICptSettlementModel

    /**
     * 是否是最后一轮的最后一场
     */
    private var isLastRoundScene = false
    /**
     * Ids of overtime questions whose tagCode is empty. It stays null until onNeedOvertimeGame
     * runs, which getQuestionContent treats as having no drawn data.
     */
    private var questionIdList: MutableList<String>? = null
    /**
     * These two flags form a rendezvous. Content fetch success and the end of the five-second
     * countdown each set their own flag, and the content path calls startCptGameActivity only if
     * the countdown has already ended, so the jump happens after whichever finishes last.
     */
    private var isGetQuestionContentSuccess = false
    private var isCountDownEnd: Boolean = false

    /**
     * Handed to BrushSocketManager by startConnect and removed in reConnect and onDestroy; every
     * parsed message goes to parseMessage.
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            LocalLogManager.getInstance()
                .write("messageLog", "消息超时：messageType: $messageType")
            // Only a timed-out TdConfig.XIN_TIAO message opens the reconnect dialog; timeouts of
            // other types are only logged.
            if (messageType == TdConfig.XIN_TIAO) {
                LogUtils.d("显示重连弹窗，type: $messageType")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d(
                "消息发送",
                "isSuccess: $isSuccess, msg: $msg"
            )
        }

        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开，显示重连弹窗")
            LocalLogManager.getInstance()
                .write("messageLog", "连接断开")
            // View work is posted through ViewHandler.runOnMain, and the light animation is
            // stopped before the dialog appears.
            ViewHandler.runOnMain {
                mView?.stopLightsAnim()
                CustomToastUtil.showErrorToast("连接断开")
                mView?.showReconnectDialog(true)
            }
        }
    }

    /**
     * The model is created eagerly. The extras-derived fields are fixed here, except sceneEndTime,
     * which onNeedOvertimeGame later replaces with the overtime end time.
     */
    init {
        mModel = CptSettlementModel()
        matchId = extras?.getString("matchId")
        sceneEndTime = extras?.getLong("sceneEndTime")
        pattern = extras?.getInt("pattern")
    }

    /**
     * 处理socket消息
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        // Message types other than these three are ignored.
        when (messageType) {
            TdConfig.XIN_TIAO -> {
                if (messageAction == TdConfig.ACTION_RESP) {
                    LogUtils.d("收到连接心跳回调")
                    LocalLogManager.getInstance()
                        .write("messageLog", "收到连接心跳回调")
                }
            }
            TdConfig.GAME_FINISH -> {
                if (messageAction == TdConfig.ACTION_REQ) {
                    // A parse exception shows a toast and returns, and a null result returns
                    // silently; in both cases no acknowledgement is sent back.
                    val response = try {
                        Gson().fromJson(data?.body, RoundRankResponse::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomToastUtil.showErrorToast("赛事结束消息解析失败")
                        return
                    } ?: return

                    // The header's pkId is copied onto the response so onNeedOvertimeGame can read
                    // data.pkId. The acknowledgement below echoes the header's pkId, pattern and
                    // matchId.
                    response.pkId = data?.stwpkHeader?.pkId
                    // 回复收到成绩
                    BrushSocketManager.getInstance().sendMsg(
                        TdConfig.GAME_FINISH,
                        TdConfig.ACTION_RESP, data?.stwpkHeader?.pkId, null, false,
                        data?.stwpkHeader?.pattern, data?.stwpkHeader?.matchId
                    )
                    // Status 3 starts overtime setup directly from the pushed data. Any other
                    // status refetches the ranking over HTTP with progress shown, instead of using
                    // the push body.
                    when (response.status) {
                        3 -> {
                            onNeedOvertimeGame(response)
                        }
                        else -> {
                            requestPromotionRankData(true)
                        }
                    }
                }
            }
            TdConfig.ERROR -> {
                CustomToastUtil.showErrorToast("错误：$data")
            }
        }
    }

    /**
     * Must run before requestPromotionRankData can succeed, because roundNum is assigned only
     * here; a match missing from the database leaves it null.
     */
    fun init() {
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            roundNum = match.nowRound
            // 获取比赛名称和轮次名称
            var roundName: String? = null
            if (!match.matchRoundResponseList.isNullOrEmpty()) {
                // If several entries share nowRound, the last one scanned supplies roundName and
                // sceneNum.
                match.matchRoundResponseList.forEach {
                    if (it.roundNumber == match.nowRound) {
                        roundName = it.roundName
                        sceneNum = it.nowScene
                    }
                }
                // isLastRoundScene becomes true only when the current round is the list's last
                // entry and sceneNum equals that round's last scene number. For example, rounds 1
                // to 3 with round 3 holding scenes 1 and 2, nowRound 3 and nowScene 2 give true.
                val finalRound = match.matchRoundResponseList.last()
                if (roundNum == finalRound.roundNumber && !finalRound.matchSceneResponseList.isNullOrEmpty()) {
                    val finalScene = finalRound.matchSceneResponseList.last()
                    isLastRoundScene = sceneNum == finalScene.sceneNumber
                }
            }
            // The title wraps the round number converted by NumberUtil.toCH; roundName stays null
            // when no entry matches nowRound.
            val title = "第${NumberUtil.toCH(match.nowRound)}轮"
            // 名称
            mView?.setTitles(title, roundName, match.matchName)


            // PATTERN_ROB gets its own status text and shows the overtime indicator from the
            // start; other patterns hide it until overtime.
            if (pattern == TdConfig.PATTERN_ROB) {
                mView?.setStatusText("等待其他同学提交后结算")
            } else {
                mView?.setStatusText("恭喜你，本场题目已全部回答完毕，请耐心等待结算…", R.color.color_fff13c)
            }

            mView?.setOvertimeVisibility(pattern == TdConfig.PATTERN_ROB)

            // 更新晋级名单
            requestPromotionRankData(true)
        } else {
            CustomToastUtil.showErrorToast("未获取到赛事信息")
        }
    }

    /**
     * Only corrects the displayed value of a live countdown, and does nothing when no task exists,
     * the task is disposed, or the target time has passed. Example: 47,500 ms left gives realTime
     * 47. A displayed 50 differs by 3, above the tolerance of 2, so it becomes 47, while a
     * displayed 49 would be kept.
     */
    fun onResume() {
        val time = System.currentTimeMillis()
        // 获取倒计时结束的真实时间，与presenter的countDownTime进行误差对比
        val task = countDownTask
        if (task == null) {
            return
        } else {
            if (!task.isDisposed) {
                if (time < countdownEndTime) {
                    val realTime = ((countdownEndTime - time) / 1000).toInt()
                    if (Math.abs(realTime - currentCountDownTime) > 2) {
                        LocalLogManager.getInstance()
                            .write("countdownLog", "修正排队倒计时, 修正前：${currentCountDownTime}, 修正后：$realTime")
                        currentCountDownTime = realTime
                    }
                }
            }
        }
    }

    /**
     * 请求最新排行榜数据
     *
     * @param showProgress 是否显示进度对话框，初始化时为true，刷新时为false
     */
    fun requestPromotionRankData(showProgress: Boolean) {
        // This check is what lets roundNum!! below pass without throwing.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        mModel.requestPromoteListData(matchId, roundNum!!, object : AbstractOnApiListener<RoundRankResponse>() {
            // onRequestFinish runs before any branching, so the request state is cleared even when
            // the data is null.
            override fun onSuccess(data: RoundRankResponse?) {
                mView?.onRequestFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    mView?.enableRefresh(true)
                    return
                } else {
                    // A non-null response turns refresh off, while null data or an error turns it
                    // back on for a manual retry.
                    mView?.enableRefresh(false)
                }
                //  1 已经结算，已经返回榜单数据
                //  2 未结算，等待结果
                //  3 需要加赛
                when (data.status) {
                    // Statuses outside 1 to 3 fall through with no action.
                    1 -> {
                        onSettled(data)
                    }
                    2 -> {
                        onNotSettled()
                    }
                    3 -> {
                        onNeedOvertimeGame(data)
                    }
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.enableRefresh(true)
                mView?.onRequestFinish()
                // 断网或断开连接，手动刷新
                if (!NetWorkUtil.isNetworkAvailable()) {
                    mView?.showReconnectDialog(true, true)
                } else {
                    mView?.httpFailed(bean)
                }
            }
        })
    }

    /**
     * Reached from the HTTP ranking or from a socket push with status 3. sceneEndTime is replaced
     * by extendEndTime first, so the value later passed to nextCptExercise is the overtime end,
     * and it is replaced even if setup stops on a missing pkId.
     */
    private fun onNeedOvertimeGame(data: RoundRankResponse) {
        sceneEndTime = data.extendEndTime
        mView?.setOvertimeVisibility(true)

        mView?.setStatusText("平局，即将进入加时赛")
        if (data.pkId.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("加时赛数据异常，无pkId")
            return
        }
        // 3、创建抽题信息并插入数据库
        val bean = CompetitionGameBean()
        // pkId is also kept in the field, because startCptGameActivity refuses to jump without it.
        // The bean always uses PATTERN_ROB, whatever this screen's pattern is.
        bean.pkId = data.pkId
        pkId = data.pkId
        bean.pattern = TdConfig.PATTERN_ROB
        bean.matchId = matchId
        bean.questions = data.selectTagDtoSet

        CptDatabaseHelper.getInstance().insertCompetitionData(bean)

        // 4、获取题目内容
        // 4.1、获取加时赛的题目信息
        questionIdList = mutableListOf()
        // Only questions with an empty tagCode are fetched by id. For example, three drawn
        // questions where one has a tagCode give a list of two ids.
        for (question in bean.questions) {
            if (question.tagCode.isNullOrEmpty()) {
                questionIdList?.add(question.questionId)
            }
        }

        // Content is fetched before the start time is checked, so the download overlaps the wait.
        // A missing extendStartTime returns after the fetch has begun, leaving no countdown
        // started.
        getQuestionContent()

        if (data.extendStartTime == null) {
            CustomToastUtil.showErrorToast("未获取到加时赛开始时间")
            return
        } else {
            val time = data.extendStartTime!! - System.currentTimeMillis()

            // time is milliseconds until overtime starts. A negative value means it has already
            // begun, so the long countdown and the light animation are skipped.
            if (time < 0) {
                if (pattern == TdConfig.PATTERN_ROB) {
                    mView?.setStatusText("结算完成，加时赛继续，即将进入下一题")
                } else {
                    mView?.setStatusText("匹配中，即将开始比赛")
                }
                // 加时赛开始时间已到，直接进入5秒倒计时跳转页面
                countDownImgIndex = 0
                start5SecondsCountdown()
                return
            }
            // Example: an extendStartTime 12,800 ms ahead stores that target and 12 seconds; the
            // countdown shows 12 down to 0 and then starts the five-second steps.
            countdownEndTime = data.extendStartTime!!
            currentCountDownTime = (time / 1000).toInt()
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
     * Public and can be run again; each run reuses questionIdList from the last overtime setup.
     */
    fun getQuestionContent() {
        if (questionIdList == null) {
            CustomToastUtil.showErrorToast("没有获取到抽题数据")
            return
        }
        // 没有需要获取内容的题目，直接视为获取成功
        if (questionIdList.isNullOrEmpty()) {
            isGetQuestionContentSuccess = true
            if (isCountDownEnd) {
                startCptGameActivity()
            }
            return
        }
        // Each failure path shows the retry dialog and leaves isGetQuestionContentSuccess false.
        QuestionManager().getMergeQuestion(
            questionIdList,
            object : QuestionManager.QuestionCallBack {
                override fun exception(msg: String?) {

                    mView?.showReGetQuestionContentDialog(
                        "题目内容获取失败",
                        msg ?: ""
                    )
                }

                override fun failed(
                    dataSource: DataSource<*>?,
                    requestFailBean: RequestFailBean?
                ) {

                    mView?.showReGetQuestionContentDialog(
                        "题目内容获取失败",
                        "请检查网络重新连接"
                    )
                }

                override fun success(dataSource: DataSource<*>?) {
                    val data = dataSource?.dataList
                    // An empty result leaves the flag false and shows the retry dialog.
                    if (!data.isNullOrEmpty()) {
                        // The list is cast to JudgeQuestion and written to the judge question
                        // table before the success flag is set.
                        val question = dataSource!!.dataList as MutableList<JudgeQuestion>
                        DBUtil.getJudgeQuestionTable().insertOrUpdate(question)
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

    /**
     * Two cases. While the scene is still running, it counts down to sceneEndTime. Once the scene
     * is over, it counts PaperDBManager.getSubmitWaitTime() seconds instead; for example, a value
     * of 180 gives 180,000 ms and 180 ticks. At zero the lights stop and the ranking is requested
     * again, which can come back here while the status stays 2.
     */
    private fun onNotSettled() {
        /*
        1、如果sceneEndTime时间到了，则显示请结算等待中，然后开始启用之前的三分钟倒计时
         */
        LocalLogManager.getInstance()
            .write("messageLog", "未结算，场结束时间：${sceneEndTime}")
        if (sceneEndTime != null) {
            var time = sceneEndTime!! - System.currentTimeMillis()
            if (time < 0) {
                // 增加3分钟倒计时
                time = PaperDBManager.getSubmitWaitTime() * 1000L
                mView?.setStatusText("比赛已结束，等待结算中...")
                LogUtils.d("messageLog", "场结束时间已到，仍未结算，重启3分钟倒计时")
            }
            // This end time follows the countdown actually running, so onResume can also correct
            // the wait countdown.
            countdownEndTime = System.currentTimeMillis() + time
            currentCountDownTime = (time / 1000).toInt()
            startCountdown(object : CountdownCallback {
                override fun onCountdownEnd() {
                    mView?.stopLightsAnim()
                    requestPromotionRankData(true)
                }
            })
            mView?.startLightsAnim()
        } else {
            // Without an end time no countdown runs, but startConnect below still runs, so a
            // pushed game-finish can still settle the screen.
            CustomToastUtil.showErrorToast("未获取到比赛结束时间")
        }

        // 开启or启动socket连接
        startConnect()
    }

    /**
     * 已经结算进入晋级页面
     */
    private fun onSettled(data: RoundRankResponse) {
        // 停止倒计时并断开socket
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        val socketClient = BrushSocketManager.getInstance().mSocketClientManager
        if (socketClient != null) {
            if (socketClient.isConnect) {
                BrushSocketManager.getInstance().stopSocketConnect()
            }
        }
        // With finish true the match ranking opens. Otherwise the knockout pattern gets its list
        // with sceneNum, using an empty list when matchRankResponseList is null, and other
        // patterns get the whole response.
        if (data.finish == true) {
            mView?.startMatchRank(matchId, roundNum, pattern)
        } else {
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                mView?.showKnockoutPromotionList(
                    matchId,
                    roundNum,
                    sceneNum,
                    data.matchRankResponseList ?: ArrayList()
                )
            } else {
                mView?.showPromotionList(matchId, roundNum, data)
            }
        }
    }

    /**
     * 5秒倒计时，结束进入下一页
     */
    private fun start5SecondsCountdown() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }

        // Interval ticks start immediately, so frames 0 to 5 appear at 0 to 5 seconds. On frame 5
        // the task is disposed, isCountDownEnd is set and the jump is attempted; the index still
        // increments past 5, but no further ticks arrive.
        countDownTask = getCountdownTask().subscribe({
            mView?.on5SecondsCountdown(countDownImgIndex)
            if (countDownImgIndex == countDownImgLastIndex) {
                if (countDownTask != null && !countDownTask!!.isDisposed) {
                    countDownTask?.dispose()
                }
                isCountDownEnd = true
                // 开始做题
                startCptGameActivity()
            }

            countDownImgIndex++
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
    }

    /**
     * 开始竞赛的题目页面
     *
     */
    private fun startCptGameActivity() {
        // Fields are copied to locals so the null checks smart-cast. All four values must be
        // present, or the jump is refused with a toast.
        val questionContentIsSuccess = isGetQuestionContentSuccess
        val matchId = matchId
        val roundNum = roundNum
        val sceneEndTime = sceneEndTime
        val pkId = pkId

        if (questionContentIsSuccess) {
            if (matchId.isNullOrEmpty() || roundNum == null || sceneEndTime == null || pkId == null) {
                CustomToastUtil.showErrorToast("参数异常，无法做题")
                return
            }
            // Set only once the jump happens, so onDestroy and reConnect then keep the socket open.
            isFinishAfterStartCptGame = true
            mView?.nextCptExercise(
                matchId,
                roundNum,
                sceneEndTime,
                pkId
            )
        } else {
            // 如果题目内容获取失败，则不跳转，等待题目内容获取成功
            mView?.setStatusText("未获取到题目内容")
        }
    }

    /**
     * 倒计时
     *
     */
    private fun startCountdown(callback: CountdownCallback) {
        // Emits the current value each second starting right away and decrements it afterwards.
        // The callback fires on the tick that shows 0, so a start of 3 shows 3, 2, 1, 0 and ends
        // about 3 seconds later. A value already at or below 0 ends on the first tick.
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        countDownTask = getCountdownTask().subscribe({
            mView?.onCountdown(currentCountDownTime)
            if (currentCountDownTime <= 0) {
                if (countDownTask != null && !countDownTask!!.isDisposed) {
                    countDownTask?.dispose()
                }
                callback.onCountdownEnd()
            }
            currentCountDownTime -= 1
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
    }

    /**
     * Ticks are generated on the computation scheduler but delivered on the main thread, so the
     * subscribers above touch the view and the fields on the main thread.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Before the exercise jump, a connected socket is closed so the connection is rebuilt; after
     * the jump it is left open. The listener is removed first and then handed back to
     * BrushSocketManager by startConnect.
     */
    fun reConnect() {
        if (!isFinishAfterStartCptGame) {
            val socketClient = BrushSocketManager.getInstance().mSocketClientManager
            if (socketClient != null) {
                if (socketClient.isConnect) {
                    BrushSocketManager.getInstance().stopSocketConnect()
                }
            }
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
        startConnect()
    }

    /**
     * 开启socket连接，如果连接中，则发送心跳包
     */
    private fun startConnect() {
        //链接服务器
        val socketClient = BrushSocketManager.getInstance().mSocketClientManager
        // With no client or no connection, getServerId is called with socketListener and progress
        // is shown. With a live connection, the listener is attached and sendHeartBeatMsg is
        // called.
        if (socketClient == null || !socketClient.isConnect) {
            mView?.showProgress()
            BrushSocketManager.getInstance().getServerId(socketListener,
                object :
                    BrushSocketManager.ConnectServerListener {
                    // A connect failure shows the dialog with false and an HTTP failure with true;
                    // onHideProgress clears the progress shown above.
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
            BrushSocketManager.getInstance().sendHeartBeatMsg()
        }
    }

    /**
     * Disposal and listener removal always happen. The socket is stopped only when no exercise
     * jump has occurred, so an exercise page started from here keeps the connection.
     */
    fun onDestroy() {
        if (countDownTask != null && !countDownTask!!.isDisposed) {
            countDownTask?.dispose()
        }
        BrushSocketManager.getInstance()
            .removeBrushSocketListener(socketListener)
        if (!isFinishAfterStartCptGame) {
            val socketClient = BrushSocketManager.getInstance().mSocketClientManager
            if (socketClient != null) {
                if (socketClient.isConnect) {
                    BrushSocketManager.getInstance().stopSocketConnect()
                }
            }
        }
    }

    /**
     * Invoked once by startCountdown on the zero tick, after the task is disposed.
     */
    interface CountdownCallback {
        fun onCountdownEnd()
    }
}
