/*
 * Declares two asynchronous operations for a knowledge point detail view: a server refresh
 * answered through an HTTP callback, and a lecture file download answered through a listener.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

public interface IKnowledgePointDetailModel {

    void refreshKnowledgePointDetail(String limitTime, KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack);

    void downloadLecture(String lectureId, String url, ResourceDownloadManager.OnDownLectureFileListener listener);
}
