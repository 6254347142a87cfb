/*
 * Forwards knowledge-point work. Detail refreshes go to DepthStudyManagerRequest with the callback
 * passed through unchanged. Lecture downloads go to a newly created ResourceDownloadManager.
 */
package com.xh.abrustu.english.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {
    /**
     * Nothing is returned here; any outcome reaches the caller only through httpCallBack.
     */
    @Override
    public void refreshKnowledgePointDetail(String nodeId, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5749);
        DepthStudyManagerRequest.getDepthStudyNoteDetails(nodeId, reqBean, httpCallBack);
        AppMethodBeat.o(5749);
    }

    /**
     * A new ResourceDownloadManager is made on every call, so calls share no manager instance from
     * this class; progress and results reach onDownloadListener.
     */
    @Override
    public void downloadLecture(String nodeId, String lectureUrl, ResourceDownloadManager.OnDownLectureFileListener onDownloadListener) {
        AppMethodBeat.i(5750);
        //开启下载
        new ResourceDownloadManager().downLectureFile(lectureUrl, onDownloadListener);
        AppMethodBeat.o(5750);
    }
}
