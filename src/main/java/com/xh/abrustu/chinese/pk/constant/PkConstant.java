/*
 * Groups shared constants for the PK feature: negative long codes and integer status codes, a log
 * tag, UI action codes offset from one base, an intent key, dialog type codes and an event message
 * name.
 */
package com.xh.abrustu.chinese.pk.constant;

/**
 * Fields declared in an interface are implicitly public static final, so every value here is a
 * compile-time constant.
 */
public interface PkConstant {
    long PK_IS_IN_TIME = -10086L;
    long PK_IS_NOT_IN_TIME = -10087L;
    int UN_FINISH_HOMEWORK = 20001;
    int UN_NO_TICKTES = 20003;
    long PK_TIME_END = -10088;
    long PK_NOT_USERD = -10089;

    String PK_SOCKET_LOG = "PK_SOCKET_LOG";

    interface Action {
        /**
         * Each action code is ACTION_BASE plus an offset, so ACTION_MATCH is 100 + 10 = 110.
         */
        int ACTION_BASE = 100;
        int ACTION_HOME_MORE = ACTION_BASE + 1; //更多
        int ACTION_HOME_PW = ACTION_BASE + 2;
        int ACTION_HOME_RANK = ACTION_BASE + 3; //排行榜
        int ACTION_HOME_HISTORY = ACTION_BASE + 4; //历史战绩
        int ACTION_HOME_RONGYUSHI = ACTION_BASE + 5; //荣誉室
        int ACTION_HOME__BEIBAO = ACTION_BASE + 6; //背包
        int ACTION_NOTIFY_TIMER = ACTION_BASE + 7; //常驻通知刷新计时器
        int ACTION_PLAY_AUDIO = ACTION_BASE + 8; //发送播放语音通知
        int DO_EXERCISE_SUBMIT = ACTION_BASE + 9;
        int ACTION_MATCH = ACTION_BASE + 10;
    }

    interface IntentKey {
        String PK_ID = "PK_ID";
    }

    interface DialogType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_5 = 3;
        int TYPE_4 = 4;
        int TYPE_A = 5;

    }

    interface EventMsgAction {
        String UPDATE_HOME = "UPDATE_HOME";
    }
}
