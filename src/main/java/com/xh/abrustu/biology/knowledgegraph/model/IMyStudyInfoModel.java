/*
 * Declares the data source for the study-info screen. Knowledge trees come from the network
 * through callbacks. Nodes are cached in the local database, scoped by grade, book version,
 * subject, semester, question type and course. Callers can read the cached version to decide
 * whether to refetch.
 */
package com.xh.abrustu.biology.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

public interface IMyStudyInfoModel {
    /**
     * Requests the knowledge tree; the result arrives through httpCallBack.
     */
    void getKnowledgeGraphData(KnowledgeGraphReqBean knowledgeGraphBeanReqBean, RequestCallBack.HttpCallBack httpCallBack);
    /**
     * Requests the knowledge tree for a book; the result arrives through httpCallBack.
     */
    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean knowledgeGraphBeanReqBean, RequestCallBack.HttpCallBack httpCallBack);
    /**
     * Returns the newest cached version for the scope, or 0 when nothing is cached.
     */
    long getDataVersion(int grade, String bookVersionId, int subjectId, int semesterId, int questionType, int inviteCourse);
    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> knowleldgebeanList);
    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int grade, String bookVersionId, int subjectId, int semesterId, int questionType, int inviteCourse);
    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int grade, String bookVersionId, int subjectId, int semesterId, int questionType, int inviteCourse);

    /**
     * Reports whether parentId has at least one child node, not whether it returns one.
     */
    boolean getKnowledgeNodeChild(String parentId);

    /**
     * Looks up the cached copy of the given node in the scope named by query.
     */
    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN,String query);
}
