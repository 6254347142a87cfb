/*
 * Declares the two remote actions behind a knowledge-point detail page: requesting the point's
 * details from a URL and downloading its lecture file. Both actions report back through callbacks.
 */
package com.xh.abrustu.englishword.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

public interface IKnowledgePointDetailModel {
    void refreshKnowledgePointDetail(String url, KnowledgeGraphReqBean map, RequestCallBack.HttpCallBack callBack);

    void downloadLecture(String nodeId, String url, ResourceDownloadManager.OnDownLectureFileListener listener);
}
