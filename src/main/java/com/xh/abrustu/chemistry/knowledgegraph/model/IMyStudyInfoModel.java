/*
 * Declares the data operations for the study info screen. Two server fetches of knowledge graph
 * trees report through HTTP callbacks, and the other methods read and write knowledge graph nodes
 * in the local database. Most database methods take the same six filter values (version type,
 * version, grade, subject, semester, range), which select one slice of the stored nodes.
 */
package com.xh.abrustu.chemistry.knowledgegraph.model;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

import java.util.List;

public interface IMyStudyInfoModel {
    /**
     * 知识点图谱数据
     */
    void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Book-based version of the tree fetch, which takes a BookKnowledgeGraphReqBean; the response
     * arrives through the callback.
     */
    void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取知识点图谱数据的最新版本
     */
    long getDataVersion(int versionType, String version, int grade, int subject, int semester, int range);

    /**
     * 保存知识点节点
     */
    void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> list);

    /**
     * 获取一级考点
     */
    List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int version, String versionId, int grade, int subjectType, int semester, int range);

    /**
     * 获取所有考点
     */
    List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int version, String versionId, int grade, int subjectType, int semester, int range);

    /**
     * 该知识点是否有孩子节点
     *
     * @param id 知识点id
     */
    boolean getKnowledgeNodeChild(String id);

    /**
     * Looks up the stored node that has beanN's id under the given query key.
     */
    KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN beanN, String query);
}
