package com.xh.abrustu.chemistry.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

/**
 * Local database reads for the knowledge graph screen. The implementation runs its queries on the
 * calling thread and returns the rows directly.
 */
public interface IKnowledgeGraphModel {

    /**
     * 根据知识点节点ID和游戏ID获取学生节点相关数据
     * @param gameId 游戏ID
     * @param firstLevelId 知识点节点ID
     * @return 学生节点数据实体
     */
    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String firstLevelId);

    /**
     * 获取对应的节点信息
     * @param versionType 版本类型
     * @param version 版本ID
     * @param grade 年级
     * @param subject 学科
     * @param semester 学期
     * @param ranges 范围
     * @param firstLevelId 一级目录ID
     * @return 知识点节点数据列表
     */
    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int versionType, String version, int grade, int subject, int semester, int ranges, String firstLevelId);
}
