/*
 * Drives a PK matching screen over a shared socket singleton. It connects, sends a match request
 * and counts elapsed seconds on the main thread. It then either receives question data from the
 * socket or, once the count reaches the server-given maximum, requests AI questions over HTTP.
 * Socket events reach parseMessage through socketListener, and matchStatus moves from before-match
 * to matching to success to decide how each event is handled. Every one-second ticker is kept in
 * countDownTaskList so that stopAllCountDownTask can dispose all of them together.
 */
package com.xh.abrustu.physics.pk.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.entity.PkHomeEntity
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
import com.xh.abrustu.physics.pk.view.IPKMatchView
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
 * PK 匹配页面的 presenter
 */
class PKMatchPresenter(extras: Bundle?) : XhBasePresenter<IPKMatchView>() {
    // 匹配流程
    // 连接服务器
    // 发送匹配消息
        // 开始匹配
            // 每秒刷新view
            // maxMatchTime秒内，若人工 or AI匹配成功
                // 停止每秒刷新任务
                // 解析抽题数据
                // 入库
                // 每秒刷新 5秒倒计时 View
            // 若匹配时间到了，调用后台接口抽题

    private var STATUS_BEFORE_MATCH = 0
    private val STATUS_MATCHING = 1
    private val STATUS_MATCH_SUCCESS = 2
    /**
     * The 5-second countdown calls startPkGame when its index reaches this value. Indices run 0 to
     * 5, one per second, so the game starts about five seconds after the countdown begins.
     */
    private val countDownImgLastIndex = 5
    private val titleName: String?
    private val hideScore: Int?
    private val subjectId: Int?
    private val grade: Int?
    private val pkType: Int?
    private var maxMatchTime = 30
    /**
     * Decides what a TdConfig.XIN_TIAO response triggers in parseMessage. The init block can start
     * it at STATUS_MATCHING instead of STATUS_BEFORE_MATCH.
     */
    private var matchStatus = STATUS_BEFORE_MATCH
    private var countDownImgIndex = 0
    private val mModel = PKMatchModel()
    /**
     * Disposed entries are not removed from the list, and stopAllCountDownTask skips any entry
     * that is already disposed.
     */
    private val countDownTaskList = ArrayList<Disposable>()
    /**
     * Seconds shown by the matching ticker. It is reset to 0 for a new match, or restored from the
     * server's matchTime on reconnect.
     */
    private var elapsedMatchTime = 0
    /**
     * Set only in requestAIQuestions and never cleared here, so later ticks cannot start a second
     * AI request.
     */
    private var pveSelectionExecuted = false
    /**
     * Registered with the socket manager by getServerId and removed in onDestroy.
     */
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onMsgSend(isSuccess: Boolean, msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开")
            // The UI work is posted through ViewHandler.runOnMain, so stopMatching and the dialog
            // run on the main thread.
            ViewHandler.runOnMain {
                CustomToastUtil.showErrorToast("连接断开")
                stopMatching()
                LogUtils.d("显示重连弹窗")
                mView?.showReconnectDialog(true)
            }
        }

        /**
         *  消息超时
         */
        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            // A timeout on TdConfig.XIN_TIAO, MATCH_RECONNECT or CANCEL_MATCH ends matching and
            // offers reconnection. Other message types are ignored.
            when (messageType) {
                TdConfig.XIN_TIAO, TdConfig.MATCH_RECONNECT, TdConfig.CANCEL_MATCH -> {
                    stopMatching()
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    mView?.showReconnectDialog(true)
                }
                // After a TdConfig.PI_PEI timeout, the heartbeat's response re-enters
                // parseMessage, and the current matchStatus then decides what is sent next.
                TdConfig.PI_PEI -> {
                    stopMatching()
                    // 发送心跳包
                    BrushSocketManager.getInstance().sendHeartBeatMsg()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Stops the tickers and the view's matching display but leaves matchStatus unchanged.
     */
    private fun stopMatching() {
        stopAllCountDownTask()
        mView?.stopMatching()
    }

    private fun stopAllCountDownTask() {
        if (countDownTaskList.isNotEmpty()) {
            for (disposable in countDownTaskList) {
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
            }
        }
    }

    /**
     * Dispatches on messageType. Each branch acts mostly on ACTION_RESP, except question delivery
     * (any other action on TdConfig.PI_PEI) and cancel (ACTION_REQ).
     */
    private fun parseMessage(messageType: Int?, messageAction: Int?, data: PKMessage?) {
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                // Before matching this sends a new match request. While matching it sends
                // MATCH_RECONNECT so the server can report elapsed time. After success it restarts
                // the 5-second countdown from index 0.
                when (matchStatus) {
                    STATUS_BEFORE_MATCH -> sendMatchMessage()
                    STATUS_MATCHING -> BrushSocketManager.getInstance().sendMsg(TdConfig.MATCH_RECONNECT!!, TdConfig.ACTION_REQ!!, null, null)
                    else -> startCountdownOf5Sec()
                }
            }
        } // 心跳

        else if (messageType == TdConfig.PI_PEI) {
            if (messageAction == TdConfig.ACTION_RESP) {
                // A body that is null or unparsable leaves response null, and the message is then
                // silently dropped.
                var response: PkMatchResponseBean? = null
                try {
                    response = Gson().fromJson(data?.body, PkMatchResponseBean::class.java)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (response != null) {
                    // 匹配开始
                    if (response.success == true) {
                        // The server may omit matchMaxTime, in which case 30 seconds is used.
                        maxMatchTime = response.matchMaxTime ?: 30
                        elapsedMatchTime = 0
                        onMatchStart()
                    } else {
                        // 匹配开始失败
                        CustomToastUtil.showInfoToast(response.msg)
                        // The exit is keyed on this exact text in the server message.
                        if (response.msg?.contains("用户存在未完成的对战") == true) {
                            mView?.exit()
                        }
                    }
                }
            } else {
                // Question data is pushed on TdConfig.PI_PEI with a non-RESP action. The status
                // check makes duplicate pushes, or pushes that arrive after the AI path has won,
                // do nothing.
                if (data != null && matchStatus != STATUS_MATCH_SUCCESS) {
                    // The status is set before parsing, so a later push is ignored even if this
                    // body fails to parse.
                    matchStatus = STATUS_MATCH_SUCCESS
                    // 抽题成功
                    stopAllCountDownTask()
                    val gson = Gson()
                    var bean: PkStudentGameBean? = null
                    try {
                        bean = gson.fromJson(data.body, PkStudentGameBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    LogUtils.d("PKTime", "通道时间" + bean?.createTime)
                    // The acknowledgement is sent before the null check, so a failed parse still
                    // acknowledges, with a null pkId.
                    BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI!!, TdConfig.ACTION_RESP!!, bean?.pkId, null, false)
                    if (bean == null) {
                        CustomToastUtil.showErrorToast("抽题数据解析失败")
                        return
                    }
                    val users = bean.users
                    var userId: Long? = null
                    if (UserManager.getInstance().isNotEmpty()) {
                        userId = UserManager.getInstance().getLongUserId()
                    }
                    // The title of every user whose userId differs from the current user is shown,
                    // so with more than two users the last non-self title wins. The Long id is
                    // narrowed with toInt for the comparison.
                    if (users != null && users.size >= 2 && userId != null) {
                        for (user in users) {
                            val isSelf = user != null && user.userId == userId.toInt()
                            if (!isSelf) {
                                mView?.setSelectedTitle(user.title)
                            }
                        }
                    }
                    mView?.onMatchingSuccess()
                    // 数据入库
                    PkDatabaseHelper.getInstance().insertPkData(bean)
                    // 开始5秒倒计时
                    startCountdownOf5Sec()
                }
            }
        } // 匹配

        else if (messageType == TdConfig.MATCH_RECONNECT) {
            // Example: matchTime 12 and matchMaxTime 30 make the ticker resume at 12, and the AI
            // request follows about 18 ticks later.
            if (messageAction == TdConfig.ACTION_RESP) {
                var response: PkMatchReconnectBean? = null
                try {
                    response = Gson().fromJson(data?.body, PkMatchReconnectBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (response != null) {
                    if (response.success == true) {
                        elapsedMatchTime = response.matchTime?.toInt() ?: 0
                        maxMatchTime = response.matchMaxTime ?: 30
                        onMatchStart()
                    } else {
                        // If the reconnect is refused, the old ticker is stopped and a fresh match
                        // request starts over with elapsed time reset by the next PI_PEI response.
                        stopMatching()
                        LogUtils.d("重连失败，重发匹配请求")
                        sendMatchMessage()
                    }
                }
            }
        } // 匹配重连

        else if (messageType == TdConfig.CANCEL_MATCH) {
            // The cancel reply arrives with ACTION_REQ and is ignored once a match has succeeded.
            if (messageAction == TdConfig.ACTION_REQ && matchStatus != STATUS_MATCH_SUCCESS) {
                var isSuccess = false
                // If the body is not an object or has no boolean "success", Gson throws and the
                // exception is caught, so isSuccess stays false and the can't-exit dialog is
                // shown.
                if (data?.body != null && data.body.isNotEmpty()) {
                    try {
                        val jsonTree = JsonParser().parse(data.body)
                        val jsonObject = jsonTree.asJsonObject
                        val jsonElement = jsonObject["success"]
                        isSuccess = jsonElement.asBoolean
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (isSuccess) {
                    mView?.exit()
                } else {
                    mView?.showCanNotExitDialog(true)
                }
            }
        } // 取消匹配
        // 错误信息
        else if (messageType == TdConfig.ERROR) {
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    /**
     * 连接服务器
     */
    fun getServerId() {
        // Registers socketListener with the connection. The progress view is hidden only through
        // onHideProgress.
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
     * 发送匹配消息
     */
    private fun sendMatchMessage() {
        // With no stored user, no match request is sent and no error is shown.
        if (UserManager.getInstance().isNotEmpty()) {
            val totalId = UserManager.getInstance().getUserId()
            val id = totalId.toInt()
            val userName = UserManager.getInstance().getUserName()
            val bean = MatchBean(id, userName, hideScore, titleName, subjectId, pkType, grade)
            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI!!, TdConfig.ACTION_REQ!!, null, bean)
        }
    }

    /**
     * 人工匹配开始
     */
    private fun onMatchStart() {
        // Tickers are appended, not replaced, so callers stop any earlier ticker first, as the
        // reconnect-failure path does.
        mView?.onStartMatching()
        matchStatus = STATUS_MATCHING
        // Each tick checks the timeout, then reports, then increments. With maxMatchTime 30 and a
        // start at 0, ticks report 0 to 29, and the tick that sees 30 requests AI questions and
        // still reports 30.
        val disposable = getCountdownTask().subscribe({ aLong: Long? ->
            // 匹配超时 且未开启人机抽题
            if (elapsedMatchTime >= maxMatchTime && !pveSelectionExecuted) {
                // 调用人机抽题
                requestAIQuestions()
            }
            mView?.onMatching(elapsedMatchTime++)
        }, { throwable: Throwable ->
            CustomToastUtil.showErrorToast(throwable.message)
        })
        countDownTaskList.add(disposable)
    }

    /**
     * 后台人机匹配
     */
    private fun requestAIQuestions() {
        // The status is set first so that later socket question pushes and cancel replies are
        // ignored. The socket is closed before the HTTP request.
        matchStatus = STATUS_MATCH_SUCCESS
        BrushSocketManager.getInstance().stopSocketConnect()
        pveSelectionExecuted = true
        // A diagnostic line is stored in PaperDB under KEY_PK_PVE_LOG, overwriting any previous
        // value.
        PaperDBManager.writeString("KEY_PK_PVE_LOG", "调用人机抽题：elapsedMatchTime：$elapsedMatchTime, maxMatchTime: $maxMatchTime, pveSelectionExecuted: $pveSelectionExecuted")
        stopMatching()
        mView?.setSelectedTitle("旗鼓相当的对手")
        mView?.showProgress()
        // A null parse re-enables exit with a toast, robotFail shows the AI failure dialog, and
        // otherwise subjectId is copied in and the data is stored before the countdown starts.
        mModel.selectAIQuestions(object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                mView?.hideProgress()
                var data: PkAISelectQuestionData? = null
                try {
                    data = Gson().fromJson(parse, PkAISelectQuestionData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (data == null) {
                    mView?.setExitButtonEnabled(true)
                    CustomToastUtil.showErrorToast("抽题失败")
                } else if (data.robotFail) {
                    mView?.showAIMatchFailDialog()
                } else {
                    data.subjectId = subjectId
                    val isSuccess = PkDatabaseHelper.getInstance().initPkStudentGameBean(data)
                    if (!isSuccess) {
                        mView?.setExitButtonEnabled(true)
                    } else {
                        mView?.onMatchingSuccess()
                        // 开始5秒倒计时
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
     * 开启5秒倒计时
     */
    private fun startCountdownOf5Sec() {
        // Exit stays disabled for the whole countdown and is not re-enabled here.
        mView?.setExitButtonEnabled(false)
        countDownImgIndex = 0
        // At index 5 all tickers are disposed and startPkGame is called, but this tick still
        // passes 5 to on5SecondsCountdown.
        val disposable = getCountdownTask().subscribe({ aLong: Long? ->
            if (countDownImgIndex == countDownImgLastIndex) {
                stopAllCountDownTask()
                mView?.startPkGame()
            }
            mView?.on5SecondsCountdown(countDownImgIndex++)
        }, { throwable: Throwable ->
            CustomToastUtil.showErrorToast(throwable.message)
        })
        countDownTaskList.add(disposable)
    }

    /**
     * Emits immediately and then every 1000 ms. Results are observed on the Android main thread,
     * so the counters are only changed there.
     */
    private fun getCountdownTask(): Observable<Long> {
        return Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取配置文件中固定的称号配置（本地需要内嵌图片）
     */
    val pkMatchingViewTitleList: List<PkHomeEntity.TitleBean>?
        get() {
            // Returns null if the stored JSON fails to parse. Each title's url is looked up by
            // imgId in PkUtils.pkPictureMap, and an id that is absent from the map gets a null
            // url.
            val config = PaperDBManager.read("TITLE_CONFIG")
            var titles: List<PkHomeEntity.TitleBean>? = null
            try {
                val type = object : TypeToken<List<PkHomeEntity.TitleBean>>() {}.type
                titles = Gson().fromJson(config, type)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            val titleUrlMap = PkUtils.pkPictureMap
            if (titles != null && titles.isNotEmpty() && titleUrlMap.isNotEmpty()) {
                for (titleBean in titles) {
                    titleBean.url = titleUrlMap[titleBean.imgId]
                }
            }
            return titles
        }

    /**
     * 断开重新连接
     */
    fun reConnect() {
        // 停止所有任务
        onDestroy()
        // 重新连接socket并发送匹配请求
        getServerId()
    }

    /**
     * 发送取消匹配消息
     */
    fun cancelMatch() {
        // Nothing is sent without a stored user. The server's reply is handled in the CANCEL_MATCH
        // branch of parseMessage.
        if (UserManager.getInstance().isNotEmpty()) {
            val totalId = UserManager.getInstance().getUserId()
            val id = totalId.toInt()
            val userName = UserManager.getInstance().getUserName()
            val bean = MatchBean(id, userName, hideScore, titleName, subjectId, pkType, grade)
            BrushSocketManager.getInstance().sendMsg(TdConfig.CANCEL_MATCH!!, TdConfig.ACTION_REQ!!, null, bean)
        }
    }

	/**
	 * Exit is refused only while matching with a connected socket, so that a cancel request is
	 * sent first.
	 */
	fun canExit(): Boolean {
		return matchStatus != STATUS_MATCHING || BrushSocketManager.getInstance().mSocketClientManager?.isConnect != true
	}

    /**
     * The socket is closed only when no match has succeeded and the connection is up, so after
     * success it stays open. reConnect calls this before getServerId registers the listener again.
     */
    fun onDestroy() {
        stopAllCountDownTask()
        if (matchStatus != STATUS_MATCH_SUCCESS && BrushSocketManager.getInstance().mSocketClientManager?.isConnect == true) {
            BrushSocketManager.getInstance().stopSocketConnect()
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
    }

    init {
        // With no bundle every field is null. A bundle that lacks a key yields 0 from getInt
        // rather than null.
        titleName = extras?.getString("KEY_PK_TITLE_NAME")
        hideScore = extras?.getInt("KEY_PK_HIDE_SCORE")
        subjectId = extras?.getInt("KEY_SUBJECT_ID")
        grade = extras?.getInt("KEY_STUDENT_GRADE")
        pkType = extras?.getInt("KEY_PK_TYPE")
        // Starting at STATUS_MATCHING makes the first heartbeat response send MATCH_RECONNECT
        // instead of a new match request.
        if (extras != null && extras.getBoolean("KEY_MATCH_STATUS")) {
            // 已是匹配状态，表示当前网络可能断开重连
            matchStatus = STATUS_MATCHING
        }
    }
}
