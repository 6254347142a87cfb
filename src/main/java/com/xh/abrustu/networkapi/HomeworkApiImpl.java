/*
 * Requests the current user's homework red-dot count from the platform service through the shared
 * GET helper, after checking that a user is present; without a user the listener goes to noUser
 * and nothing is sent.
 */
package com.xh.abrustu.networkapi;

import com.xh.common.listener.AbstractOnApiListener;

/**
 * Homework API: the count of new homework (the red dot of the main page).
 */
public class HomeworkApiImpl extends BaseBrushApiImpl {
    /**
     * volatile so that the double-checked lock in getHomeworkApi never hands another thread a
     * partly built instance.
     */
    private static volatile HomeworkApiImpl instance;

    public static HomeworkApiImpl getHomeworkApi() {
        if (instance == null) {
            synchronized (HomeworkApiImpl.class) {
                if (instance == null) {
                    instance = new HomeworkApiImpl();
                }
            }
        }
        return instance;
    }

    public <T> void redDot(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, "/api/v1/homework/user/" + getUserId() + "/redDot", null, listener);
    }
}
