/*
 * Declares the data access for the study-info knowledge graph. Two methods fetch graph data from
 * the server and answer through HTTP callbacks. The others read and write stored graph nodes,
 * selected by grade, book, version, term, type and unit.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

public interface IMyStudyInfoModel {

    void getKnowledgeGraphData(KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack);

    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack);

    long getDataVersion(int gradeId, String book_id, int version_id, int semester_id, int type, int unit_id);

    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeanNList);

    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeId, String book_id, int version_id, int term_id, int type, int unit_id);

    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeId, String book_id, int version_id, int term_id, int type, int unit_id);

    /**
     * Reports only whether the node has children, not the children themselves.
     */
    boolean getKnowledgeNodeChild(String id);

    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN, String query);
}
