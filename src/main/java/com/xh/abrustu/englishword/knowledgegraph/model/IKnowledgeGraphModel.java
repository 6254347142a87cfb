/*
 * Declares lookups for two things: the knowledge-graph nodes of one first-level branch under a
 * grade, book and semester key, and a student's record for a node and game.
 */
package com.xh.abrustu.englishword.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public interface IKnowledgeGraphModel {
    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(
            int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int chapterKind, int nodeType, String firstLevelId);

    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId);
}
