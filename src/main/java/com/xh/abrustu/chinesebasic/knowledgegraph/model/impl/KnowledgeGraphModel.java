/*
 * Reads knowledge graph data from the local greenDAO database through DBUtil tables. Each method
 * wraps its work in AppMethodBeat.i and AppMethodBeat.o calls with the same id, the Matrix trace
 * markers for method entry and exit. One method fetches a single student progress row, and the
 * other lists the ordered, non-deleted nodes of one tree under a root.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {

    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId) {
        AppMethodBeat.i(5736);
        // unique() gives null when no row matches the game and node; limit(1) keeps it from
        // throwing when several rows match.
        StudentNodeBean studentNodeBean = DBUtil.getStudentNodeBeanTable().queryBuilder().where(StudentNodeBeanDao.Properties.GameId.eq(gameId), StudentNodeBeanDao.Properties.NodeId.eq(nodeId))
                .limit(1).unique();
        AppMethodBeat.o(5736);
        return studentNodeBean;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int gradeId, String book_id, int version_id, int term_id, int type, int unit_id, String root_id) {
        AppMethodBeat.i(5737);
        // The six filters are folded into one string and compared against each node's Query
        // column, so only nodes saved under the same grade, book, version, term, type and unit
        // match.
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeId, book_id, version_id, term_id, type, unit_id);
        // Keeps nodes whose first-level id is root_id, drops the root row itself and rows flagged
        // deleted, and sorts by Sort ascending; no match gives an empty list.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(root_id),
                KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0), KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query), KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(root_id))
                .orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort).list();
        AppMethodBeat.o(5737);
        return list;
    }

}
