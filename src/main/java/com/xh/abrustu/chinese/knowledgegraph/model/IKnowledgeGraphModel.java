package com.xh.abrustu.chinese.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

/**
 * Contract for local database lookups behind the knowledge tree. The shown implementation queries
 * tables synchronously, so each call blocks the thread it is made on.
 */
public interface IKnowledgeGraphModel {

    /**
     * 根据当前节点查询关联的学生信息
     *
     * @param gameId 在线机构id
     * @param nodeId 当前节点
     * @return 学生节点对象
     */
    StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId);

    /**
     * 返回知识点树数据列表
     *
     * @param gradeId    年级
     * @param subjectId  科目
     * @param versionId  版本
     * @param termId     学期
     * @param ghoType    教材类型 0:教材内;1:教材外
     * @param unitId     链接id,教材内:版本index;教材外:自定义知识点库index
     * @param firstLevel 一级节点的id
     * @return  知识树对象集合
     */
    List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeId, String subjectId, int versionId, int termId, int ghoType,
                                                                int unitId, String firstLevel);
}
