package com.xh.abrustu.physics.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

/**
 * 知识点详情model
 *
 */

public interface IKnowledgePointDetailModel {
    /**
     * 刷新节点的知识点
     * @param knowledgePointid：当前课程，节点id
     * @param knowledgeGraphReqBean：节点数据
     * @param httpCallBack
     */
    void refreshKnowledgePointDetail(String knowledgePointid, KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack);
    /**
     * 下载讲义文件
     * @param zipUrl      zip包的下载地址
     * @param pngName     zip解压后的主文件名，一般是abc.html这样的命名
     * @param onDownLectureFileListener   下载监听器
     */
    void downloadLecture(String zipUrl, String pngName, ResourceDownloadManager.OnDownLectureFileListener onDownLectureFileListener);
}
