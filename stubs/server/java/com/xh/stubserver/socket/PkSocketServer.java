package com.xh.stubserver.socket;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.xh.socket.client.bean.SocketData;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.modules.MatchModule;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.MessageToMessageDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

/**
 * A plain stand-in for the PK / competition socket server (loopback only): the same framing as the
 * client (varint32 length + SocketData.Task). It logs users in, answers PINGs with PONGs,
 * acknowledges every MESSAGE, and plays the match maker: a match request (cmd 1) waits for a
 * second player of the same match/pattern, or after {@code xh.socket.robotWaitMs} (default 3000)
 * gets a robot; both then receive the match message {pkId, matchId, pkPattern, robot, users,
 * questions, userId, userName}. Progress (cmd 2) goes to the rivals of the same pk; when all
 * players finished (cmd 3) each gets the finish answer. Commands as in com.xh.common.socketv2.api.SocketApiImpl.
 * The PK match screen (TdConfig of the app) also sends its own heart beat (cmd 6, answered), PK
 * match requests without a matchId (paired by subject, grade and PK type, or with a robot; the game
 * is pushed as a cmd 1 REQ), cancels (answered by a cmd 4 REQ {success}) and reconnects
 * ({success, matchTime, matchMaxTime}).
 */
public class PkSocketServer {
    public static final int CMD_MATCH = 1;
    public static final int CMD_NEXT = 2;
    public static final int CMD_FINISH = 3;
    public static final int CMD_CANCEL_MATCH = 4;
    public static final int CMD_RECONNECT = 5;
    /** the match socket's own heart beat (PK match screen): answered with a RESP */
    public static final int CMD_HEART_BEAT = 6;
    public static final int CMD_ERROR = 7;
    /** seconds a PK student waits for a rival before the app draws a robot game itself */
    public static final int PK_MATCH_MAX_TIME = 30;
    public static final int ACTION_REQ = 1;
    public static final int ACTION_RESP = 2;
    public static final String ROBOT = "robot";

    private static final Gson GSON = new Gson();

    private final DataStore store;
    private final Map<String, Channel> users = new ConcurrentHashMap<>();
    private final Map<String, Waiting> waiting = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** PK (not competition) students waiting for a rival, by subject#grade#pkType */
    private final Map<String, PkWaiting> pkWaiting = new ConcurrentHashMap<>();
    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel serverChannel;

    private static class Waiting {
        final String userId;
        final String matchId;
        final int pattern;

        Waiting(String userId, String matchId, int pattern) {
            this.userId = userId;
            this.matchId = matchId;
            this.pattern = pattern;
        }
    }

    private static class PkWaiting {
        final String userId;
        final JsonObject request;
        final long since = System.currentTimeMillis();

        PkWaiting(String userId, JsonObject request) {
            this.userId = userId;
            this.request = request;
        }
    }

    private static class Room {
        final String pkId;
        final List<String> players = new ArrayList<>();
        final List<String> finished = new ArrayList<>();

        Room(String pkId) {
            this.pkId = pkId;
        }
    }

    public PkSocketServer(DataStore store) {
        this.store = store;
    }

    public int port() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public void start(int port) throws java.io.IOException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        ServerBootstrap b = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                        ch.pipeline().addLast(new TaskDecoder());
                        ch.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                        ch.pipeline().addLast(new ProtobufEncoder());
                        ch.pipeline().addLast(new TaskHandler());
                    }
                });
        try {
            serverChannel = b.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).sync().channel();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new java.io.IOException(e);
        }
    }

    public void stop() {
        if (serverChannel != null) {
            serverChannel.close();
        }
        if (boss != null) {
            boss.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            workers.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    /** Parses one frame into a Task (the lite runtime's parser, without an extension registry). */
    private static class TaskDecoder extends MessageToMessageDecoder<ByteBuf> {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
            byte[] bytes = new byte[msg.readableBytes()];
            msg.readBytes(bytes);
            out.add(SocketData.Task.parseFrom(bytes));
        }
    }

    private class TaskHandler extends SimpleChannelInboundHandler<SocketData.Task> {
        private String userId;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, SocketData.Task task) {
            switch (task.getPackType()) {
                case LOGIN:
                    userId = task.getFromUserId();
                    users.put(userId, ctx.channel());
                    ctx.writeAndFlush(SocketData.Task.newBuilder().setPackType(SocketData.PackType.LOGIN)
                            .setMsgId(task.getMsgId()).setToUserId(userId).setTimestamp(System.currentTimeMillis()).build());
                    break;
                case HEART_BEAT:
                    ctx.writeAndFlush(SocketData.Task.newBuilder().setPackType(SocketData.PackType.HEART_BEAT)
                            .setHeartBeat(SocketData.HeartBeat.PONG).setTimestamp(System.currentTimeMillis()).build());
                    break;
                case MESSAGE:
                    if (!task.getMsgId().isEmpty()) {
                        ctx.writeAndFlush(SocketData.Task.newBuilder().setPackType(SocketData.PackType.ACK)
                                .setMsgId(task.getMsgId()).build());
                    }
                    onMessage(userId != null ? userId : task.getFromUserId(), task);
                    break;
                case LOGOUT:
                    ctx.close();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (userId != null) {
                users.remove(userId, ctx.channel());
                waiting.values().removeIf(w -> w.userId.equals(userId));
                pkWaiting.values().removeIf(w -> w.userId.equals(userId));
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private void onMessage(String from, SocketData.Task task) {
        switch (task.getCmd()) {
            case CMD_HEART_BEAT:
                if (task.getAction() == ACTION_REQ) {
                    send(from, CMD_HEART_BEAT, ACTION_RESP, "", Json.obj("time", System.currentTimeMillis()));
                }
                break;
            case CMD_MATCH:
                if (task.getAction() == ACTION_REQ) {
                    JsonObject body = content(task);
                    if (task.getMatchId().isEmpty() && body.has("subjectId")) {
                        requestPkMatch(from, body);
                    } else {
                        requestMatch(from, task.getMatchId(), task.getPattern());
                    }
                }
                break;
            case CMD_CANCEL_MATCH: {
                boolean removed = waiting.values().removeIf(w -> w.userId.equals(from));
                removed |= pkWaiting.values().removeIf(w -> w.userId.equals(from));
                boolean playing = rooms.values().stream().anyMatch(r -> r.players.contains(from));
                // the PK match screen reads this push (a REQ) and closes on success
                send(from, CMD_CANCEL_MATCH, ACTION_REQ, "", Json.obj("success", !playing, "cancelled", removed));
                break;
            }
            case CMD_NEXT: {
                Room room = rooms.get(task.getPkId());
                if (room != null) {
                    for (String p : room.players) {
                        if (!p.equals(from)) {
                            send(p, CMD_NEXT, ACTION_RESP, room.pkId, content(task));
                        }
                    }
                }
                // A competition answer (it names its match) is confirmed to its sender too, whose
                // game then moves on to the question of that index.
                if (!task.getMatchId().isEmpty()) {
                    send(from, CMD_NEXT, ACTION_RESP, task.getPkId(), content(task));
                }
                break;
            }
            case CMD_FINISH: {
                Room room = rooms.get(task.getPkId());
                if (room != null) {
                    synchronized (room) {
                        if (!room.finished.contains(from)) {
                            room.finished.add(from);
                        }
                        for (String p : room.players) {
                            if (!p.equals(from)) {
                                send(p, CMD_FINISH, ACTION_REQ, room.pkId, Json.obj("userId", from));
                            }
                        }
                        long real = room.players.stream().filter(p -> !ROBOT.equals(p)).count();
                        if (room.finished.size() >= real) {
                            for (String p : room.players) {
                                send(p, CMD_FINISH, ACTION_RESP, room.pkId, Json.obj("pkId", room.pkId, "finish", true));
                            }
                            rooms.remove(room.pkId);
                        }
                    }
                }
                break;
            }
            case CMD_RECONNECT: {
                Room found = null;
                for (Room room : rooms.values()) {
                    if (room.players.contains(from)) {
                        found = room;
                    }
                }
                JsonObject answer = found == null ? Json.obj("inGame", false) : Json.obj("inGame", true, "pkId", found.pkId,
                        "users", GSON.toJsonTree(found.players), "finished", GSON.toJsonTree(found.finished));
                // a PK student still waiting for a rival resumes matching where it was
                PkWaiting w = null;
                for (PkWaiting x : pkWaiting.values()) {
                    if (x.userId.equals(from)) {
                        w = x;
                    }
                }
                answer.addProperty("success", w != null);
                answer.addProperty("matchTime", w == null ? 0 : (System.currentTimeMillis() - w.since) / 1000);
                answer.addProperty("matchMaxTime", PK_MATCH_MAX_TIME);
                send(from, CMD_RECONNECT, ACTION_RESP, found == null ? "" : found.pkId, answer);
                break;
            }
            default:
                break;
        }
    }

    private static JsonObject content(SocketData.Task task) {
        String text = task.getContent().toString(StandardCharsets.UTF_8);
        try {
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("text", text);
        }
    }

    private void requestMatch(String userId, String matchId, int pattern) {
        String key = matchId + "#" + pattern;
        Waiting other;
        synchronized (waiting) {
            other = waiting.get(key);
            if (other == null || other.userId.equals(userId)) {
                waiting.put(key, new Waiting(userId, matchId, pattern));
                long wait = Long.getLong("xh.socket.robotWaitMs", 3000);
                workers.schedule(() -> {
                    Waiting w;
                    synchronized (waiting) {
                        w = waiting.get(key);
                        if (w == null || !w.userId.equals(userId)) {
                            return;
                        }
                        waiting.remove(key);
                    }
                    startRoom(w.matchId, w.pattern, userId, ROBOT);
                }, wait, TimeUnit.MILLISECONDS);
                return;
            }
            waiting.remove(key);
        }
        startRoom(matchId, pattern, other.userId, userId);
    }

    /**
     * A PK match request (body: userId, userName, subjectId, grade, pkType, titleName ...): answers
     * that matching started, then pairs the student with another one waiting for the same subject,
     * grade and PK type, or after {@code xh.socket.robotWaitMs} with a robot.
     */
    private void requestPkMatch(String userId, JsonObject request) {
        send(userId, CMD_MATCH, ACTION_RESP, "", Json.obj("success", true, "msg", "", "matchMaxTime", PK_MATCH_MAX_TIME));
        String key = Json.str(request, "subjectId") + "#" + Json.str(request, "grade") + "#" + Json.str(request, "pkType");
        PkWaiting other;
        synchronized (pkWaiting) {
            other = pkWaiting.get(key);
            if (other == null || other.userId.equals(userId)) {
                PkWaiting me = new PkWaiting(userId, request);
                pkWaiting.put(key, me);
                long wait = Long.getLong("xh.socket.robotWaitMs", 3000);
                workers.schedule(() -> {
                    synchronized (pkWaiting) {
                        if (pkWaiting.get(key) != me) {
                            return;
                        }
                        pkWaiting.remove(key);
                    }
                    startPkGame(me, null);
                }, wait, TimeUnit.MILLISECONDS);
                return;
            }
            pkWaiting.remove(key);
        }
        startPkGame(other, new PkWaiting(userId, request));
    }

    /**
     * Opens a PK game for the two students (b null: a robot) and pushes each the game (a PK_MATCH
     * REQ): pkId, both users, the subject's questions and the time it ends.
     */
    private void startPkGame(PkWaiting a, PkWaiting b) {
        Room room = new Room(UUID.randomUUID().toString().replace("-", ""));
        room.players.add(a.userId);
        room.players.add(b == null ? ROBOT : b.userId);
        rooms.put(room.pkId, room);
        JsonArray users = new JsonArray();
        users.add(pkUser(a));
        users.add(b == null ? Json.obj("userId", 0, "userName", "旗鼓相当的对手", "title", "旗鼓相当的对手") : pkUser(b));
        String subjectId = Json.str(a.request, "subjectId");
        List<JsonObject> questions = store.find("pkMatchQuestions", o -> Json.eq(o, "subjectId", subjectId));
        long now = System.currentTimeMillis();
        JsonObject game = Json.obj("pkId", room.pkId, "pkPattern", Json.num(a.request, "pkType", 1),
                "subjectId", Json.num(a.request, "subjectId", 0), "robotPk", b == null, "users", users,
                "questions", Json.array(questions), "createTime", now, "endTime", now + 15 * 60 * 1000L,
                "robotRightCount", b == null ? Math.max(1, questions.size() / 2) : 0);
        for (String p : room.players) {
            send(p, CMD_MATCH, ACTION_REQ, room.pkId, game);
        }
    }

    private JsonObject pkUser(PkWaiting w) {
        JsonObject u = store.findOne("users", "studentId", w.userId);
        return Json.obj("userId", Json.num(w.request, "userId", 0), "userName", Json.str(w.request, "userName"),
                "schoolName", u == null ? null : Json.str(u, "schoolName"), "title", Json.str(w.request, "titleName"));
    }

    /**
     * Opens a pk for the two players and sends each the match message: the players, the match's
     * questions (MatchModule.drawQuestions) and the receiver's own id and name. The pk is kept in
     * matchPks, where the questions request by pkId finds it.
     */
    private void startRoom(String matchId, int pattern, String a, String b) {
        Room room = new Room(UUID.randomUUID().toString().replace("-", ""));
        room.players.add(a);
        room.players.add(b);
        rooms.put(room.pkId, room);
        JsonArray players = new JsonArray();
        for (String p : room.players) {
            JsonObject u = ROBOT.equals(p) ? null : store.findOne("users", "studentId", p);
            players.add(Json.obj("userId", ROBOT.equals(p) ? 0 : Long.parseLong(p), "userName",
                    u == null ? "机器人" : Json.str(u, "studentName"), "schoolName", u == null ? null : Json.str(u, "schoolName")));
        }
        JsonArray questions = MatchModule.drawQuestions(store, matchId);
        JsonObject msg = Json.obj("pkId", room.pkId, "matchId", matchId, "pkPattern", pattern,
                "robot", room.players.contains(ROBOT), "users", players, "questions", questions,
                "startTime", System.currentTimeMillis());
        store.insert("matchPks", msg, null);
        for (int i = 0; i < room.players.size(); i++) {
            JsonObject mine = msg.deepCopy();
            JsonObject me = players.get(i).getAsJsonObject();
            mine.add("userId", me.get("userId"));
            mine.add("userName", me.get("userName"));
            mine.add("schoolName", me.get("schoolName"));
            send(room.players.get(i), CMD_MATCH, ACTION_RESP, room.pkId, mine);
        }
    }

    private void send(String userId, int cmd, int action, String pkId, JsonObject body) {
        Channel ch = users.get(userId);
        if (ch == null || !ch.isActive()) {
            return;
        }
        ch.writeAndFlush(SocketData.Task.newBuilder().setPackType(SocketData.PackType.MESSAGE)
                .setMsgId(UUID.randomUUID().toString()).setToUserId(userId).setCmd(cmd).setAction(action)
                .setPkId(pkId == null ? "" : pkId).setTimestamp(System.currentTimeMillis())
                .setContent(ByteString.copyFrom(GSON.toJson(body), StandardCharsets.UTF_8)).build());
    }
}
