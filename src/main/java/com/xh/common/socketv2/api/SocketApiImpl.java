package com.xh.common.socketv2.api;

import com.xh.common.socketv2.SocketManager;
import com.xh.common.socketv2.request.SocketMsgRequest;
import com.xh.common.socketv2.utils.SocketLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game messages the app sends over the PK socket. Commands: {@link #CMD_NEXT} (a player's
 * progress after a question), {@link #CMD_FINISH} (a player finished the game); actions
 * {@link #ACTION_REQ} / {@link #ACTION_RESP}.
 */
public class SocketApiImpl {
    public static final int CMD_MATCH = 1;
    public static final int CMD_NEXT = 2;
    public static final int CMD_FINISH = 3;
    public static final int CMD_CANCEL_MATCH = 4;
    public static final int CMD_RECONNECT = 5;
    public static final int ACTION_REQ = 1;
    public static final int ACTION_RESP = 2;

    private static volatile SocketApiImpl instance;

    private SocketApiImpl() {
    }

    public static SocketApiImpl getInstance() {
        if (instance == null) {
            synchronized (SocketApiImpl.class) {
                if (instance == null) {
                    instance = new SocketApiImpl();
                }
            }
        }
        return instance;
    }

    /** Sends the student's progress in a competition game of the given pattern to the rivals. */
    public void cpt(int pattern, SocketMsgRequest request) {
        SocketManager.getInstance().sendMsg(CMD_NEXT, ACTION_REQ, request.getPkId(), request, request.getMatchId(),
                pattern, (isSuccess, msg) -> SocketLogUtils.matchInfo("cpt next index=" + request.getIndex()
                        + " sent=" + isSuccess + " " + msg));
    }

    /** Tells the rival that the student finished the PK game. */
    public void finish(String pkId) {
        Map<String, Object> body = new HashMap<>();
        body.put("pkId", pkId);
        SocketManager.getInstance().sendMsg(CMD_FINISH, ACTION_REQ, pkId, body,
                (isSuccess, msg) -> SocketLogUtils.matchInfo("finish pkId=" + pkId + " sent=" + isSuccess + " " + msg));
    }
}
