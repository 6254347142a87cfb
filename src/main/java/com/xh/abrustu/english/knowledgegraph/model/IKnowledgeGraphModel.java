/*
 * Read-only access to stored knowledge-graph data: one call lists graph nodes for a grade,
 * textbook version, subject, stage, term and lecture type under a given node id, the other fetches
 * one student record by game and node id.
 */
package com.xh.abrustu.english.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public interface IKnowledgeGraphModel {
    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeId,
                                                                String version,
                                                                int subjectId,
                                                                int stageId,
                                                                int term,
                                                                int lectureType,
                                                                String parentId);

    /**
     * The shown implementation returns null when no stored record matches both ids.
     */
    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String topicId);
}
