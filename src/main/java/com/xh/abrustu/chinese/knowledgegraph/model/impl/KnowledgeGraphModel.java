/*
 * Reads knowledge-graph data synchronously from the local greenDAO tables obtained through DBUtil.
 * One method finds a student's record for a node within a game id. The other lists the live nodes
 * under a first-level node.
 */
package com.xh.abrustu.chinese.knowledgegraph.model.impl;

import com.xh.abrustu.chinese.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {

    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId) {
        // limit(1) before unique() fetches at most one row, so duplicate rows for the same gameId
        // and nodeId give the first row rather than an error. The result is null when nothing
        // matches.
        return DBUtil.getStudentNodeBeanTable().queryBuilder()
                .where(StudentNodeBeanDao.Properties.GameId.eq(gameId)
                        , StudentNodeBeanDao.Properties.NodeId.eq(nodeId)).limit(1).unique();
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeId, String subjectId, int versionId, int termId, int ghoType, int unitId, String firstLevel) {
        // The six filters are folded into the tree key stored in the Query column. The same
        // builder is used in MyStudyInfoModel, so both classes address the same stored tree.
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, subjectId, versionId, termId, ghoType, unitId);
        // Returns non-deleted nodes of this tree whose FirstLevelId is firstLevel, excludes the
        // first-level node itself through Id notEq, and sorts them by Sort ascending. The list is
        // empty when nothing matches.
        return DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(firstLevel)
                , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
                , KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                , KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(firstLevel)).orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort).list();
    }
}
