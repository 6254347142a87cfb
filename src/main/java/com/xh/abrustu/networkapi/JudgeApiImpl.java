/*
 * Fetches the current student's judge card from the platform service; when checkUserNotEmpty
 * fails, the listener is handed to noUser and no request is made.
 */
package com.xh.abrustu.networkapi;

import com.xh.common.listener.AbstractOnApiListener;

/**
 * Judge API: the student's judge card of the season.
 */
public class JudgeApiImpl extends BaseBrushApiImpl {
    private static volatile JudgeApiImpl instance;

    public static JudgeApiImpl getJudgeApi() {
        if (instance == null) {
            synchronized (JudgeApiImpl.class) {
                if (instance == null) {
                    instance = new JudgeApiImpl();
                }
            }
        }
        return instance;
    }

    public <T> void judgeInfo(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // The user id sits in the path, so the request reads a per-student resource and passes no
        // parameters.
        getRequest(SERVICE_PLATFORM, "/api/v1/justice/student/" + getUserId() + "/info", null, listener);
    }
}
