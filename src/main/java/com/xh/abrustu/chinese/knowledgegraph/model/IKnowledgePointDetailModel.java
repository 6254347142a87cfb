package com.xh.abrustu.chinese.knowledgegraph.model;

import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.managers.ResourceDownloadManager;

/**
 * 知识点详情页面数据层
 */
public interface IKnowledgePointDetailModel {

    /**
     * 获取知识点详情
     *
     * @param game_id        在线机构id
     * @param knowledgeParam 请求知识点
     * @param callBack       回调
     */
    void refreshKnowledgePointDetail(String game_id, KnowledgeGraphReqBean knowledgeParam, RequestCallBack.HttpCallBack callBack);

    /**
     * 下载PPT
     *
     * @param nodeId         知识点节点
     * @param lectureAddress PPT地址
     * @param listener       加载监听器
     */
    void downloadLecture(String nodeId, String lectureAddress, ResourceDownloadManager.OnDownLectureFileListener listener);

}
