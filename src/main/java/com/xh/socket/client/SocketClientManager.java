/*
 * Runs one Netty TCP client that logs the user in on connect, writes Task messages, keeps sends
 * awaiting a server ACK by message id and resends them on a timer, and fans received MESSAGE tasks
 * out to listeners. connect builds a single-thread event loop whose handler reports connections
 * and incoming tasks back here, and the heart beat and ACK timers run on that same loop.
 * disconnected is where state is reset, timers are cancelled and waiting sends fail; disconnect
 * adds a LOGOUT, closes the channel and stops the loop.
 */
package com.xh.socket.client;

import android.util.Log;

import com.xh.socket.client.bean.ClientAckRequest;
import com.xh.socket.client.bean.ClientRequest;
import com.xh.socket.client.bean.SocketData;
import com.xh.socket.client.handler.NettyClientHandler;
import com.xh.socket.client.listener.OnSendMsgListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.ScheduledFuture;

/**
 * Netty client of the PK socket: connects to host:port, logs the user in, sends Tasks (waiting for
 * the server's ACK and resending up to {@link #MAX_RESEND} times), beats every
 * {@link #HEART_BEAT_SECONDS} seconds, and hands every received MESSAGE to the listeners.
 * Callbacks run on Netty's event loop thread.
 */
public class SocketClientManager {
    private static final String TAG = "SocketClientManager";
    public static final int HEART_BEAT_SECONDS = 5;
    /**
     * A send is resent once it has waited this long without an ACK; because the check runs every
     * second, the actual wait is 5 to 6 seconds.
     */
    public static final int ACK_TIMEOUT_MS = 5000;
    public static final int MAX_RESEND = 3;

    /** Connection state and received messages. */
    public interface SocketClientListener {
        void onConnect();

        void onDisconnect();

        void onMessage(SocketData.Task task);
    }

    private final String host;
    private final int port;
    private final String userId;
    private final CopyOnWriteArrayList<SocketClientListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by message id; concurrent because callers add entries from their own threads while the
     * event loop resends and removes them.
     */
    private final Map<String, ClientAckRequest> pendingAcks = new ConcurrentHashMap<>();
    private EventLoopGroup group;
    private NettyClientHandler handler;
    /**
     * These volatile fields are shared between the event loop thread and callers' threads.
     */
    private volatile Channel channel;
    private volatile boolean connected;
    private volatile boolean connecting;
    private ScheduledFuture<?> heartBeat;
    private ScheduledFuture<?> ackCheck;
    private volatile long lastPongTime;

    public SocketClientManager(String host, int port, String userId) {
        this.host = host;
        this.port = port;
        this.userId = userId == null ? "" : userId;
    }

    public void addListener(SocketClientListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocketClientListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnect() {
        return connected && channel != null && channel.isActive();
    }

    public String getUserId() {
        return userId;
    }

    /** Time of the last heart beat answer (ms), 0 before the first. */
    public long getLastPongTime() {
        return lastPongTime;
    }

    /** Connects in the background; listeners hear onConnect or onDisconnect. */
    public synchronized void connect() {
        // An existing group with a live or pending connection makes this a no-op; otherwise the
        // previous loop is stopped before a new one is built.
        if (group != null) {
            if (connecting || isConnect()) {
                return;
            }
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
        connecting = true;
        // One thread, so handler callbacks, timers and ACK checks run in order on it and never
        // race with each other.
        group = new NioEventLoopGroup(1);
        handler = new NettyClientHandler(this::onMessage, new NettyClientHandler.OnConnectListener() {
            @Override
            public void onConnect(Channel ch) {
                // channel is set first because send, used just below for LOGIN, drops tasks while
                // it is null.
                channel = ch;
                connected = true;
                connecting = false;
                // At the head of the pipeline it raises idle events after 60 seconds without reads
                // or 10 seconds without writes.
                ch.pipeline().addFirst(new IdleStateHandler(60, 10, 0, TimeUnit.SECONDS));
                send(SocketData.Task.newBuilder().setPackType(SocketData.PackType.LOGIN).setMsgId(newMsgId())
                        .setFromUserId(userId).setTimestamp(System.currentTimeMillis()).build());
                startTimers(ch);
                for (SocketClientListener l : listeners) {
                    l.onConnect();
                }
            }

            @Override
            public void onDisconnect() {
                disconnected();
            }
        });
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                .handler(handler);
        ChannelFuture future = bootstrap.connect(host, port);
        future.addListener(f -> {
            // A failed or timed-out connect (10 seconds) reaches listeners as onDisconnect, since
            // connecting is still true.
            if (!f.isSuccess()) {
                Log.d(TAG, "connect failed: " + f.cause());
                disconnected();
            }
        });
    }

    private void startTimers(Channel ch) {
        heartBeat = ch.eventLoop().scheduleAtFixedRate(this::sendHeartBeat, HEART_BEAT_SECONDS,
                HEART_BEAT_SECONDS, TimeUnit.SECONDS);
        ackCheck = ch.eventLoop().scheduleAtFixedRate(this::checkAcks, 1, 1, TimeUnit.SECONDS);
    }

    private void disconnected() {
        // Listeners hear onDisconnect only when a session was live or starting, so a second call
        // here stays silent.
        boolean was = connected || connecting;
        connected = false;
        connecting = false;
        channel = null;
        if (heartBeat != null) {
            heartBeat.cancel(false);
        }
        if (ackCheck != null) {
            ackCheck.cancel(false);
        }
        // Waiting sends are told "disconnected" and then dropped; a later reconnect does not
        // resend them.
        for (ClientAckRequest ack : pendingAcks.values()) {
            ack.doACKMsg(false, "disconnected");
        }
        pendingAcks.clear();
        if (was) {
            for (SocketClientListener l : listeners) {
                l.onDisconnect();
            }
        }
    }

    /** Sends one PING now. */
    public void sendHeartBeat() {
        send(SocketData.Task.newBuilder().setPackType(SocketData.PackType.HEART_BEAT)
                .setHeartBeat(SocketData.HeartBeat.PING).setFromUserId(userId)
                .setTimestamp(System.currentTimeMillis()).build());
    }

    /**
     * Sends the request's Task (built from its command and content when it has none); its listener
     * hears whether the server acknowledged it.
     */
    public void sendMsg(ClientRequest request) {
        SocketData.Task task = request.getTask();
        // The Task is built once and stored on the request, so sending the same request again
        // reuses its message id; a negative command leaves cmd unset.
        if (task == null) {
            SocketData.Task.Builder builder = SocketData.Task.newBuilder()
                    .setPackType(SocketData.PackType.MESSAGE)
                    .setMsgId(newMsgId())
                    .setFromUserId(request.getFromUserId() != null ? request.getFromUserId() : userId)
                    .setIncludeSelf(request.isIncludeSelf())
                    .setAckType(request.getAckType())
                    .setTimestamp(System.currentTimeMillis());
            if (request.getToUserId() != null) {
                builder.setToUserId(request.getToUserId());
            }
            if (request.getRequestCmd() >= 0) {
                builder.setCmd(request.getRequestCmd());
            }
            if (request.getExcludeUserIds() != null) {
                builder.addAllExcludeUserIds(Arrays.asList(request.getExcludeUserIds()));
            }
            if (request.getByteString() != null) {
                builder.setContent(request.getByteString());
            }
            task = builder.build();
            request.setTask(task);
        }
        request.setRequestTime(System.currentTimeMillis());
        sendWithAck(task, request.getSocketMsgListener(), request.getAckType());
    }

    /** Sends a Task and waits for its ACK (when it has a message id and a listener). */
    public void sendWithAck(SocketData.Task task, OnSendMsgListener listener, int ackType) {
        // While disconnected nothing is queued, and the listener fails at once with "not
        // connected".
        if (!isConnect()) {
            if (listener != null) {
                listener.onResult(false, "not connected");
            }
            return;
        }
        // Without a listener or a message id the task goes out once with no ACK tracking; a second
        // send with the same id replaces the earlier waiting entry.
        if (listener != null && !task.getMsgId().isEmpty()) {
            ClientAckRequest ack = new ClientAckRequest();
            ack.setTask(task);
            ack.setAckListener(listener);
            ack.setAckType(ackType);
            ack.setRequestTime(System.currentTimeMillis());
            pendingAcks.put(task.getMsgId(), ack);
        }
        send(task);
    }

    private void send(SocketData.Task task) {
        // Reads the volatile channel once so the check and the write use the same object; tasks
        // are dropped silently when it is inactive.
        Channel ch = channel;
        if (ch != null && ch.isActive()) {
            ch.writeAndFlush(task);
        }
    }

    private void checkAcks() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, ClientAckRequest>> it = pendingAcks.entrySet().iterator();
        while (it.hasNext()) {
            ClientAckRequest ack = it.next().getValue();
            // Example: starting from zero resends, a send at 0 s is resent near 5, 10 and 15 s,
            // and fails near 20 s once the count reaches MAX_RESEND.
            if (now - ack.getRequestTime() < ACK_TIMEOUT_MS) {
                continue;
            }
            if (ack.getReSendTimes() >= MAX_RESEND) {
                it.remove();
                ack.doACKMsg(false, "no ack for " + ack.getTask().getMsgId());
            } else {
                ack.setReSendTimes(ack.getReSendTimes() + 1);
                // Restarting the clock gives each resend its own full timeout.
                ack.setRequestTime(now);
                send(ack.getTask());
            }
        }
    }

    private void onMessage(ChannelHandlerContext ctx, SocketData.Task task) {
        switch (task.getPackType()) {
            case HEART_BEAT:
                // Any incoming heart beat counts as an answer; its PING or PONG value is not
                // checked.
                lastPongTime = System.currentTimeMillis();
                break;
            case ACK: {
                // Removing by id makes a repeated ACK harmless: only the first one finds the entry
                // and reports success, with the id as the message.
                ClientAckRequest ack = pendingAcks.remove(task.getMsgId());
                if (ack != null) {
                    ack.doACKMsg(true, task.getMsgId());
                }
                break;
            }
            case MESSAGE:
                // The receipt ACK goes out before the listeners run, and only for messages that
                // carry an id.
                if (!task.getMsgId().isEmpty()) {
                    // tell the server the message arrived
                    send(SocketData.Task.newBuilder().setPackType(SocketData.PackType.ACK)
                            .setMsgId(task.getMsgId()).setFromUserId(userId).build());
                }
                for (SocketClientListener l : listeners) {
                    l.onMessage(task);
                }
                break;
            default:
                break;
        }
    }

    /** Logs out, closes the connection and stops the event loop. */
    public synchronized void disconnect() {
        Channel ch = channel;
        if (ch != null && ch.isActive()) {
            ch.writeAndFlush(SocketData.Task.newBuilder().setPackType(SocketData.PackType.LOGOUT)
                    .setFromUserId(userId).build());
            ch.close();
        }
        if (handler != null) {
            handler.clearAll();
        }
        // Resets state and fails waiting sends now; a later close report finds nothing live and
        // stays silent.
        disconnected();
        if (group != null) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            // Clearing group lets the next connect build a fresh loop without stopping this one
            // twice.
            group = null;
        }
    }

    public static String newMsgId() {
        return UUID.randomUUID().toString();
    }
}
