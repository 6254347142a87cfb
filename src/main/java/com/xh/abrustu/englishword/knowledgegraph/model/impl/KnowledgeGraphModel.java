/*
 * Reads knowledge-graph nodes and student node records from the local database through generated
 * query builders. Each lookup is a single query, with nothing cached between calls.
 */
package com.xh.abrustu.englishword.knowledgegraph.model.impl;

import com.xh.abrustu.englishword.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {
    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId) {
        // The row must match both the game id and the node id. limit(1) keeps unique() from seeing
        // more than one row, so the result is the first match or null.
        return DBUtil.getStudentNodeBeanTable().queryBuilder()
                .where(StudentNodeBeanDao.Properties.GameId.eq(gameId), StudentNodeBeanDao.Properties.NodeId.eq(nodeId))
                .limit(1).unique();
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int chapterKind, int nodeType, String firstLevelId) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeVersionId, gradeName, bookVersionId, semesterId, chapterKind, nodeType);
        // Returns the non-deleted nodes of one first-level branch, sorted by Sort ascending. The
        // Id test drops the branch root itself: root A with children B and C yields only B and C.
        return DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(firstLevelId),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                        KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(firstLevelId))
                .orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort).list();
    }
}
