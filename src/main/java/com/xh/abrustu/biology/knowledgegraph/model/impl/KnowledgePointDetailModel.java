/*
 * Passes detail requests to the depth-study request helper and lecture downloads to the resource
 * download manager. Holds no state of its own.
 */
package com.xh.abrustu.biology.knowledgegraph.model.impl;

import com.xh.abrustu.biology.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel  implements IKnowledgePointDetailModel{
    @Override
    public void refreshKnowledgePointDetail(String nodeId, KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        // Runs asynchronously; the response reaches the caller only through httpCallBack.
        DepthStudyManagerRequest.getDepthStudyNoteDetails(nodeId,knowledgeGraphReqBean,httpCallBack);
    }

    @Override
    public void downloadLecture(String title, String path,  ResourceDownloadManager.OnDownLectureFileListener listener) {
        // A new download manager is created for each call, so no download state is shared between
        // calls.
        ResourceDownloadManager resourceDownloadManager = new ResourceDownloadManager();
        // Only the path is passed to the download; progress and completion are reported to
        // listener.
        resourceDownloadManager.downLectureFile(path, listener);
    }
}
