/*
 * Backs the study info screen. Two methods forward tree requests to DepthStudyManagerRequest and
 * report through callbacks; the rest read or write the local knowledge graph node table
 * synchronously. Stored nodes are split by a Query key that KnowledgeGraphNodeBeanN.getQueryString
 * builds from six filter values, so a read must use the same values that were used when the nodes
 * were saved. Most reads skip rows flagged Deleted, but getDataVersion and
 * querySingleKnowledgeNode do not.
 */
package com.xh.abrustu.chemistry.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.knowledgegraph.model.IMyStudyInfoModel;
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

    @Override
    public void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5708);
        // Returns before the tree arrives; the callback receives the response.
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(reqBean, httpCallBack);
        AppMethodBeat.o(5708);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5710);
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(reqBean, httpCallBack);
        AppMethodBeat.o(5710);
    }

    /**
     * 获取知识点图谱数据的最新版本
     */
    @Override
    public long getDataVersion(int versionType, String version, int grade, int subject, int semester, int range) {
        AppMethodBeat.i(5712);
        String query = KnowledgeGraphNodeBeanN.getQueryString(versionType, version, grade, subject, semester, range);
        // Sorting by Version descending and taking one row gives the highest version stored for
        // this key, deleted rows included. For example, rows at versions 3 and 7 give 7.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version)
                .limit(1).list();
        // A return of 0 means no node is stored for this key. Both branches must call
        // AppMethodBeat.o before they return.
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(5712);
            return 0;
        } else {
            AppMethodBeat.o(5712);
            return list.get(0).getVersion();
        }
    }

    /**
     * 保存知识点节点
     */
    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> knowledgeGraphBeanList) {
        AppMethodBeat.i(5714);
        // Hands the whole list to the table in one insertOrUpdate call. Nodes must already carry
        // their Query key, because every read here except getKnowledgeNodeChild filters on it.
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(knowledgeGraphBeanList);
        AppMethodBeat.o(5714);
    }

    /**
     * 获取一级考点
     */
    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int version, String versionId, int grade, int subject, int semester, int ranges) {
        AppMethodBeat.i(5715);
        String query = KnowledgeGraphNodeBeanN.getQueryString(version, versionId, grade, subject, semester, ranges);
        // Reads level 1 rows under this key that are not deleted. No ordering is applied, so the
        // order is whatever the database returns.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable()
                .queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1)
                        , KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                        , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
        AppMethodBeat.o(5715);
        return beanList;
    }

    /**
     * 获取所有考点
     */
    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int versionType, String version, int grade, int subject, int semester, int range) {
        AppMethodBeat.i(5716);
        String query = KnowledgeGraphNodeBeanN.getQueryString(versionType, version, grade, subject, semester, range);
        // Same filter as the level 1 read without the Level condition, so it returns nodes of
        // every level for this key, unordered.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable()
                .queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                        , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
        AppMethodBeat.o(5716);
        return beanList;
    }

    /**
     * 该知识点是否有孩子节点
     */
    @Override
    public boolean getKnowledgeNodeChild(String id) {
        AppMethodBeat.i(5717);
        // limit(1) stops at the first child, because only existence matters. Deleted children do
        // not count, and children match across all query keys because there is no Query condition.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable()
                .queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(id)
                        , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).limit(1).list();
        AppMethodBeat.o(5717);
        return !Utils.isListEmpty(beanList);
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN beanN, String query) {
        AppMethodBeat.i(5718);
        // beanN must not be null, since its id is read. Matching on both id and key picks the copy
        // stored under this query when the same id exists under several keys.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable()
                .queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(beanN.getId()),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .limit(1)
                .list();
        // Stays null when no row matches, and callers must handle that.
        KnowledgeGraphNodeBeanN newBeanN = null;
        if (!Utils.isListEmpty(list)) {
            newBeanN = list.get(0);
        }
        AppMethodBeat.o(5718);
        return newBeanN;
    }
}
