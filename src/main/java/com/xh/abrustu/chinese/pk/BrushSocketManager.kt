package com.xh.abrustu.chinese.pk

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.protobuf.ByteString
import com.xh.common.http.RequestFailBean
import com.xh.common.socketv2.SocketManager
import com.xh.common.user.UserManager
import com.xh.socket.client.SocketClientManager
import com.xh.socket.client.bean.ClientRequest
import com.xh.socket.client.bean.SocketData
import com.xh.xhcore.common.http.strategy.LogUtils
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The match socket of PK and competitions, on the app's one socket connection
 * ([SocketManager]): connects the signed-in user, sends match, cancel, reconnect and heart beat
 * messages ([TdConfig] kinds, a [MatchBean] as body), and hands every received message to the
 * listeners as a [PKMessage], on the main thread. A request that gets no answer of its kind within
 * [MESSAGE_TIMEOUT_MS] is reported through [BrushSocketListener.onMessageOvertime].
 */
class BrushSocketManager private constructor() {

    /** Connection changes and messages of the match socket (called on the main thread). */
    interface BrushSocketListener {
        fun onConnect() {}

        /** Whether the server acknowledged a sent message. */
        fun onMsgSend(isSuccess: Boolean, msg: String) {}

        fun onMessageParsed(messageType: Int?, messageAction: Int?, data: PKMessage?)

        fun onDisconnect(reason: String?)

        /** A request of this kind got no answer in time. */
        fun onMessageOvertime(messageType: Int) {}
    }

    /** Outcome of [getServerId]: the connection could not be made. */
    interface ConnectServerListener {
        fun onHttpFailed(failBean: RequestFailBean?)

        fun onConnectServerFailed()

        fun onHideProgress()
    }

    private val listeners = CopyOnWriteArrayList<BrushSocketListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private val pendingTimeouts = HashMap<Int, Runnable>()
    private var connectServerListener: ConnectServerListener? = null

    /**
     * The socket client of the current connection, null before the first connect or after stop.
     * Left without a declared type (a platform type, as the Java getter gives it), so that callers
     * may check it for null and then call it directly.
     */
    val mSocketClientManager
        get() = SocketManager.getInstance().socketClientManager

    private val clientListener = object : SocketClientManager.SocketClientListener {
        override fun onConnect() {
            mainHandler.post {
                LogUtils.d(TAG, "connected")
                connectServerListener?.onHideProgress()
                connectServerListener = null
                for (l in listeners) {
                    l.onConnect()
                }
                sendHeartBeatMsg()
            }
        }

        override fun onDisconnect() {
            mainHandler.post {
                clearTimeouts()
                val pending = connectServerListener
                connectServerListener = null
                if (pending != null) {
                    // never connected: the server is out of reach
                    pending.onHideProgress()
                    pending.onConnectServerFailed()
                    return@post
                }
                for (l in listeners) {
                    l.onDisconnect("disconnected")
                }
            }
        }

        override fun onMessage(task: SocketData.Task) {
            val body = task.content.toString(StandardCharsets.UTF_8)
            val header = PKMessage.StwpkHeader(
                task.pkId.ifEmpty { null },
                task.matchId.ifEmpty { null },
                task.pattern,
                versionCodeOf(body)
            )
            val message = PKMessage(header, body.ifEmpty { null })
            mainHandler.post {
                cancelTimeout(task.cmd)
                for (l in listeners) {
                    l.onMessageParsed(task.cmd, task.action, message)
                }
            }
        }
    }

    /** The "versionCode" a message body may carry (3: the questions come over HTTP). */
    private fun versionCodeOf(body: String): Int? {
        if (!body.startsWith("{")) {
            return null
        }
        return try {
            val o = JsonParser.parseString(body).asJsonObject
            if (o.has("versionCode") && !o.get("versionCode").isJsonNull) o.get("versionCode").asInt else null
        } catch (e: RuntimeException) {
            null
        }
    }

    fun addBrushSocketListener(listener: BrushSocketListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeBrushSocketListener(listener: BrushSocketListener?) {
        listeners.remove(listener)
    }

    /**
     * Joins the listener to the match socket: on a live connection it sends a heart beat at once
     * (its answer starts the caller's next step); otherwise it connects the signed-in user to the
     * server the settings name, and the heart beat follows the connect.
     */
    fun getServerId(listener: BrushSocketListener?, connectListener: ConnectServerListener?) {
        addBrushSocketListener(listener)
        val user = UserManager.getInstance()
        if (!user.isNotEmpty) {
            connectListener?.onHideProgress()
            connectListener?.onHttpFailed(RequestFailBean(RequestFailBean.CODE_NETWORK, "用户未登录"))
            return
        }
        val client = mSocketClientManager
        if (client != null && client.isConnect && client.userId == user.userId) {
            client.addListener(clientListener)
            connectListener?.onHideProgress()
            sendHeartBeatMsg()
            return
        }
        connectServerListener = connectListener
        SocketManager.getInstance().connect(user.userId)
        mSocketClientManager?.addListener(clientListener)
    }

    /** Sends the match socket's heart beat message; its answer is a [TdConfig.XIN_TIAO] response. */
    fun sendHeartBeatMsg() {
        sendMsg(TdConfig.XIN_TIAO, TdConfig.ACTION_REQ, null, null)
    }

    /**
     * Sends one message of kind [socketType]. [needUserId] puts the sender's id in the message;
     * requests wait for an answer of their kind.
     */
    @JvmOverloads
    fun sendMsg(
        socketType: Int,
        action: Int,
        pkId: String?,
        matchBean: MatchBean?,
        needUserId: Boolean = true,
        pattern: Int? = null,
        matchId: String? = null
    ) {
        val client = mSocketClientManager
        if (client == null || !client.isConnect) {
            mainHandler.post {
                for (l in listeners) {
                    l.onMsgSend(false, "not connected")
                }
            }
            return
        }
        val json = if (matchBean == null) "" else gson.toJson(matchBean)
        val builder = SocketData.Task.newBuilder()
            .setPackType(SocketData.PackType.MESSAGE)
            .setMsgId(SocketClientManager.newMsgId())
            .setCmd(socketType)
            .setAction(action)
            .setTimestamp(System.currentTimeMillis())
            .setContent(ByteString.copyFrom(json, StandardCharsets.UTF_8))
        if (needUserId) {
            builder.setFromUserId(client.userId)
        }
        if (pkId != null) {
            builder.setPkId(pkId)
        }
        if (matchId != null) {
            builder.setMatchId(matchId)
        }
        if (pattern != null) {
            builder.setPattern(pattern)
        }
        val request = ClientRequest()
            .setTask(builder.build())
            .setFromUserId(client.userId)
            .setSocketMsgListener { isSuccess, msg ->
                mainHandler.post {
                    for (l in listeners) {
                        l.onMsgSend(isSuccess, msg ?: "")
                    }
                }
            }
        request.requestCmd = socketType
        if (action == TdConfig.ACTION_REQ) {
            startTimeout(socketType)
        }
        client.sendMsg(request)
    }

    /** Closes the connection without telling the listeners (they asked for it). */
    fun stopSocketConnect() {
        clearTimeouts()
        connectServerListener = null
        mSocketClientManager?.removeListener(clientListener)
        SocketManager.getInstance().stopSocketConnect()
    }

    private fun startTimeout(type: Int) {
        mainHandler.post {
            cancelTimeout(type)
            val r = Runnable {
                pendingTimeouts.remove(type)
                for (l in listeners) {
                    l.onMessageOvertime(type)
                }
            }
            pendingTimeouts[type] = r
            mainHandler.postDelayed(r, MESSAGE_TIMEOUT_MS)
        }
    }

    private fun cancelTimeout(type: Int) {
        pendingTimeouts.remove(type)?.let { mainHandler.removeCallbacks(it) }
    }

    private fun clearTimeouts() {
        for (r in pendingTimeouts.values) {
            mainHandler.removeCallbacks(r)
        }
        pendingTimeouts.clear()
    }

    companion object {
        private const val TAG = "BrushSocketManager"

        /** How long a request waits for an answer of its kind. */
        const val MESSAGE_TIMEOUT_MS = 15000L

        private val sInstance: BrushSocketManager by lazy { BrushSocketManager() }

        @JvmStatic
        fun getInstance(): BrushSocketManager = sInstance

        val instance: BrushSocketManager
            @JvmName("instanceValue") get() = sInstance
    }
}
