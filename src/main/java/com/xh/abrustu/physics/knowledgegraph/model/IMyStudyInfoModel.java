package com.xh.abrustu.physics.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

/**
 * 我的学习信息model
 *
 */

public interface IMyStudyInfoModel {
    /**
     * 获取行政知识树
     * @param req
     */
    void getKnowledgeGraphData(KnowledgeGraphReqBean req, RequestCallBack.HttpCallBack callBack);

    /**
     * 获取教材知识树
     * @param req
     */
    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean req, RequestCallBack.HttpCallBack callBack);

    /**
     * 获取数据版本
     * @param bookId
     * @param subjectKey
     * @param version
     * @param ver
     * @param classNo
     * @param stage_type
     * @return
     */
    long getDataVersion(int bookId, String subjectKey, int version, int ver, int classNo, int stage_type);

    /**
     * 储存知识点
     * @param nodeBeanList
     */
    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodeBeanList);

    /**
     * 获取一级知识点
     * @param bookId
     * @param subject
     * @param version
     * @param ver
     * @param classNo
     * @param stage_type
     * @return
     */
    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int bookId, String subject, int version, int ver, int classNo, int stage_type);

    /**
     * 获取所有知识点
     * @param bookId
     * @param subject
     * @param version
     * @param ver
     * @param classNo
     * @param stage_type
     * @return
     */
    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int bookId, String subject, int version, int ver, int classNo, int stage_type);

    /**
     * 判断此知识点是否存在子节点
     * @param nodeId
     * @return
     */
    boolean getKnowledgeNodeChild(String nodeId);

    /**
     * 通过id 以及query查询一个 已储存的知识点
     * @param nodeBean
     * @param query
     * @return
     */
    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN nodeBean, String query);
}
