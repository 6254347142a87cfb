/*
 * Declares the model behind the knowledge point detail screen. It refreshes detail data through an
 * HTTP callback and downloads a lecture file. Neither method returns data; each result goes to the
 * caller's callback or listener.
 */
package com.xh.abrustu.chemistry.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

public interface IKnowledgePointDetailModel {
    /**
     * 刷新知识点详情
     *
     * @param firstLevelId      一级目录ID
     * @param reqBean           请求参数bean
     * @param httpCallBack      回调
     */
    void refreshKnowledgePointDetail(String firstLevelId, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    void downloadLecture(String id, String url, ResourceDownloadManager.OnDownLectureFileListener listener);
}
