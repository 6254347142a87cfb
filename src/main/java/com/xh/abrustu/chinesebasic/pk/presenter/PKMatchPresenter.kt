/*
 * Runs PK matchmaking over the BrushSocketManager socket. getServerId connects and registers
 * socketListener, and each heartbeat reply then picks the next step from matchStatus: send a match
 * request, ask to resume an earlier matching, or restart the start countdown. When the server
 * accepts a request, a one-second ticker counts elapsedMatchTime. If it reaches maxMatchTime
 * before an opponent is found, the socket is closed and questions against the computer are fetched
 * instead. Either result is stored through PkDatabaseHelper and followed by a countdown of six
 * ticks ending in startPkGame. Every ticker goes into countDownTaskList, and onDestroy disposes
 * all of them.
 */
package com.xh.abrustu.chinesebasic.pk.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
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
import com.xh.abrustu.chinesebasic.pk.view.IPKMatchView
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

class PKMatchPresenter(extras : Bundle?) : XhBasePresenter<IPKMatchView?>() {
    /**
     * matchStatus only ever takes these three values. It starts at 0, or at 1 when the screen was
     * opened with KEY_MATCH_STATUS true, so the first heartbeat then asks to resume matching
     * instead of sending a new request.
     */
    private var STATUS_BEFORE_MATCH = 0 //匹配尚未开始
    private val STATUS_MATCHING = 1 // 匹配中
    private val STATUS_MATCH_SUCCESS = 2 // 匹配成功
    /**
     * The tick whose index equals this one starts the game. Ticks begin at once and come one per
     * second, so the game starts about 5 seconds in.
     */
    private val countDownImgLastIndex = 5 // 倒计时最后一帧的下标
    private var countDownImgIndex = 0
    private var matchStatus = STATUS_BEFORE_MATCH
    /**
     * Replaced by the server's matchMaxTime, falling back to 30 when the server sends none.
     */
    private var maxMatchTime = 30 //最大匹配时间 秒
    private var elapsedMatchTime = 0 // 已匹配时间 秒
    /**
     * This is never reset, so computer-question selection runs at most once per presenter.
     */
    private var pveSelectionExecuted = false // 是否执行过人机选题
    private val mModel: PKMatchModel = PKMatchModel()
    /**
     * Disposed tickers stay in the list; the isDisposed check skips them on later stops.
     */
    private val countDownTaskList = ArrayList<Disposable>()
    private val socketListener = object : BrushSocketManager.BrushSocketListener {
        override fun onMsgSend(isSuccess: Boolean , msg: String) {
            LogUtils.d("消息发送", "isSuccess: $isSuccess, msg: $msg")
        }

        override fun onMessageParsed(messageType: Int? , messageAction: Int? , data: PKMessage?) {
            parseMessage(messageType, messageAction, data)
        }

        override fun onDisconnect(reason: String?) {
            LogUtils.d("messageLog", "连接断开")
            // Toast and dialog work is posted to the main thread here. The timeout branch below
            // calls the view directly.
            ViewHandler.runOnMain {
                CustomToastUtil.showErrorToast("连接断开")
                // 停止所有倒计时任务
                stopMatching()
                LogUtils.d("显示重连弹窗")
                mView?.showReconnectDialog(true)
            }
        }

        override fun onMessageOvertime(messageType: Int) {
            LogUtils.d("messageLog", "消息超时：messageType: $messageType")
            // 消息超时 停止匹配 并 弹出重连弹窗
            when (messageType) {
                // A timed-out resume, heartbeat or cancel counts as a lost session: the tickers
                // stop and the reconnect dialog opens.
                TdConfig.MATCH_RECONNECT, TdConfig.XIN_TIAO, TdConfig.CANCEL_MATCH -> {
                    stopMatching()
                    LogUtils.d("显示重连弹窗，type: $messageType")
                    mView?.showReconnectDialog(true)
                }

                // 匹配请求超时 停止匹配并重发心跳
                TdConfig.PI_PEI -> {
                    // matchStatus is left unchanged, so while it is still 0 the heartbeat reply
                    // sends the match request again.
                    stopMatching()
                    BrushSocketManager.getInstance().sendHeartBeatMsg()
                }

                else -> {}
            }
        }
    }

    private val titleName: String?
    private val hideScore: Int?
    private val subjectId: Int?
    private val grade: Int?
    private val pkType: Int?


    init {
        // Bundle.getInt returns 0 for a missing key, so these fields are null only when there are
        // no extras at all.
        titleName = extras?.getString("KEY_PK_TITLE_NAME")
        hideScore = extras?.getInt("KEY_PK_HIDE_SCORE")
        subjectId = extras?.getInt("KEY_SUBJECT_ID")
        grade = extras?.getInt("KEY_STUDENT_GRADE")
        pkType = extras?.getInt("KEY_PK_TYPE")
        if (extras?.getBoolean("KEY_MATCH_STATUS") == true) {
            matchStatus = STATUS_MATCHING
        }
    }

    /**
     * Stops the tickers and the view's matching display; matchStatus is not changed.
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

    // 消息解析  1、心跳 2、匹配 3、断线重连 4、取消匹配 5、错误
    private fun parseMessage(messageType: Int? , messageAction: Int? , data: PKMessage?) {
        if (messageType == TdConfig.XIN_TIAO) {
            if (messageAction == TdConfig.ACTION_RESP) {
                LogUtils.d("收到连接心跳回调")
                if (matchStatus == STATUS_BEFORE_MATCH) {
                    sendMatchMessage()
                } else if (matchStatus == STATUS_MATCHING) {
                    BrushSocketManager.getInstance().sendMsg(TdConfig.MATCH_RECONNECT!!, TdConfig.ACTION_REQ!!, null, null)
                } else {
                    // A heartbeat after a match has already succeeded restarts the countdown from
                    // index 0.
                    startCountdownOf5Sec()
                }

            }
        } else if (messageType == TdConfig.PI_PEI) {
            // 匹配
            if (messageAction == TdConfig.ACTION_RESP) { // 收到请求发送回调
                var bean: PkMatchResponseBean? = null
                try {
                    // An empty or unparseable body leaves bean null, and the reply is then
                    // ignored.
                    bean = Gson().fromJson(data?.body, PkMatchResponseBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (bean != null) {
                    if (bean.success == true) { // 匹配请求发送成功
                        maxMatchTime = bean.matchMaxTime ?: 30
                        // The matching clock restarts at 0 for each accepted request.
                        elapsedMatchTime = 0
                        onMatchStart()

                    } else { // 匹配请求发送失败，toast，存在未完成的对战时退出匹配界面
                        CustomToastUtil.showInfoToast(bean.msg)
                        // A refusal that names an unfinished match closes the screen; any other
                        // refusal only shows its message.
                        if (bean.msg != null && bean.msg!!.contains("用户存在未完成的对战")) {
                            mView?.exit()
                        }
                    }
                }
            } else { // 匹配成功服务返回数据
                // Drops duplicate match pushes, and also a push that arrives after computer
                // selection has already set the status to success.
                if (data == null || matchStatus == STATUS_MATCH_SUCCESS) {
                    return
                }
                matchStatus = STATUS_MATCH_SUCCESS
                // The matching ticker is stopped first, so it cannot trigger computer selection
                // after a real match.
                stopAllCountDownTask()

                var studentGameBean: PkStudentGameBean? = null
                try {
                    studentGameBean =
                        Gson().fromJson(data.body, PkStudentGameBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                LogUtils.d("PKTime" , "通道时间" + studentGameBean?.createTime)

                // The acknowledgement is sent even when parsing failed, in which case pkId is
                // null.
                BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI!!, TdConfig.ACTION_RESP!!, studentGameBean?.pkId, null, false)

                if (studentGameBean == null) {
                    CustomToastUtil.showErrorToast("抽题数据解析失败")
                    return
                }

                // 匹配成功时显示对手的头衔
                val userList = studentGameBean.users
                val currentUserId = if (UserManager.getInstance().isNotEmpty) UserManager.getInstance().longUserId else null
                if (userList != null && userList.size >= 2 && currentUserId != null) {
                    for (bean in userList) {
                        // Every user who is not the current one sets the title. With users 7
                        // (self) and 9, the title of user 9 is shown; with more than two users,
                        // the last other user's title wins.
                        val isMine = bean != null && bean.userId == currentUserId.toInt()
                        if (!isMine) {
                            mView?.setSelectedTitle(bean.title)
                        }
                    }
                }

                mView?.onMatchingSuccess()

                // The match data is stored before the start countdown begins.
                PkDatabaseHelper.getInstance().insertPkData(studentGameBean)

                startCountdownOf5Sec()
            }
        } else if (messageType == TdConfig.MATCH_RECONNECT) { // 重连
            if (messageAction == TdConfig.ACTION_RESP) {
                var bean: PkMatchReconnectBean? = null
                try {
                    bean = Gson().fromJson(data?.body, PkMatchReconnectBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (bean != null) {
                    if (bean.success == true) {
                        // Resumes the server's clock. For example, matchTime 12 with a maximum of
                        // 30 reaches computer selection 18 seconds later.
                        elapsedMatchTime = if (bean.matchTime != null) bean.matchTime!!.toInt() else 0
                        maxMatchTime = bean.matchMaxTime ?: 30
                        onMatchStart()
                    } else {
                        // A failed resume falls back to a fresh match request.
                        stopMatching()
                        LogUtils.d("重连失败，重发匹配请求")
                        sendMatchMessage()
                    }
                }
            }
        } else if (messageType == TdConfig.CANCEL_MATCH) { // 取消匹配
            if (messageAction == TdConfig.ACTION_REQ) {
                // After a success, the cancel reply is ignored. A missing or unparseable body
                // counts as a failed cancel, so the dialog that blocks exiting is shown.
                if (matchStatus != STATUS_MATCH_SUCCESS) {
                    var cancelSuccess = false
                    if (!data?.body.isNullOrEmpty()) {
                        try {
                            val jsonObject = JsonParser().parse(data?.body).asJsonObject
                            cancelSuccess = jsonObject["success"].asBoolean
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (cancelSuccess) {
                        mView?.exit()
                    } else {
                        mView?.showCanNotExitDialog(true)
                    }
                }
            }
        } else if (messageType == TdConfig.ERROR) { // 错误
            CustomToastUtil.showErrorToast("错误：$data")
        }
    }

    // 进入匹配界面时获取pkServerId  不管是重连还是进入匹配界面都需要请求
    fun getServerId() {
        // The progress indicator stays until the connect listener calls onHideProgress.
        mView?.showProgress(); // 向服务器请求pk匹配
        BrushSocketManager.getInstance()
            .getServerId(socketListener, object : BrushSocketManager.ConnectServerListener {
                override fun onHttpFailed(failBean: RequestFailBean?) {
                    // 网络请求失败 显示重连弹窗
                    mView?.showReconnectDialog(true)
                    mView?.httpFailed(failBean)
                }

                override fun onConnectServerFailed() {
                    LogUtils.d("显示重连弹窗")
                    mView?.showReconnectDialog(false)
                }

                override fun onHideProgress() {
                    mView?.hideProgress()
                }
            })
    }

    // 发送匹配消息
    private fun sendMatchMessage() {
        // Without a signed-in user, no request is sent and the view is not told.
        if (UserManager.getInstance().isNotEmpty) {
            val matchBean = MatchBean(
                UserManager.getInstance().userId.toInt(),
                UserManager.getInstance().userName,
                hideScore,
                titleName,
                subjectId,
                pkType,
                grade
            )

            BrushSocketManager.getInstance().sendMsg(TdConfig.PI_PEI!!, TdConfig.ACTION_REQ!!, null, matchBean);
        }
    }

    // 开始匹配倒计时
    private fun onMatchStart() {
        mView?.onStartMatching()
        matchStatus = STATUS_MATCHING

        // Each call adds a new ticker. A tick first checks the limit, then reports the current
        // value and increments it. With a maximum of 30, the tick at 30 requests computer
        // questions and still reports 30.
        val disposable = countdownTask
            .subscribe({
                if (elapsedMatchTime >= maxMatchTime && !pveSelectionExecuted) { // 匹配时间到，并且进入人机匹配没有执行过
                    requestAIQuestions()
                }
                mView?.onMatching(elapsedMatchTime++)
            }) { t: Throwable ->
                CustomToastUtil.showErrorToast(t.message)
            }
        countDownTaskList.add(disposable)
    }

    private fun requestAIQuestions() {
        // Setting success first makes later match pushes be dropped, and keeps onDestroy from
        // closing the already stopped socket again.
        matchStatus = STATUS_MATCH_SUCCESS
        BrushSocketManager.getInstance().stopSocketConnect();
        pveSelectionExecuted = true
        PaperDBManager.writeString(
            "KEY_PK_PVE_LOG",
            "调用人机抽题：elapsedMatchTime：$elapsedMatchTime, maxMatchTime: $maxMatchTime, pveSelectionExecuted: $pveSelectionExecuted"
        )
        stopMatching()
        mView?.setSelectedTitle("旗鼓相当的对手")
        mView?.showProgress()
        mModel.selectAIQuestions(object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                mView?.hideProgress()
                var dataBean: PkAISelectQuestionData? = null
                try {
                    dataBean =
                        Gson().fromJson(parse, PkAISelectQuestionData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A null result re-enables exit and shows a toast. A robotFail result shows its
                // own dialog and leaves exit as it is.
                if (dataBean == null) {
                    mView?.setExitButtonEnabled(true)
                    CustomToastUtil.showErrorToast("抽题失败")
                    return
                } else if (dataBean!!.robotFail == true) { // 人机对战抽题失败，显示弹窗
                    mView?.showAIMatchFailDialog()
                    return
                }

                dataBean!!.subjectId = subjectId
                // If storing fails, only the exit button is re-enabled; no countdown starts.
                if (!PkDatabaseHelper.getInstance().initPkStudentGameBean(dataBean)) {
                    mView?.setExitButtonEnabled(true)
                } else {
                    mView?.onMatchingSuccess()
                    startCountdownOf5Sec()
                }
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.setExitButtonEnabled(true) //允许退出
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    // 开始pk游戏前的5秒倒计时
    private fun startCountdownOf5Sec() {
        // Exit stays disabled from here until the game starts.
        mView?.setExitButtonEnabled(false)
        countDownImgIndex = 0
        val disposable = countdownTask.subscribe({
            // On the tick with index 5, every ticker is disposed and the game starts; the same
            // tick still reports index 5.
            if (countDownImgIndex == countDownImgLastIndex) {
                stopAllCountDownTask()
                mView?.startPkGame()
            }
            mView?.on5SecondsCountdown(countDownImgIndex++)
        }) { t: Throwable ->
            CustomToastUtil.showErrorToast(t.message)
        }
        countDownTaskList.add(disposable)
    }

    // 创建倒计时任务 开始倒计时 每秒在主线程回调一次
    private val countdownTask: Observable<Long>
        get() = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())


    // 获取选择的标签列表
    val pkMatchingViewTitleList: List<PkHomeEntity.TitleBean?>?
        get() {
            // A parse error returns null; an empty store yields null data, which is returned
            // unchanged.
            val listJson = PaperDBManager.read("TITLE_CONFIG")
            var data: MutableList<PkHomeEntity.TitleBean?>? = null
            try {
                data =
                    Gson().fromJson<MutableList<PkHomeEntity.TitleBean?>?>(
                        listJson,
                        object : TypeToken<MutableList<PkHomeEntity.TitleBean?>?>() {}.type
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            val pkPictureMap: HashMap<String, String> = PkUtils.getPkPictureMap()
            if (data != null && !data.isEmpty() && pkPictureMap.isNotEmpty()) {
                for (datum in data) {
                    // Each title's url is replaced by the picture mapped to its imgId, or null
                    // when the map has no entry for it.
                    datum!!.url = pkPictureMap.get(datum.imgId)
                }
            }
            return data
        }

    // 重连
    fun reConnect() {
        // Disposes the tickers, closes the socket unless matched, and removes the listener before
        // connecting again with the same socketListener.
        onDestroy()
        getServerId()
    }

    // 取消匹配
    fun cancelMatch() {
        if (UserManager.getInstance().isNotEmpty) {
            val matchBean = MatchBean(
                UserManager.getInstance().userId.toInt(),
                UserManager.getInstance().userName,
                hideScore,
                titleName,
                subjectId,
                pkType,
                grade
            )
            // Sends the same MatchBean as a match request; the reply is handled in the cancel
            // branch of parseMessage.
            BrushSocketManager.getInstance().sendMsg(TdConfig.CANCEL_MATCH!!, TdConfig.ACTION_REQ!!, null, matchBean);
        }

    }

    // 点击返回键时要做拦截时判断
    fun canExit(): Boolean {
        // Exit is blocked only while matching on a live connection. Before a match, after one, or
        // with no connection, it is allowed.
        return matchStatus != STATUS_MATCHING || BrushSocketManager.getInstance().mSocketClientManager == null || !BrushSocketManager.getInstance().mSocketClientManager!!.isConnect()
    }

    fun onDestroy() {
        stopAllCountDownTask()

        // After a match succeeds, the socket is left open here.
        if (matchStatus != STATUS_MATCH_SUCCESS) {
            if (BrushSocketManager.getInstance().mSocketClientManager != null && BrushSocketManager.getInstance().mSocketClientManager!!.isConnect()) {
                BrushSocketManager.getInstance().stopSocketConnect();
            }
        }
        BrushSocketManager.getInstance().removeBrushSocketListener(socketListener)
    }
}
