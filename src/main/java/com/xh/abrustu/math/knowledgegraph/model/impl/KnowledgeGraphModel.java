/*
 * Reads the knowledge graph tables through DBUtil's greenDAO query builders. One method fetches a
 * single student progress row by game and node. The other lists the live nodes under one top-level
 * node within a scope key. Neither method writes anything.
 */
package com.xh.abrustu.math.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.abrustu.math.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {

    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String nodeId) {
        // AppMethodBeat.i and o bracket each method with the same id for Matrix method tracing, so
        // every return path needs its matching o call.
        AppMethodBeat.i(5738);
        // Calling limit(1) before unique() keeps greenDAO from throwing when several rows share
        // the game and node; in that case one of them is returned, and null comes back when none
        // exist.
        StudentNodeBean studentNodeBean = DBUtil.getStudentNodeBeanTable().queryBuilder().where(
                StudentNodeBeanDao.Properties.GameId.eq(gameId),
                StudentNodeBeanDao.Properties.NodeId.eq(nodeId)
        ).limit(1).unique();
        AppMethodBeat.o(5738);
        return studentNodeBean;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int grade, String subjectId, int source, int version,
                                                                          int type, int booktype, String thridLevel) {
        AppMethodBeat.i(5740);
        // The six scope values are combined into the key stored in the Query column, so only nodes
        // saved under exactly the same grade, subject, source, version, type and booktype match.
        String query = KnowledgeGraphNodeBeanN.getQueryString(grade, subjectId, source, version, type, booktype);
        // Rows whose FirstLevelId equals thridLevel make up that node's subtree. The notEq on Id
        // drops the top node itself, Deleted = 0 removes flagged rows, and the result is sorted by
        // Sort ascending.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().
                where(
                        KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(thridLevel),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),
                        KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(thridLevel)
                ).orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort).list();
        AppMethodBeat.o(5740);
        return list;
    }
}
