/*
 * Declares the data layer for the study-info screen. Two methods fetch knowledge trees from the
 * server and report through HTTP callbacks; the rest read and write the local knowledge graph node
 * table. The local reads that take grade, subject, source, version, type and book are limited to
 * nodes stored under that same set of values.
 */
package com.xh.abrustu.math.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

public interface IMyStudyInfoModel {
    void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack);

    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack);

    long getDataVersion(int grade, String subjectId, int source, int version, int type, int booktype);

    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodeList);

    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int grade, String subjectId, int source, int version, int type, int book);

    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int grade, String subjectId, int source, int version, int type, int book);

    /**
     * Returns only whether a node with this parent id exists, not the child node itself.
     */
    boolean getKnowledgeNodeChild(String parentId);

    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN, String query);
}
