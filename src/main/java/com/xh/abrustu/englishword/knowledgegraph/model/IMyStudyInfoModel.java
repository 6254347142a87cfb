/*
 * The data source for the study-info screen. Two remote knowledge-tree requests answer through
 * callbacks. The other methods store and read local knowledge nodes, grouped by a key built from
 * grade, book, semester, chapter-kind and node-type values.
 */
package com.xh.abrustu.englishword.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

public interface IMyStudyInfoModel {
    void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack);

    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack);

    /**
     * Gives the newest stored version for that key, or 0 when no node is stored under it yet.
     */
    long getDataVersion(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int termId, int type);

    void saveKnowledgeNodes(final List<KnowledgeGraphNodeBeanN> nodes);

    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int chapterKind, int nodeType);

    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int chapterKind, int nodeType);

    boolean getKnowledgeNodeChild(String nodeId);

    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN nodeBean,String query);
}
