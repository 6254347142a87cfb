package com.xh.abrustu.physics.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

/**
 * 知识图谱model
 *
 */

public interface IKnowledgeGraphModel {
    /**
     * Looks up the student's record for one node inside one game record; recordId is matched
     * against the GameId column.
     */
    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long recordId, String nodeId);

    /**
     * 获取一级点的所有子孙级知识点
     * @param bookId
     * @param subject
     * @param version
     * @param ver
     * @param classNo
     * @param stage_type
     * @param firstLevelId
     * @return
     */
    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int bookId, String subject, int version, int ver, int classNo, int stage_type, String firstLevelId);
}
