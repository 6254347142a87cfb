/*
 * Reads knowledge graph data from local greenDAO tables reached through DBUtil: a student's record
 * for one node in a game, and the nodes filed under a first-level node. Both reads are
 * synchronous, so the result is the return value. Each method wraps its body in AppMethodBeat.i
 * and AppMethodBeat.o with one numeric id, so any new return path must call o first.
 */
package com.xh.abrustu.chemistry.knowledgegraph.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {

    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long gameId, String firstLevelId) {
        AppMethodBeat.i(5684);
        // The two conditions are joined with AND. limit(1) means unique() never sees more than one
        // row, so it returns that row, or null when the student has no record for this node in
        // this game.
        StudentNodeBean studentNodeBean = DBUtil.getStudentNodeBeanTable()
                .queryBuilder()
                .where(StudentNodeBeanDao.Properties.GameId.eq(gameId), StudentNodeBeanDao.Properties.NodeId.eq(firstLevelId))
                .limit(1)
                .unique();
        AppMethodBeat.o(5684);
        return studentNodeBean;
    }

    /**
     * 获取对应的节点信息
     * @param versionType 版本类型
     * @param version 版本ID
     * @param grade 年级
     * @param subject 学科
     * @param semester 学期
     * @param ranges 范围
     * @param firstLevelId 一级目录ID
     * @return 知识点节点数据列表
     */
    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int versionType, String version, int grade, int subject, int semester, int ranges, String firstLevelId) {
        AppMethodBeat.i(5687);
        String query = KnowledgeGraphNodeBeanN.getQueryString(versionType, version, grade, subject, semester, ranges);
        // Returns nodes under this first-level id that are not deleted and whose Query column
        // equals the key built from the six filter values. Id notEq leaves out the first-level
        // node itself, and the list is sorted by Sort ascending. The list is empty when nothing
        // matches.
        List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeans = DBUtil.getKnowledgeGraphNodeTable()
                .queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(firstLevelId)
                        , KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
                        , KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                        , KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(firstLevelId))
                .orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort)
                .list();
        AppMethodBeat.o(5687);
        return knowledgeGraphNodeBeans;
    }
}
