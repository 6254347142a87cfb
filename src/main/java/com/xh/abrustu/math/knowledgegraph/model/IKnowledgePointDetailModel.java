/*
 * Declares how a knowledge point's detail is loaded. The detail is fetched over HTTP with the
 * result going to a callback, and a lecture file is downloaded with progress reported to a
 * listener.
 */
package com.xh.abrustu.math.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

public interface IKnowledgePointDetailModel {

    void refreshKnowledgePointDetail(String id, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    void downloadLecture(String lectureId, String url, ResourceDownloadManager.OnDownLectureFileListener listener);
}
