package com.xh.abrustu.chinese.pk;

/**
 * Message kinds and actions of the PK / competition match socket (the cmd and action of a socket
 * Task), and the competition game patterns.
 */
public final class TdConfig {
    /** 匹配：a match request (REQ) and its answer or the matched game (RESP / pushed) */
    public static final int PI_PEI = 1;
    /** 对局结束：the game of a competition scene is over */
    public static final int GAME_FINISH = 3;
    /** 取消匹配 */
    public static final int CANCEL_MATCH = 4;
    /** 断线重连：resumes a match that is still running on the server */
    public static final int MATCH_RECONNECT = 5;
    /** 心跳：its answer tells the client that the server is ready for a match request */
    public static final int XIN_TIAO = 6;
    /** 错误 */
    public static final int ERROR = 7;

    /** 请求 */
    public static final int ACTION_REQ = 1;
    /** 响应 */
    public static final int ACTION_RESP = 2;

    /** 积分赛 */
    public static final int PATTERN_INTEGRAL = 1;
    /** 淘汰赛 */
    public static final int PATTERN_KNOCKOUT = 2;
    /** 积分抢答 */
    public static final int PATTERN_ROB = 4;

    private TdConfig() {
    }
}
