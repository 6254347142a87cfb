/*
 * Model contract for one knowledge point: one call requests its detail data, answered through an
 * HTTP callback, the other downloads a lecture file from a URL and reports to a listener.
 */
package com.xh.abrustu.english.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

public interface IKnowledgePointDetailModel {
    void refreshKnowledgePointDetail(String knowledgePointId, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    void downloadLecture(String knowledgePointId, String lectureUrl, ResourceDownloadManager.OnDownLectureFileListener fileListener);
}
