/*
 * Implements the detail model by passing work to shared request and download helpers. Both methods
 * return nothing; the result reaches the supplied callback or listener.
 */
package com.xh.abrustu.chemistry.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {

    @Override
    public void refreshKnowledgePointDetail(String firstLevelId, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5699);
        // Passes the first-level id and request bean straight to the detail request, whose
        // response goes to httpCallBack.
        DepthStudyManagerRequest.getDepthStudyNoteDetails(firstLevelId, reqBean, httpCallBack);
        AppMethodBeat.o(5699);
    }

    @Override
    public void downloadLecture(String id, String url, ResourceDownloadManager.OnDownLectureFileListener listener) {
        AppMethodBeat.i(5701);
        // A new ResourceDownloadManager is created on each call, so this model holds no manager
        // between downloads. Only url and listener are passed to it.
        ResourceDownloadManager manager = new ResourceDownloadManager();
        manager.downLectureFile(url, listener);
        AppMethodBeat.o(5701);
    }
}
