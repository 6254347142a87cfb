/*
 * Serves the study-info knowledge graph from two sources. Tree requests go to
 * DepthStudyManagerRequest and answer through the caller's HttpCallBack. Node lists, the stored
 * data version, child checks and single-node lookups come from the local greenDAO node table,
 * which saveKnowledgeNodes writes in bulk. Rows of one filter set are found by comparing their
 * Query column with the string that KnowledgeGraphNodeBeanN.getQueryString builds from grade,
 * textbook version, subject, stage, term and lecture type.
 */
package com.xh.abrustu.english.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.knowledgegraph.model.IMyStudyInfoModel;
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
    /**
     * Requests the whole knowledge tree for reqBean; nothing is written to the database here, and
     * the response reaches only httpCallBack.
     */
    @Override
    public void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5752);
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(reqBean, httpCallBack);
        AppMethodBeat.o(5752);
    }

    /**
     * Book-based variant of the tree request; its response likewise goes only to httpCallBack.
     */
    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(5754);
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(reqBean, httpCallBack);
        AppMethodBeat.o(5754);
    }

    /**
     * Sorts this filter's rows by Version descending and keeps the first, so rows with versions 3,
     * 7 and 5 give 7. Deleted rows are not excluded here and still count.
     */
    @Override
    public long getDataVersion(int gradeId, String version, int subjectId, int stageId, int termId, int lectureType) {
        AppMethodBeat.i(5756);
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(gradeId, version, subjectId, stageId, termId, lectureType);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version)
                .limit(1)
                .list();
        // When no rows are stored for this filter the result is 0, which is below any positive
        // stored version.
        if (Utils.isListEmpty(nodeBeans)) {
            AppMethodBeat.o(5756);
            return 0L;
        } else {
            long dataVersion = nodeBeans.get(0).getVersion();
            AppMethodBeat.o(5756);
            return dataVersion;
        }
    }

    /**
     * Writes all given nodes in one call through DBUtil's insertOrUpdate. The filter queries find
     * a row only if its Query column holds the matching query string.
     */
    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodes) {
        AppMethodBeat.i(5757);
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(nodes);
        AppMethodBeat.o(5757);
    }

    /**
     * Returns non-deleted level-1 nodes of the filter. No order is requested, so they arrive in
     * whatever order the database returns.
     */
    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeId, String version, int subjectId, int stageId, int term, int type) {
        AppMethodBeat.i(5759);
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(gradeId, version, subjectId, stageId, term, type);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .list();
        AppMethodBeat.o(5759);
        return nodeBeans;
    }

    /**
     * Returns every non-deleted node of the filter at any level, unordered. lectureId fills the
     * lecture-type slot of the query string, so equal values produce the same key as the other
     * lookups.
     */
    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeId, String version, int subjectId, int stageId, int term, int lectureId) {
        AppMethodBeat.i(5760);
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(gradeId, version, subjectId, stageId, term, lectureId);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .list();
        AppMethodBeat.o(5760);
        return nodeBeans;
    }

    /**
     * True when any non-deleted row names nodeId as its ParentId. limit(1) stops at the first
     * child, so a node with five children loads one row and returns true.
     */
    @Override
    public boolean getKnowledgeNodeChild(String nodeId) {
        AppMethodBeat.i(5762);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(nodeId),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .limit(1)
                .list();
        boolean hasChild = !Utils.isListEmpty(nodeBeans);
        AppMethodBeat.o(5762);
        return hasChild;
    }

    /**
     * Looks up the row with node's Id inside the filter given by queryString. node must not be
     * null because its id is read first, and deleted rows are not filtered out.
     */
    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN node, String queryString) {
        AppMethodBeat.i(5765);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(node.getId()),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString))
                .limit(1)
                .list();
        if (!Utils.isListEmpty(nodeBeans)) {
            KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN = nodeBeans.get(0);
            AppMethodBeat.o(5765);
            return knowledgeGraphNodeBeanN;
        }
        // When nothing matches the result is null, so callers must check it before use.
        AppMethodBeat.o(5765);
        return null;
    }
}
