/*
 * Backs the study-info knowledge graph with two sources. Server fetches go through
 * DepthStudyManagerRequest and answer through HTTP callbacks; local reads and writes go through
 * the knowledge-node table in DBUtil. Most filtered reads compare the Query column against
 * KnowledgeGraphNodeBeanN.getQueryString built from the six filters. Data saved under one grade,
 * book, version, term, type and unit is read back only with those same values. getDataVersion
 * reports the highest stored version for a filter.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.IMyStudyInfoModel;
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
    public void getKnowledgeGraphData(KnowledgeGraphReqBean knowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5740);
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(knowledgeGraphReqBean, httpCallBack);
        AppMethodBeat.o(5740);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5741);
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(bookKnowledgeGraphReqBean, httpCallBack);
        AppMethodBeat.o(5741);
    }

    @Override
    public long getDataVersion(int gradeId, String book_id, int version_id, int semester_id, int type, int unit_id) {
        AppMethodBeat.i(5742);
        // semester_id takes the term position in the query string, the same slot the other reads
        // fill with term_id.
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, book_id, version_id, semester_id, type, unit_id);
        // Sorting by Version descending and keeping one row yields the highest version stored
        // under this key.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version).limit(1).list();
        // No rows for this key gives version 0, the value returned for a filter that has never
        // been saved.
        if ((Utils.isListEmpty(list))) {
            AppMethodBeat.o(5742);
            return 0;
        }
        AppMethodBeat.o(5742);
        return list.get(0).getVersion();
    }

    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeanNList) {
        AppMethodBeat.i(5743);
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(knowledgeGraphNodeBeanNList);
        AppMethodBeat.o(5743);
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeId, String book_id, int version_id, int term_id, int type, int unit_id) {
        AppMethodBeat.i(5746);
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, book_id, version_id, term_id, type, unit_id);
        // Only non-deleted level-1 nodes under the key are kept; no order is requested, so callers
        // must not rely on the sequence.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1),
                KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query), KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
        AppMethodBeat.o(5746);
        return list;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeId, String book_id, int version_id, int term_id, int type, int unit_id) {
        AppMethodBeat.i(5747);
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, book_id, version_id, term_id, type, unit_id);
        // Uses the same key and deleted filter as the level-1 read but has no level check, so it
        // returns every non-deleted node of the tree, unsorted.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
        AppMethodBeat.o(5747);
        return list;
    }

    @Override
    public boolean getKnowledgeNodeChild(String id) {
        AppMethodBeat.i(5749);
        // One row is enough because only existence matters. Deleted children are excluded, so a
        // node whose children are all deleted reports false.
        List<KnowledgeGraphNodeBeanN> childList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(id),
                KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).limit(1).list();
        AppMethodBeat.o(5749);
        return !Utils.isListEmpty(childList);
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN, String query) {
        AppMethodBeat.i(5752);
        // Only the passed node's id and the given query key are compared. The Deleted flag is not
        // part of this filter, unlike the other reads.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(knowledgeGraphNodeBeanN.getId())
                , KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)).limit(1).list();
        if (!Utils.isListEmpty(list)) {
            AppMethodBeat.o(5752);
            return list.get(0);
        }
        AppMethodBeat.o(5752);
        // null when no node has that id under this query key, so callers must check the result
        // before using it.
        return null;
    }
}
