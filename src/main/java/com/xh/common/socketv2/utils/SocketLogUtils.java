/*
 * Static one-line debug logs, one per step of the PK flow, each writing its step name and values
 * under TAG. The class holds no state apart from a shared Gson. Object arguments of updateUsers
 * and onButtonClick go through json; the other helpers use plain string concatenation.
 */
package com.xh.common.socketv2.utils;

import com.google.gson.Gson;
import com.xh.common.http.RequestFailBean;
import com.xh.xhcore.common.http.strategy.LogUtils;

/**
 * Log of the PK / competition flow (socket messages, screens, uploads) under one tag, so that a
 * game can be followed in the log.
 */
public class SocketLogUtils {
    public static final String TAG = "SocketLog";
    private static final Gson GSON = new Gson();

    private SocketLogUtils() {
    }

    /**
     * Strings and null are logged as they are, with null as "null". Other objects go through Gson,
     * and fall back to toString when serializing throws.
     */
    private static String json(Object o) {
        if (o == null || o instanceof String) {
            return String.valueOf(o);
        }
        try {
            return GSON.toJson(o);
        } catch (RuntimeException e) {
            return String.valueOf(o);
        }
    }

    public static void matchInfo(String msg) {
        LogUtils.d(TAG, "matchInfo: " + msg);
    }

    public static void start(boolean isRobot, String pkId) {
        LogUtils.d(TAG, "start: isRobot=" + isRobot + ", pkId=" + pkId);
    }

    public static void rivalNext(String userId, int index) {
        LogUtils.d(TAG, "rivalNext: userId=" + userId + ", index=" + index);
    }

    public static void updateUsers(Object userProgressMap) {
        // Logged as JSON, so the map's contents appear and not just its class name.
        LogUtils.d(TAG, "updateUsers: " + json(userProgressMap));
    }

    public static void sceneEndTime(long sceneEndTime) {
        LogUtils.d(TAG, "sceneEndTime: " + sceneEndTime);
    }

    public static void onHomeKeyPressed() {
        LogUtils.d(TAG, "onHomeKeyPressed");
    }

    public static void onButtonClick(Object data) {
        LogUtils.d(TAG, "onButtonClick: " + json(data));
    }

    public static void lookRightValue(Object right) {
        // Plain toString, not JSON.
        LogUtils.d(TAG, "lookRightValue: " + right);
    }

    public static void uploadPkGame(String pkId) {
        LogUtils.d(TAG, "uploadPkGame: pkId=" + pkId);
    }

    public static void submitGameOnSuccess(int dialogType, String data) {
        LogUtils.d(TAG, "submitGameOnSuccess: dialogType=" + dialogType + ", data=" + data);
    }

    public static void submitGameOnError(RequestFailBean bean) {
        // Logged through the bean's toString.
        LogUtils.d(TAG, "submitGameOnError: " + bean);
    }

    public static void catchPkException(Throwable t) {
        // Writes the throwable once as a line under TAG, then passes it to LogUtils.e as well.
        LogUtils.d(TAG, "catchPkException: " + t);
        LogUtils.e(t);
    }

    public static void nextCptExercise(String pkId, int pattern, String matchId, long sceneEndTime) {
        LogUtils.d(TAG, "nextCptExercise: pkId=" + pkId + ", pattern=" + pattern + ", matchId=" + matchId
                + ", sceneEndTime=" + sceneEndTime);
    }

    public static void nextCptSettlement(Object data) {
        // Unlike onButtonClick, data here is logged with plain toString.
        LogUtils.d(TAG, "nextCptSettlement: " + data);
    }

    public static void nextPkSchoolReport() {
        LogUtils.d(TAG, "nextPkSchoolReport");
    }
}
