/*
 * Builds the current user's high-school book list path and sends it as a GET on service SA101010
 * with no query bean, handing the answer to the caller's callback.
 */
package com.xh.common.http.requests;

import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.user.UserManager;

/**
 * High-school home page requests: the books the student may use.
 */
public class HighSchoolRequest {

    /**
     * Only static calls are meant to be used, so instances cannot be made.
     */
    private HighSchoolRequest() {
    }

    public static void getBookList(RequestCallBack.HttpCallBack callBack) {
        // The user id is read at call time, so the path follows whichever user UserManager holds
        // at that moment.
        String url = "/api/v1/highSchool/user/" + UserManager.getInstance().getUserId() + "/books";
        HttpBaseReq.requestGet("SA101010", url, null, callBack);
    }
}
