package com.xh.abrustu.math.main.callback;

import android.text.TextUtils;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.PaperDBManager;

/**
 * Takes the ids of the user's teachers (the "teacherIds" section of the user's configuration, a
 * JSON list): success stores the list's text under {@link #KEY_TEACHER_IDS}, then hands it on to
 * the given callback, if any. This copy stands for all subjects.
 */
public class GetTeatchIdsCallback implements RequestCallBack.HttpCallBack {

    public static final String KEY_TEACHER_IDS = "teacherIds";

    private final RequestCallBack.HttpCallBack next;

    public GetTeatchIdsCallback(RequestCallBack.HttpCallBack next) {
        this.next = next;
    }

    @Override
    public void success(String body) {
        if (!TextUtils.isEmpty(body) && !"null".equals(body)) {
            PaperDBManager.writeString(KEY_TEACHER_IDS, body);
        }
        if (next != null) {
            next.success(body);
        }
    }

    @Override
    public void failed(RequestFailBean requestFailBean) {
        if (next != null) {
            next.failed(requestFailBean);
        }
    }
}
