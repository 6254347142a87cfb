/*
 * Declares the local-database reads for the knowledge graph: one student progress row for a game
 * and node, and the ordered nodes of one tree under a root.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public interface IKnowledgeGraphModel {

    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId);

    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeId, String book_id, int version_id, int term_id, int type, int unit_id, String root_id);
}
