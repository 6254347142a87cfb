package com.xh.common.http.requests;

import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.user.UserManager;

/**
 * The user's configuration (version 3): dynamic book configuration, the teachers' ids and the
 * other switches the server keeps for the user.
 */
public class ConfigManagerRequest {

    private ConfigManagerRequest() {
    }

    public static void getConfigInfoV3(RequestCallBack.HttpCallBack callBack) {
        String url = "/api/v3/config/user/" + UserManager.getInstance().getUserId();
        HttpBaseReq.requestGet("SA101010", url, null, callBack);
    }
}
