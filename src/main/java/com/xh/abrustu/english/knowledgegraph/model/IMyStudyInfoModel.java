/*
 * Model contract for the study-info knowledge graph with two sources. HTTP tree requests answer
 * through a callback. The local node table can be written in bulk and read by the grade, textbook
 * version, subject, stage, term and lecture type filter, by level, by parent or by single node.
 */
package com.xh.abrustu.english.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

public interface IMyStudyInfoModel {
    void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Gives the newest stored data version for the filter, or 0 when nothing is stored.
     */
    long getDataVersion(int gradeId,
                        String version,
                        int subjectId,
                        int stageId,
                        int term,
                        int lectureType);

    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodes);

    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeId, String version, int subjectId, int stageId, int term, int type);

    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeId,
                                                            String version,
                                                            int subjectId,
                                                            int stageId,
                                                            int term,
                                                            int lectureId);

    /**
     * Despite the getter-style name, returns whether the node has at least one child.
     */
    boolean getKnowledgeNodeChild(String nodeId);

    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN node, String requestQuery);
}
