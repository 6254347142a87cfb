package com.xh.abrustu.chinese.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

/**
 * 我的学情知识点
 */
public interface IMyStudyInfoModel {

    /**
     * 获取一级节点数据
     *
     * @param gradeId   年级
     * @param subjectId 科目
     * @param versionId 版本index
     * @param termId    学期
     * @param ghoType   教材类型 0:教材内 1:教材外
     * @param unitId    版本index 教材内(1级),版本index 教材外(0级)
     * @return 知识树对象集合
     */
    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeId, String subjectId, int versionId, int termId, int ghoType, int unitId);

    /**
     * 获取指定条件下的所有节点数据
     *
     * @param gradeId    年级
     * @param subjectId  科目
     * @param versionIndex 版本
     * @param termId     学期
     * @param ghoType    教材类型 0:教材内 1:教材外
     * @param unitId     链接id,教材内-版本index,教材外-自定义知识点库id
     * @return 知识树对象集合
     */
    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeId, String subjectId, int versionIndex, int termId, int ghoType, int unitId);

    /**
     * 获取节点数据版本
     *
     * @param gradeId    年级
     * @param subjectId  科目
     * @param versionIndex 版本index
     * @param termId     学期
     * @param ghoType    教材类型 0:教材内 1:教材外
     * @param unitId     教材内:正常版本index;教材外:自定义教材细分index
     * @return 最新的数据版本，无数据时为0
     */
    long getDataVersion(int gradeId, String subjectId, int versionIndex, int termId, int ghoType, int unitId);

    /**
     * 获取知识点树的所有节点数据
     *
     * @param knowledgeParam 请求数据
     * @param callback       接口回调
     */
    void getKnowledgeGraphData(KnowledgeGraphReqBean knowledgeParam, RequestCallBack.HttpCallBack callback);

    /**
     * 获取教材树的所有节点数据
     *
     * @param graphParam 请求数据
     * @param callback   接口响应回调
     */
    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean graphParam, RequestCallBack.HttpCallBack callback);

    /**
     * 保存知识点到数据库
     *
     * @param nodeBeans 知识点集合
     */
    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodeBeans);


    /**
     * 判断指定节点的子节点是否存在
     *
     * @param parentId 父节点id
     * @return 是否有子节点
     */
    boolean getKnowledgeNodeChild(String parentId);

    /**
     * 查询单个知识点
     *
     * @param nodeBean         知识点bean
     * @param knowledgeTreeKey 当前的知识树key
     * @return 查询到的知识点，不存在时为null
     */
    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN nodeBean, String knowledgeTreeKey);
}
