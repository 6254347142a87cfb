/*
 * Declares the local-database queries for the knowledge graph: a student's progress record on one
 * node, and the ordered descendants of one first-level node.
 */
package com.xh.abrustu.biology.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public interface IKnowledgeGraphModel {

    /**
     * 获取当前正在学习的知识点
     */
    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long studentId, String nodeId);

    /**
     * Returns the nodes under firstLevelId within the scope built from the grade, book, subject,
     * semester, type and course values.
     */
    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int grade, String bookVersionId, int subjectId, int semester, int questionType, int inviteCourser, String firstLevelId);
}
