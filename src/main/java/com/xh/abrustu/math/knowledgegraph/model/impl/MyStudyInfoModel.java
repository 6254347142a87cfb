/*
 * Serves the study-info screen with two kinds of data access. Network fetches of knowledge trees
 * are forwarded to DepthStudyManagerRequest. The local node table is read and written through
 * greenDAO. Each local read that takes grade, subject, source, version, type and book first turns
 * them into a scope key with KnowledgeGraphNodeBeanN.getQueryString and filters on the Query
 * column, so rows saved under one scope never appear in another. Most reads also skip rows whose
 * Deleted flag is nonzero; getDataVersion and querySingleKnowledgeNode do not.
 */
package com.xh.abrustu.math.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.math.knowledgegraph.model.IMyStudyInfoModel;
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
    public void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        AppMethodBeat.i(5750);
        // Nothing is stored here; the fetched nodes reach the local table only through a separate
        // saveKnowledgeNodes call.
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(reqBean, callBack);
        AppMethodBeat.o(5750);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        AppMethodBeat.i(5751);
        // Forwards in the same way, but for the book-based tree described by a
        // BookKnowledgeGraphReqBean.
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(reqBean, callBack);
        AppMethodBeat.o(5751);
    }

    @Override
    public long getDataVersion(int grade, String subjectId, int source, int version, int type, int booktype) {
        AppMethodBeat.i(5752);
        // A scope with no stored rows reports version 0.
        long dataVersion = 0;
        String query = KnowledgeGraphNodeBeanN.getQueryString(grade, subjectId, source, version, type, booktype);
        // Sorting by Version descending and taking one row gives the highest stored version; for
        // example, rows with versions 3, 7 and 5 give 7. Deleted rows are included, so a deleted
        // node can still set the maximum.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version)
                .limit(1).list();
        if (!Utils.isListEmpty(list)) {
            dataVersion = list.get(0).getVersion();
        }
        AppMethodBeat.o(5752);
        return dataVersion;
    }

    @Override
    public void saveKnowledgeNodes(final List<KnowledgeGraphNodeBeanN> nodeList) {
        AppMethodBeat.i(5753);
        // The whole list is written in one call. Each node's own Query value decides its scope, so
        // a node is found by the reads below only if it carries the key from getQueryString.
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(nodeList);
        AppMethodBeat.o(5753);
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int grade, String subjectId, int source, int version, int type, int book) {
        AppMethodBeat.i(5754);
        String query = KnowledgeGraphNodeBeanN.getQueryString(grade, subjectId, source, version, type, book);
        // Level = 1 keeps only the top-level nodes of the scope; no ordering is requested, so the
        // list is in whatever order the database returns it.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(
                KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1),
                KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
        ).list();
        AppMethodBeat.o(5754);
        return list;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int grade, String subjectId, int source, int version, int type, int book) {
        AppMethodBeat.i(5755);
        String query = KnowledgeGraphNodeBeanN.getQueryString(grade, subjectId, source, version, type, book);
        // Uses the same scope and Deleted filters as the level-1 read but has no level filter,
        // giving every live node at all levels, unordered.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(
                KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
        ).list();
        AppMethodBeat.o(5755);
        return list;
    }

    @Override
    public boolean getKnowledgeNodeChild(String parentId) {
        AppMethodBeat.i(5756);
        // ParentId is matched with no scope key, so a child stored under another scope also
        // counts; limit(1) stops at the first hit because only existence matters.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(
                KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(parentId),
                KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
        ).limit(1).list();
        boolean hasChild = !Utils.isListEmpty(list);
        AppMethodBeat.o(5756);
        return hasChild;
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN, String query) {
        AppMethodBeat.i(5757);
        // knowledgeGraphNodeBeanN must not be null because its getId() is read. The node is
        // matched by id plus the given query key, and Deleted is not checked.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(
                KnowledgeGraphNodeBeanNDao.Properties.Id.eq(knowledgeGraphNodeBeanN.getId()),
                KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
        ).limit(1).list();
        if (!Utils.isListEmpty(list)) {
            KnowledgeGraphNodeBeanN bean = list.get(0);
            // Both branches call o before returning so the trace opened by i is closed on either
            // path; null means that id has no row in that scope.
            AppMethodBeat.o(5757);
            return bean;
        } else {
            AppMethodBeat.o(5757);
            return null;
        }
    }
}
