package com.xh.abrustu.math.main.callback;

import android.text.TextUtils;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.PaperDBManager;

/**
 * Takes the knowledge-tree (dynamic book) section of the user's configuration: success stores
 * the section's JSON text, then hands it on to the given callback, if any. This copy stands for
 * all subjects.
 */
public class GetKnowledgeTreeConfigCallback implements RequestCallBack.HttpCallBack {

    private final RequestCallBack.HttpCallBack next;

    public GetKnowledgeTreeConfigCallback(RequestCallBack.HttpCallBack next) {
        this.next = next;
    }

    @Override
    public void success(String body) {
        // An empty section keeps the configuration stored before.
        if (!TextUtils.isEmpty(body) && !"null".equals(body)) {
            PaperDBManager.writeString(PaperDBManager.KEY_KNOWLEDGE_TREE_CONFIG, body);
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
