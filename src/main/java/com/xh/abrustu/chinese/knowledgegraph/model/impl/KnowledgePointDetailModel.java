/*
 * Passes knowledge-point detail work to shared helpers, keeping no state of its own. Detail
 * refreshes go to DepthStudyManagerRequest, which reports through the caller's callback. Lecture
 * files are fetched by ResourceDownloadManager, which reports progress to the given listener.
 */
package com.xh.abrustu.chinese.knowledgegraph.model.impl;

import com.xh.abrustu.chinese.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {

    public KnowledgePointDetailModel() {

    }

    @Override
    public void refreshKnowledgePointDetail(String game_id, KnowledgeGraphReqBean knowledgeParam, RequestCallBack.HttpCallBack callBack) {
        DepthStudyManagerRequest.getDepthStudyNoteDetails(game_id, knowledgeParam, callBack);
    }

    @Override
    public void downloadLecture(String nodeId, String lectureAddress, ResourceDownloadManager.OnDownLectureFileListener listener) {
        // A new ResourceDownloadManager is created on each call. Only the lecture address and the
        // listener are passed on to it.
        new ResourceDownloadManager().downLectureFile(lectureAddress, listener);
    }

}
