/*
 * Bridges socket messages to a competition screen. The constructor adds a listener to the shared
 * SocketManager and onDestroy removes it, so the controller must be destroyed or the manager keeps
 * holding it. Only CMD_NEXT messages reach the screen: their JSON content is parsed into a
 * PkSocketMsgRequest and routed by sender id either to the student's own callback or to the rival
 * callback.
 */
package com.xh.abrustu.chinese.competition.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.brush.controller.BaseController;
import com.xh.common.socketv2.SocketManager;
import com.xh.common.socketv2.api.SocketApiImpl;
import com.xh.common.socketv2.request.PkSocketMsgRequest;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.user.UserManager;

/**
 * Hears the competition game's progress messages on the socket while its screen lives: the
 * server's answer to the student's own answer ({@link OnSocketListener#onNext(int)} with the
 * index of the next question) and the rivals' progress ({@link OnSocketListener#rivalNext}).
 */
public class CptSocketController extends BaseController {

    private final Gson gson = new Gson();
    private OnSocketListener onSocketListener;

    /**
     * Connect and disconnect events are only logged.
     */
    private final SocketManager.SocketListener socketListener = new SocketManager.SocketListener() {
        @Override
        public void onConnect() {
            SocketLogUtils.matchInfo("cpt socket connected");
        }

        @Override
        public void onDisconnect() {
            SocketLogUtils.matchInfo("cpt socket disconnected");
        }

        @Override
        public void onMessage(int cmd, int action, String pkId, String content) {
            // Messages of other commands, and any message arriving before a listener is set or
            // after onDestroy, are dropped.
            if (cmd != SocketApiImpl.CMD_NEXT || onSocketListener == null) {
                return;
            }
            PkSocketMsgRequest msg;
            // Unparsable content is logged with its text and dropped; Gson returns null for empty
            // content, which is handled below.
            try {
                msg = gson.fromJson(content, PkSocketMsgRequest.class);
            } catch (RuntimeException e) {
                SocketLogUtils.matchInfo("cpt next unreadable: " + content);
                return;
            }
            if (msg == null) {
                return;
            }
            // A message whose userId equals the logged-in user's id advances the student's own
            // game; every other userId is treated as a rival.
            if (msg.getUserId() == UserManager.getInstance().getLongUserId()) {
                onSocketListener.onNext(msg.getIndex());
            } else {
                onSocketListener.rivalNext(msg);
            }
        }
    };

    public CptSocketController(Context context) {
        super(context);
        SocketManager.getInstance().addSocketListener(socketListener);
    }

    public void setOnSocketListener(OnSocketListener onSocketListener) {
        this.onSocketListener = onSocketListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketManager.getInstance().removeSocketListener(socketListener);
        onSocketListener = null;
    }
}
