package com.xh.abrustu.networkapi;

import com.xh.common.http.requestBean.GetUserInfoReqBean;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * User API: subscription to the weekly tasks, user information, sign-in pop-up and the app's version notes.
 */
public class UserApiImpl extends BaseBrushApiImpl {
    private static volatile UserApiImpl instance;

    public static UserApiImpl getUserApi() {
        if (instance == null) {
            synchronized (UserApiImpl.class) {
                if (instance == null) {
                    instance = new UserApiImpl();
                }
            }
        }
        return instance;
    }

    private String base() {
        return "/api/v1/user/" + getUserId();
    }

    /** The subscription state (status, weeks, whether to show the pop-up). */
    public <T> void getSubscribeStatus(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base() + "/subscribe", null, listener);
    }

    /** Whether the user subscribes (true / false). */
    public <T> void checkSubscribeStatus(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base() + "/subscribe/check", null, listener);
    }

    public <T> void getUserInfo(GetUserInfoReqBean reqBean, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base() + "/info", reqBean, listener);
    }

    /** The sign-in pop-up of the given week. */
    public <T> void signPop(int week, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("week", week);
        getRequest(SERVICE_PLATFORM, base() + "/sign/pop", params, listener);
    }

    /** What is new in the newest version of the app. */
    public <T> void versionDescription(AbstractOnApiListener<T> listener) {
        getRequest(SERVICE_PLATFORM, "/api/v1/app/version/description", null, listener);
    }
}
