/*
 * A thin adapter with no state of its own. It forwards detail requests to the depth-study request
 * helper and lecture downloads to a resource download manager.
 */
package com.xh.abrustu.englishword.knowledgegraph.model.impl;

import com.xh.abrustu.englishword.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {

    @Override
    public void refreshKnowledgePointDetail(String url, KnowledgeGraphReqBean bean, RequestCallBack.HttpCallBack callBack) {
        DepthStudyManagerRequest.getDepthStudyNoteDetails(url, bean, callBack);
    }

    @Override
    public void downloadLecture(String nodeId, String url, ResourceDownloadManager.OnDownLectureFileListener listener) {

        // A fresh manager is created on every call. The caller learns the outcome only through the
        // listener, since this method returns nothing.
        new ResourceDownloadManager().downLectureFile(url, listener);
    }
}
