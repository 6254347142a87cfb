/*
 * Reads knowledge-graph nodes and student progress records from the local database through
 * greenDAO query builders. All conditions passed to one where call must hold together. Each method
 * opens with AppMethodBeat.i and calls AppMethodBeat.o with the same number before returning.
 */
package com.xh.abrustu.english.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {
    /**
     * Finds the record whose GameId equals gameId and whose NodeId equals knowledgePointId.
     * limit(1) keeps greenDAO's unique() from failing on several matches, and null comes back when
     * none match.
     */
    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String knowledgePointId) {
        AppMethodBeat.i(5741);
        StudentNodeBean studentNodeBean = DBUtil.getStudentNodeBeanTable().queryBuilder().where(StudentNodeBeanDao.Properties.GameId.eq(gameId),
                StudentNodeBeanDao.Properties.NodeId.eq(knowledgePointId))
                .limit(1)
                .unique();
        AppMethodBeat.o(5741);
        return studentNodeBean;
    }

    /**
     * Returns non-deleted nodes of one filter whose FirstLevelId equals parentId, sorted by Sort
     * ascending. The row whose own Id is parentId is left out: with parentId "A", a row with Id
     * "A" is dropped even if its FirstLevelId is also "A".
     */
    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeId, String version, int subjectId, int stageId, int termId, int lectureType, String parentId) {
        AppMethodBeat.i(5744);
        // The six filter values are folded into one string, and that string must equal the stored
        // Query column exactly.
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(gradeId, version, subjectId, stageId, termId, lectureType);
        List<KnowledgeGraphNodeBeanN> nodeBeans = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(parentId),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString),
                        KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(parentId))
                .orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort).list();
        AppMethodBeat.o(5744);
        return nodeBeans;
    }
}
