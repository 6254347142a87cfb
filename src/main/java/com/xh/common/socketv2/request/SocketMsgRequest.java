package com.xh.common.socketv2.request;

/**
 * The student's own progress message, sent after each answered question of a competition game
 * (see {@link com.xh.common.socketv2.api.SocketApiImpl#cpt}); the rivals receive it as a
 * {@link PkSocketMsgRequest}.
 */
public class SocketMsgRequest extends PkSocketMsgRequest {
}
