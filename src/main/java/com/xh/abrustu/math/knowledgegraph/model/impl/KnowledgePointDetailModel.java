/*
 * Forwards detail-page requests to shared helpers: the detail fetch goes to
 * DepthStudyManagerRequest with the caller's callback, and lecture downloads go to a
 * ResourceDownloadManager. Both methods return void, so results arrive only through the callback
 * or listener the caller supplies.
 */
package com.xh.abrustu.math.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {

    @Override
    public void refreshKnowledgePointDetail(String id, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5748);
        // The id and request bean are passed through unchanged, and success or failure reaches
        // httpCallBack rather than being returned.
        DepthStudyManagerRequest.getDepthStudyNoteDetails(id, reqBean, httpCallBack);
        AppMethodBeat.o(5748);
    }

    @Override
    public void downloadLecture(String lectureId, String url, ResourceDownloadManager.OnDownLectureFileListener listener) {
        AppMethodBeat.i(5749);
        // A new manager is built for each download and not kept, so nothing here can cancel or
        // query it later; completion reaches the caller only through listener.
        ResourceDownloadManager manager = new ResourceDownloadManager();
        manager.downLectureFile(url, listener);
        AppMethodBeat.o(5749);
    }

}
