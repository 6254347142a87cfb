/*
 * Acts as the model for the knowledge-point detail screen and keeps no state between calls. The
 * refresh request goes straight to DepthStudyManagerRequest with the caller's callback, and a
 * lecture download is handed to a ResourceDownloadManager. Results reach the caller only through
 * the supplied callback and listener.
 */
package com.xh.abrustu.physics.knowledgegraph.model.impl;

import com.xh.abrustu.physics.knowledgegraph.model.IKnowledgePointDetailModel;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.managers.ResourceDownloadManager;

/**
 * 知识点详情model
 */

public class KnowledgePointDetailModel implements IKnowledgePointDetailModel {
    @Override
    public void refreshKnowledgePointDetail(String knowledgePointid, KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        DepthStudyManagerRequest.getDepthStudyNoteDetails(knowledgePointid,knowledgeGraphReqBean,httpCallBack);
    }

    /**
     * 下载知识点详情讲义文件
     * @param zipUrl      zip包的下载地址
     * @param pngName     zip解压后的主文件名，一般是abc.png或者abc.html这样的命名
     * @param onDownLectureFileListener   下载监听器
     */
    @Override
    public void downloadLecture(String zipUrl, String pngName, ResourceDownloadManager.OnDownLectureFileListener onDownLectureFileListener) {
        // Each download call creates a new manager instance rather than sharing one across calls.
        ResourceDownloadManager resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.downLectureFile(pngName ,onDownLectureFileListener);

    }
}
