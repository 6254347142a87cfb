/*
 * Declares the read contract for the knowledge graph screen. It lists the child nodes of one
 * top-level node within a filter scope, and finds one student's progress record for a node in a
 * game.
 */
package com.xh.abrustu.math.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public interface IKnowledgeGraphModel {

    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int grade, String subject, int source, int version, int type,
                                                                   int booktype, String thirdLevel);

    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId);
}
