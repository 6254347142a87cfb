/*
 * Declares the model for one knowledge point's detail screen: fetching its detail over the network
 * and downloading a lecture file.
 */
package com.xh.abrustu.biology.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

public interface IKnowledgePointDetailModel {
    /**
     * The result arrives asynchronously through httpCallBack.
     */
    void refreshKnowledgePointDetail(String nodeId, KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack);
    /**
     * Download progress and outcome are reported through listener.
     */
    void downloadLecture(String title, String demoLecture,ResourceDownloadManager.OnDownLectureFileListener listener);
}
