/*
 * Reads knowledge-graph data from the local database through the DBUtil tables and greenDAO query
 * builders, running synchronously on the calling thread. One method looks up a single student-node
 * row by game id and node id. The other builds the query key from book, subject, version, class
 * and stage values and returns the non-deleted descendants of one first-level node, sorted by Sort
 * ascending.
 */
package com.xh.abrustu.physics.knowledgegraph.model.impl;

import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.abrustu.physics.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

/**
 * 知识点model
 *
 */

public class KnowledgeGraphModel implements IKnowledgeGraphModel {

    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long recordId, String nodeId) {
        // limit(1) keeps unique() from failing when several rows share this game id and node id;
        // with no match the result is null.
        StudentNodeBean studentNodeBean = DBUtil.getStudentNodeBeanTable().queryBuilder()
                .where(StudentNodeBeanDao.Properties.GameId.eq(recordId),
                        StudentNodeBeanDao.Properties.NodeId.eq(nodeId))
                .limit(1).unique();
        return studentNodeBean;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int bookId, String subject, int version, int ver, int classNo, int stage_type, String firstLevelId) {
        // The query string ties rows to one book/subject/version/class/stage combination, so nodes
        // of other combinations in the same table are left out.
        String query = KnowledgeGraphNodeBeanN.getQueryString(bookId, subject, version, ver, classNo, stage_type);
        // The Id notEq condition drops the first-level node itself in case its own row matches the
        // FirstLevelId filter, so only descendants remain.
        List<KnowledgeGraphNodeBeanN> queryBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(firstLevelId),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                        KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(firstLevelId))
                .orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort)
                .list();
        return queryBeans;
    }
}
