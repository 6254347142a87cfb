/*
 * Keeps one SocketClientManager at a time for the current user and relays its events to any number
 * of listeners. Client events come in on the client's own thread. Each event is posted to the main
 * looper and given to every listener in the order they were added. connect replaces the client
 * when the user changes. sendMsg wraps a protobuf Task in a ClientRequest whose result callback is
 * also moved to the main thread. stopSocketConnect drops the client, and clearAll also drops the
 * listeners.
 */
package com.xh.common.socketv2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.xh.networkclient.ServerConfig;
import com.xh.socket.client.SocketClientManager;
import com.xh.socket.client.bean.ClientRequest;
import com.xh.socket.client.bean.SocketData;
import com.xh.socket.client.listener.OnSendMsgListener;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one connection to the PK socket server (address from {@link ServerConfig}): connects
 * for a user, sends messages (command, action, pk id and a JSON body) and heart beats, and hands
 * connection changes and received messages to the listeners on the main thread.
 */
public class SocketManager {
    private static final String TAG = "SocketManager";
    /**
     * Volatile, so the double-checked getInstance publishes a fully built object.
     */
    private static volatile SocketManager instance;
    private static final Gson GSON = new Gson();

    /** Connection changes and messages, on the main thread. */
    public interface SocketListener {
        void onConnect();

        void onDisconnect();

        /** A message: its command, action, pk id and JSON content. */
        void onMessage(int cmd, int action, String pkId, String content);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback without breaking
     * the loop that is delivering it.
     */
    private final CopyOnWriteArrayList<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SocketClientManager mSocketClientManager;

    /**
     * Added to each client this manager creates and removed before that client is dropped, so a
     * replaced client's late events never reach the listeners.
     */
    private final SocketClientManager.SocketClientListener clientListener = new SocketClientManager.SocketClientListener() {
        @Override
        public void onConnect() {
            LogUtils.d(TAG, "connected");
            mainHandler.post(() -> {
                for (SocketListener l : listeners) {
                    l.onConnect();
                }
            });
        }

        @Override
        public void onDisconnect() {
            LogUtils.d(TAG, "disconnected");
            mainHandler.post(() -> {
                for (SocketListener l : listeners) {
                    l.onDisconnect();
                }
            });
        }

        @Override
        public void onMessage(SocketData.Task task) {
            // Decoded from UTF-8 on the client's thread; the task's other fields are read only
            // when the posted runnable runs.
            final String content = task.getContent().toString(StandardCharsets.UTF_8);
            mainHandler.post(() -> {
                for (SocketListener l : listeners) {
                    l.onMessage(task.getCmd(), task.getAction(), task.getPkId(), content);
                }
            });
        }
    };

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /** Connects the user to the socket server unless already connected (or connecting) as that user. */
    public synchronized void connect(String userId) {
        if (mSocketClientManager != null) {
            // A null userId is compared as the empty string. For the same user, the existing
            // client is asked to connect again and keeps its listener.
            if (mSocketClientManager.getUserId().equals(userId == null ? "" : userId)) {
                mSocketClientManager.connect();
                return;
            }
            // For a different user, the old client is unhooked before it disconnects, so its
            // disconnect event is not relayed.
            mSocketClientManager.removeListener(clientListener);
            mSocketClientManager.disconnect();
        }
        // Host and port are read each time a client is built, so a changed server setting takes
        // effect only with a new client.
        mSocketClientManager = new SocketClientManager(ServerConfig.getSocketHost(), ServerConfig.getSocketPort(), userId);
        mSocketClientManager.addListener(clientListener);
        mSocketClientManager.connect();
    }

    public SocketClientManager getSocketClientManager() {
        return mSocketClientManager;
    }

    public boolean isConnect() {
        return mSocketClientManager != null && mSocketClientManager.isConnect();
    }

    public void addSocketListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSocketListener(SocketListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a message with the body as JSON; the listener (may be null) hears on the main thread
     * whether the server acknowledged it.
     */
    public void sendMsg(int cmd, int action, String pkId, Object body, String matchId, int pattern,
                        OnSendMsgListener listener) {
        // Wraps the caller's callback so its result is always posted to the main thread, including
        // the "not connected" failure below.
        OnSendMsgListener onMain = listener == null ? null
                : (isSuccess, msg) -> mainHandler.post(() -> listener.onResult(isSuccess, msg));
        // Nothing is sent while disconnected; the caller hears of it only through the listener, if
        // it gave one.
        if (!isConnect()) {
            if (onMain != null) {
                onMain.onResult(false, "not connected");
            }
            return;
        }
        // A String body is sent as it is, any other object as Gson JSON, and null as empty
        // content. For example, a map with pkId "abc" becomes {"pkId":"abc"}.
        String json = body == null ? "" : (body instanceof String ? (String) body : GSON.toJson(body));
        SocketData.Task.Builder task = SocketData.Task.newBuilder()
                .setPackType(SocketData.PackType.MESSAGE)
                .setMsgId(SocketClientManager.newMsgId())
                .setFromUserId(mSocketClientManager.getUserId())
                .setCmd(cmd)
                .setAction(action)
                .setPattern(pattern)
                .setTimestamp(System.currentTimeMillis())
                .setContent(ByteString.copyFrom(json, StandardCharsets.UTF_8));
        // Protobuf builder setters reject null, so the optional pkId and matchId are set only when
        // given.
        if (pkId != null) {
            task.setPkId(pkId);
        }
        if (matchId != null) {
            task.setMatchId(matchId);
        }
        ClientRequest request = new ClientRequest()
                .setTask(task.build())
                .setFromUserId(mSocketClientManager.getUserId())
                .setSocketMsgListener(onMain);
        // The command is set on the request as well as on the task inside it.
        request.setRequestCmd(cmd);
        mSocketClientManager.sendMsg(request);
    }

    public void sendMsg(int cmd, int action, String pkId, Object body, OnSendMsgListener listener) {
        // No matchId and pattern 0.
        sendMsg(cmd, action, pkId, body, null, 0, listener);
    }

    public void sendHeartBeatMsg() {
        // Does nothing when there is no client.
        if (mSocketClientManager != null) {
            mSocketClientManager.sendHeartBeat();
        }
    }

    /** Closes the connection; the listeners stay. */
    public synchronized void stopSocketConnect() {
        if (mSocketClientManager != null) {
            mSocketClientManager.removeListener(clientListener);
            mSocketClientManager.disconnect();
            // Once this is null, isConnect is false and sendMsg refuses to send; the next connect
            // builds a new client.
            mSocketClientManager = null;
        }
    }

    /** Closes the connection and drops all listeners. */
    public void clearAll() {
        // The listeners are emptied first; the client's events were unhooked anyway by
        // stopSocketConnect.
        listeners.clear();
        stopSocketConnect();
    }
}
