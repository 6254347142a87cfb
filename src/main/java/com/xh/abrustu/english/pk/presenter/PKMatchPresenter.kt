/*
 * Drives the matchmaking screen of a PK duel. It connects through BrushSocketManager, sends a
 * match request once a heartbeat reply arrives, and ticks a one-second timer while waiting. The
 * wait ends either with an opponent pushed by the server or, after maxMatchTime seconds, with a
 * question set fetched over HTTP. matchStatus is the state every socket callback reads: 0 before
 * the request, 1 while matching, 2 once an opponent or question set is chosen. Both timers go into
 * countDownTaskList so they can be disposed together. getServerId starts the flow, and onDestroy
 * tears it down.
 */
package com.xh.abrustu.english.pk.presenter

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.pk.BrushSocketManager
import com.xh.abrustu.chinese.pk.MatchBean
import com.xh.abrustu.chinese.pk.PKMessage
import com.xh.abrustu.chinese.pk.PkAISelectQuestionData
import com.xh.abrustu.chinese.pk.PkMatchReconnectBean
import com.xh.abrustu.chinese.pk.PkMatchResponseBean
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.helper.PkDatabaseHelper
import com.xh.abrustu.chinese.pk.model.PKMatchModel
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.english.pk.view.IPKMatchView
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.pk.PkStudentGameBean
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.strategy.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The constructor reads its settings from extras only once. Every view call goes through the
 * nullable mView, so callbacks that arrive after the view is detached do nothing.
 */
class PKMatchPresenter(extras: Bundle?) : XhBasePresenter<IPKMatchView>() {
    private val STATUS_MATCHING = 1//匹配中
    private var STATUS_BEFORE_MATCH = 0//待匹配
    private val STATUS_MATCH_SUCCESS = 2//匹配成功
    /**
     * The five-second countdown emits indices 0 through 5, one per second. The game starts on
     * index 5, so six ticks happen in all.
     */
    private val countDownImgLastIndex = 5
    private var maxMatchTime = 30//默认匹配时间最大值30s
    private var matchStatus = STATUS_BEFORE_MATCH//匹配状态:1匹配中，0重连重发匹配请求(待匹配)，2匹配成功

    /**
     * Keeps requestAIQuestions to a single run even if the matching timer ticks again before it is
     * disposed.
     */
    private var pveSelectionExecuted = false // 标志位 用于校验抽题次数
    private val mModel: PKMatchModel = PKMatchModel()
    private val countDownTaskList = ArrayList<Disposable>()
    /**
     * Counts the seconds waited so far. A fresh match response resets it to 0, and a reconnect
     * response seeds it from the server's matchTime.
     */
    private var elapsedMatchTime: Int = 0//已经匹配的时间
    private var countDownImgIndex = 0

    private val titleName: String? //当前选择的pk title
    private val hideScore: Int?
    private val subjectId: Int?
    private val grade: Int?
    private val pkType: Int?

    init {
        titleName = extras?.getString("KEY_PK_TITLE_NAME")
        // Bundle.getInt returns 0 for a missing key. So hideScore, subjectId, grade and pkType are
        // null only when extras itself is null.
        hideScore = extras?.getInt("KEY_PK_HIDE_SCORE")
        subjectId = extras?.getInt("KEY_SUBJECT_ID")
        grade = extras?.getInt("KEY_STUDENT_GRADE")
        pkType = extras?.getInt("KEY_PK_TYPE")
        // Screens reopened in the middle of a match start at status 1. The first heartbeat reply
        // then asks the server to resume the match instead of sending a new request.
        if (extras?.getBoolean("KEY_MATCH_STATUS") == true) {
            matchStatus = STATUS_MATCHING
        }
    }

    /**
     * Disposes both timers and lets the view leave its matching state. The socket is left open.
     */
    private fun stopMatching() {
        stopAllCountDownTask()
        mView?.stopMatching()
    }

    /**取消计时任务*/
    private fun stopAllCountDownTask() {
        // The list is not cleared, so disposed tasks stay in it, and the isDisposed check skips
        // them on later calls.
        if (countDownTaskList.isNotEmpty()) {
            for (countDownTask in countDownTaskList) {
                if (!countDownTask.isDisposed) {
                    countDownTask.dispose()
                }
            }
        }
    }

    /**
     * Registered with the socket manager in getServerId and removed in onDestroy. Every parsed
     * message goes through parseMessage.
     */
    private val socketListener: BrushSocketManager.BrushSocketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开")
            // The toast and dialog are posted to the main thread because the disconnect callback
            // gives no thread guarantee here.
            ViewHandler.runOnMain {
                CustomToastUtil.showErrorToast("连接断开")
                stopMatching()
                LogUtils.d("显示重连弹窗")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            // A timed-out heartbeat, reconnect or cancel opens the reconnect dialog. A timed-out
            // match request instead sends a heartbeat, whose reply comes back through parseMessage
            // and retries according to matchStatus.
            when (messageType) {
                TdConfig.XIN_TIAO, TdConfig.MATCH_RECONNECT, TdConfig.CANCEL_MATCH -> {
                    stopMatching()
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    mView?.showReconnectDialog(true)
                }
                TdConfig.PI_PEI -> {//发送心跳
                    stopMatching()
                    BrushSocketManager.getInstance().sendHeartBeatMsg()
                }
            }
        }
    }

    /**消息处理
  messageType：消息类型
  messageAction：动作（请求/回调）
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        // A heartbeat reply branches on matchStatus. Status 0 sends a match request, status 1 asks
        // MATCH_RECONNECT for the pending result, and status 2 restarts the five-second countdown.
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                if (matchStatus == STATUS_BEFORE_MATCH) {
                    sendMatchMessage()
                } else if (matchStatus == STATUS_MATCHING) {//表示重连，需要重新拉取匹配结果
                    BrushSocketManager.getInstance().sendMsg(TdConfig.MATCH_RECONNECT, TdConfig.ACTION_REQ, null, null)
                } else {
                    startCountdownOf5Sec()
                }
            }
        } else if (messageType == TdConfig.PI_PEI) {//匹配消息回调(仅请求响应)，匹配结果消息推送
            if (messageAction == TdConfig.ACTION_RESP) {
                var pkMatchResponseBean: PkMatchResponseBean? = null
                try {
                    // A failed parse leaves the bean null, so the apply block below is skipped and
                    // no toast appears.
                    pkMatchResponseBean = Gson().fromJson(data?.body, PkMatchResponseBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pkMatchResponseBean?.apply {
                    if (success == true) {
                        // The server's wait limit is used when present; otherwise it falls back to
                        // 30 seconds.
                        maxMatchTime = matchMaxTime ?: 30
                        elapsedMatchTime = 0
                        onMatchStart()
                    } else {
                        CustomToastUtil.showInfoToast(msg)
                        msg?.apply {
                            // A server message containing this phrase means an unfinished match
                            // exists, and the screen closes.
                            if (contains("用户存在未完成的对战")) {
                                mView?.exit()
                            }
                        }
                    }
                }
            } else {
                if (data != null) {
                    // Only the first match push is handled. Later pushes find status 2 and are
                    // ignored, as are pushes that arrive after the AI fallback has set status 2.
                    if (matchStatus != STATUS_MATCH_SUCCESS) {//匹配还未回调的情况下才有用，其他{情况通过回调数据保重程序正常}
                        matchStatus = STATUS_MATCH_SUCCESS
                        stopAllCountDownTask()
                        val gson = Gson()
                        var pkStudentGameBean: PkStudentGameBean? = null
                        try {
                            pkStudentGameBean = gson.fromJson(data.body, PkStudentGameBean::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        LogUtils.d("PKTime", "通道时间" + pkStudentGameBean?.createTime)
                        //应答server已经收到匹配成功消息
                        BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_RESP, pkStudentGameBean?.getPkId(), null, false)
                        if (pkStudentGameBean == null) {
                            CustomToastUtil.showErrorToast("抽题数据解析失败")
                            return
                        }

                        val userList = pkStudentGameBean.getUsers()
                        val currentUserId = if (UserManager.getInstance().isNotEmpty()) UserManager.getInstance().longUserId else null
                        currentUserId?.apply {
                            // At least two players are required. Each player whose userId differs
                            // from the logged-in user sets the title, so with two players the
                            // opponent's title is shown. If no user is logged in, this is skipped.
                            if (userList?.isNotEmpty() == true && userList.size >= 2) {
                                userList.forEach {
                                    val isCurrentUser = it != null && it.userId == currentUserId.toInt()
                                    if (!isCurrentUser) {
                                        mView?.setSelectedTitle(it.title)
                                    }
                                }
                            }
                        }
                        mView?.onMatchingSuccess()
                        // The game data is stored before the countdown begins.
                        PkDatabaseHelper.getInstance().insertPkData(pkStudentGameBean)
                        startCountdownOf5Sec()
                    }
                }
            }
        } else if (messageType == TdConfig.MATCH_RECONNECT) {
            //匹配重连消息回调
            if (messageAction == TdConfig.ACTION_RESP) {
                var pkMatchReconnectBean: PkMatchReconnectBean? = null
                try {
                    pkMatchReconnectBean = Gson().fromJson(data?.body, PkMatchReconnectBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pkMatchReconnectBean?.apply {
                    if (success == true) {
                        // Resuming keeps the timer in step with the server. For example, with
                        // matchTime 12 and a maximum of 30, ticks at 0 through 18 seconds bring
                        // elapsedMatchTime to 30 and trigger the AI fallback.
                        elapsedMatchTime = matchTime?.toInt() ?: 0
                        maxMatchTime = matchMaxTime?: 30
                        onMatchStart()
                    } else {
                        // When the server cannot resume, the timers stop and a new match request
                        // is sent.
                        stopMatching()
                        LogUtils.d("重连失败，重发匹配请求")
                        sendMatchMessage()
                    }
                }
            }

        } else if (messageType == TdConfig.CANCEL_MATCH) {
            //取消匹配回调
            if (messageAction == TdConfig.ACTION_REQ) {
                // The server's answer arrives with ACTION_REQ. It is read only while no match has
                // been made. A missing body, a bad body or a false "success" field all lead to the
                // cannot-exit dialog.
                if (matchStatus != STATUS_MATCH_SUCCESS) {//匹配还未回调的情况下才有用，其他{情况通过回调数据保重程序正常}
                    var isCanExit = false
                    val body = data?.body
                    if (body?.isNotEmpty() == true) {//是否能退出
                        try {
                            val asJsonObject = JsonParser().parse(data?.body).asJsonObject
                            isCanExit = asJsonObject["success"].asBoolean
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (isCanExit) {
                        mView?.exit()
                    } else {
                        mView?.showCanNotExitDialog(true)
                    }
                }
            }
        } else if (messageType == TdConfig.ERROR) {
            // Shows the whole PKMessage as text, whatever its content.
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    /**
     * Connecting hides the progress view through onHideProgress. A server connect failure opens
     * the reconnect dialog with false, and an HTTP failure opens it with true and also reports the
     * failure.
     */
    fun getServerId() {
        mView?.showProgress()
        BrushSocketManager.getInstance().getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
            override fun onConnectServerFailed() {
                LogUtils.d("显示重连弹窗")
                mView?.showReconnectDialog(false)
            }

            override fun onHttpFailed(failBean: RequestFailBean?) {
                mView?.showReconnectDialog(true)
                mView?.httpFailed(failBean)
            }

            override fun onHideProgress() {
                mView?.hideProgress()
            }

        })
    }


    /**
     * 发送匹配请求
     */
    private fun sendMatchMessage() {
        // Nothing is sent when no user is logged in, so the screen stays at status 0.
        if (UserManager.getInstance().isNotEmpty()) {
            val matchBean = MatchBean(
                UserManager.getInstance().userId.toInt(),
                UserManager.getInstance().userName, hideScore, titleName, subjectId, pkType, grade
            )
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI, TdConfig.ACTION_REQ, null, matchBean)
        }
    }

    /**
     * Each call adds a new timer without disposing earlier ones. Each tick checks the limit before
     * incrementing. With a maximum of 30 and a fresh start, the tick at 30 seconds sees 30 and
     * requests AI questions, then still reports 30 to the view.
     */
    private fun onMatchStart() {
        mView?.onStartMatching()
        matchStatus = STATUS_MATCHING
        val disposable = getCountdownTask().subscribe({
            if (elapsedMatchTime >= maxMatchTime && !pveSelectionExecuted) {
                requestAIQuestions()
            }
            mView?.onMatching(elapsedMatchTime++)
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
        countDownTaskList.add(disposable)
    }

    /**
     * Setting status 2 first makes later pushes ignored and canExit return true. The socket is
     * closed because the match now continues without the server's pairing.
     */
    private fun requestAIQuestions() {
        matchStatus = STATUS_MATCH_SUCCESS
        BrushSocketManager.getInstance().stopSocketConnect()
        pveSelectionExecuted = true
        // Writes a record of the values that triggered the fallback to local storage under
        // KEY_PK_PVE_LOG.
        PaperDBManager.writeString("KEY_PK_PVE_LOG", "调用人机抽题：elapsedMatchTime：$elapsedMatchTime, maxMatchTime: $maxMatchTime, pveSelectionExecuted: $pveSelectionExecuted")
        stopMatching()
        mView?.setSelectedTitle("旗鼓相当的对手")
        mView?.showProgress()
        mModel.selectAIQuestions(object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                mView?.hideProgress()
                var bean: PkAISelectQuestionData? = null
                try {
                    bean = Gson().fromJson(parse, PkAISelectQuestionData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // There are three outcomes. An unparsable body re-enables exit and shows a toast.
                // A robotFail flag opens the AI-failure dialog. A valid set is stored and starts
                // the countdown.
                if (bean == null) {
                    mView?.setExitButtonEnabled(true)
                    CustomToastUtil.showErrorToast("抽题失败")
                } else if (bean.robotFail) {
                    mView?.showAIMatchFailDialog()
                } else {
                    // The subject is copied onto the bean before the database helper builds the
                    // game from it.
                    bean.setSubjectId(subjectId)
                    val initInSuccess = PkDatabaseHelper.getInstance().initPkStudentGameBean(bean)
                    if (!initInSuccess) {
                        mView?.setExitButtonEnabled(true)
                    } else {
                        mView?.onMatchingSuccess()
                        startCountdownOf5Sec()
                    }
                }
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.setExitButtonEnabled(true)
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    /**
     * 5秒倒计时
     */
    private fun startCountdownOf5Sec() {
        // Exit stays disabled for the whole countdown. It is re-enabled only by the failure paths
        // in requestAIQuestions.
        mView?.setExitButtonEnabled(false)
        countDownImgIndex = 0
        val disposable = getCountdownTask().subscribe({
            // Ticks at 0 through 5 seconds carry indices 0 through 5. At index 5 the timers are
            // disposed and the game starts, and the view still receives index 5 afterwards.
            if (countDownImgIndex == countDownImgLastIndex) {
                stopAllCountDownTask()
                mView?.startPkGame()
            }
            mView?.on5SecondsCountdown(countDownImgIndex++)
        }, {
            CustomToastUtil.showErrorToast(it.message)
        })
        countDownTaskList.add(disposable)
    }

    private fun getCountdownTask(): Observable<Long> {
        // Emits at once and then every 1000 ms. Values are counted on the computation scheduler
        // and delivered on the main thread, so tick handlers can touch the view.
        return Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the cached title config and fills each title's url from the picture map by imgId. It
     * returns null on a parse failure and returns the list unchanged when the map is empty.
     */
    fun getPkMatchingViewTitleList(): List<PkHomeEntity.TitleBean>? {
        val read = PaperDBManager.read("TITLE_CONFIG")
        var list: List<PkHomeEntity.TitleBean>? = null
        try {
            list = Gson().fromJson(read, object : TypeToken<List<PkHomeEntity.TitleBean>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        val pkPictureMap = PkUtils.getPkPictureMap()
        if (list?.isNotEmpty() == true && pkPictureMap.isNotEmpty()) {
            list?.forEach {
                it.url = pkPictureMap[it.imgId]
            }
        }
        return list
    }

    /**
     * Tears down timers, the socket and the listener first, so the new connection does not receive
     * duplicate callbacks.
     */
    fun reConnect() {
        onDestroy()
        getServerId()
    }

    /**
     * Sends the same payload as a match request. The reply is handled in the CANCEL_MATCH branch
     * of parseMessage.
     */
    fun cancelMatch() {
        if (UserManager.getInstance().isNotEmpty()) {
            val matchBean = MatchBean(UserManager.getInstance().userId.toInt(), UserManager.getInstance().userName, hideScore, titleName, subjectId, pkType, grade)
            BrushSocketManager.getInstance().sendMsg(TdConfig.CANCEL_MATCH, TdConfig.ACTION_REQ, null, matchBean)
        }
    }

    /**
     * Leaving is blocked only while matching over a live connection. Status 0 or 2, a missing
     * client or a dropped link all allow it.
     */
    fun canExit(): Boolean {
        return matchStatus != STATUS_MATCHING || BrushSocketManager.getInstance().mSocketClientManager == null
            || BrushSocketManager.getInstance().mSocketClientManager?.isConnect == false
    }

    /**
     * A socket that has produced a match stays open for the game screen. In every other case a
     * connected socket is closed.
     */
    fun onDestroy() {
        stopAllCountDownTask()
        //匹配成功时不断开socket连接
        if (matchStatus != STATUS_MATCH_SUCCESS && BrushSocketManager.getInstance().mSocketClientManager != null && BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
    }

}
