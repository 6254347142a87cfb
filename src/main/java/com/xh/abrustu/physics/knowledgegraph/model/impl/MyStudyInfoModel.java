/*
 * Serves the study-info screen from two sources. Requests for the administrative and textbook
 * knowledge trees go over the network through DepthStudyManagerRequest, with results delivered to
 * the caller's callback. The other methods read and write knowledge nodes in the local greenDAO
 * table, where nodes are grouped by a query string built from book, subject, version, class and
 * stage values. Most reads skip rows whose Deleted is not 0.
 */
package com.xh.abrustu.physics.knowledgegraph.model.impl;

import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.physics.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.DepthStudyManagerRequest;
import com.xh.common.util.Utils;

import java.util.List;

/**
 * 知识点model
 */

public class MyStudyInfoModel implements IMyStudyInfoModel {
    @Override
    public void getKnowledgeGraphData(KnowledgeGraphReqBean req, RequestCallBack.HttpCallBack callBack) {
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(req, callBack);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean req, RequestCallBack.HttpCallBack callBack) {
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(req, callBack);
    }

    @Override
    public long getDataVersion(int bookId, String subjectKey, int version, int ver, int classNo, int stage_type) {
        // Sorting by Version descending and keeping one row yields the highest stored version;
        // e.g. rows with versions 3 and 5 give 5.
        String query = KnowledgeGraphNodeBeanN.getQueryString(bookId, subjectKey, version, ver, classNo, stage_type);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version)
                .limit(1).list();
        // Returns 0 when nothing is stored yet for this combination.
        if (Utils.isListEmpty(nodeBeans)) {
            return 0;
        }
        return nodeBeans.get(0).getVersion();
    }

    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodeBeanList) {
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(nodeBeanList);
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int bookId, String subject, int version, int ver, int classNo, int stage_type) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(bookId, subject, version, ver, classNo, stage_type);
        // Only level-1 nodes are returned; no sort order is set, so rows come back in the
        // database's default order.
        List<KnowledgeGraphNodeBeanN> queryBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .list();
        return queryBeans;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int bookId, String subject, int version, int ver, int classNo, int stage_type) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(bookId, subject, version, ver, classNo, stage_type);
        // Returns every non-deleted node of the combination at all levels, with no ordering
        // applied.
        List<KnowledgeGraphNodeBeanN> queryBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .list();
        return queryBeans;
    }

    @Override
    public boolean getKnowledgeNodeChild(String nodeId) {
        // limit(1) is enough because only existence matters. The match is on ParentId alone, so a
        // child stored under any query combination counts.
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(nodeId),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .limit(1).list();
        return !Utils.isListEmpty(nodeBeans);
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN nodeBean, String query) {
        // Matching on both id and query separates the same node id stored under different
        // combinations. nodeBean must be non-null because getId() is called on it, and null is
        // returned when no row matches.
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(nodeBean.getId()),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .limit(1).list();
        if (!Utils.isListEmpty(nodeBeans)) {
            return nodeBeans.get(0);
        }
        return null;
    }


}
