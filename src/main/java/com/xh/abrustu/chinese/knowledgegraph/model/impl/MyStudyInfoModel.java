/*
 * Serves the study-info knowledge tree from two sources: network requests through
 * DepthStudyManagerRequest, whose results reach the caller's callback, and the local knowledge
 * node table. Each table query except getKnowledgeNodeChild filters on the Query tree key.
 * getDataVersion, getLevel1KnowledgeBeanFromDB and getAllKnowledgeBeanFromDB build that key with
 * KnowledgeGraphNodeBeanN.getQueryString from the six filters. Nodes stored by saveKnowledgeNodes
 * are found again only when their key matches. The list queries skip rows whose Deleted is not 0.
 * The version lookup and the single-node lookup do not.
 */
package com.xh.abrustu.chinese.knowledgegraph.model.impl;

import com.xh.abrustu.chinese.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.util.Utils;

import java.util.List;

public class MyStudyInfoModel implements IMyStudyInfoModel {

    public MyStudyInfoModel() {

    }

    @Override
    public void getKnowledgeGraphData(KnowledgeGraphReqBean knowledgeParam, RequestCallBack.HttpCallBack callback) {
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(knowledgeParam, callback);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean graphParam, RequestCallBack.HttpCallBack callback) {
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(graphParam, callback);
    }

    @Override
    public long getDataVersion(int gradeId, String subjectId, int versionIndex, int termId, int ghoType, int unitId) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, subjectId, versionIndex, termId, ghoType, unitId);
        // Sorting by Version descending and keeping one row yields the highest stored version,
        // deleted rows included. For example, rows with versions 3, 7 and 5 give 7, and an empty
        // tree gives 0.
        List<KnowledgeGraphNodeBeanN> nodeList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version).limit(1).list();
        return Utils.isListEmpty(nodeList) ? 0 : nodeList.get(0).getVersion();
    }

    /**
     * insertOrUpdate replaces rows that share a primary key, so saving a refetched tree updates
     * existing nodes instead of failing on them.
     */
    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodeBeans) {
        //存到本地数据库
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(nodeBeans);
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeId, String subjectId, int versionIndex, int termId, int ghoType, int unitId) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, subjectId, versionIndex, termId, ghoType, unitId);
        // Only level-1 nodes are returned, with no sort order, so they come back in table order.
        return DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1)
                        , KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                        , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeId, String subjectId, int versionIndex, int termId, int ghoType, int unitId) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, subjectId, versionIndex, termId, ghoType, unitId);
        // No level filter or ordering is applied; callers receive every live node of the tree in
        // table order.
        return DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
    }

    @Override
    public boolean getKnowledgeNodeChild(String parentId) {
        // limit(1) suffices because only existence matters. The parent is not narrowed by tree
        // key, so a live child in any tree counts.
        List<KnowledgeGraphNodeBeanN> nodeChildren = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(
                KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(parentId)
                , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).limit(1).list();
        return !Utils.isListEmpty(nodeChildren);
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN nodeBean, String knowledgeTreeKey) {
        // nodeBean must be non-null because getId() is called on it. Here the key is passed in
        // ready-made rather than built from filters.
        List<KnowledgeGraphNodeBeanN> nodeList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(nodeBean.getId())
                        , KnowledgeGraphNodeBeanNDao.Properties.Query.eq(knowledgeTreeKey)).limit(1).list();
        return Utils.isListEmpty(nodeList) ? null : nodeList.get(0);
    }
}
