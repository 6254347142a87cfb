/*
 * Serves the knowledge point detail view by handing each call to a shared helper. The refresh goes
 * straight to DepthStudyManagerRequest, and its result arrives later through the HTTP callback.
 * Lecture downloads go through a ResourceDownloadManager, and results arrive through the listener.
 * Neither method returns data itself.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {

    @Override
    public void refreshKnowledgePointDetail(String limitTime, KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5738);
        DepthStudyManagerRequest.getDepthStudyNoteDetails(limitTime, knowledgeGraphReqBean, httpCallBack);
        AppMethodBeat.o(5738);
    }

    @Override
    public void downloadLecture(String lectureId, String url, ResourceDownloadManager.OnDownLectureFileListener listener) {
        AppMethodBeat.i(5739);
        // A new manager is made for each download and not kept, so the listener is the caller's
        // only link to the outcome.
        ResourceDownloadManager resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.downLectureFile(url, listener);
        AppMethodBeat.o(5739);
    }
}
