/*
 * Answers the knowledge-graph queries from the local greenDAO tables. Each method builds one
 * query, runs it synchronously on the calling thread, and returns the rows. Methods share no
 * state.
 */
package com.xh.abrustu.biology.knowledgegraph.model.impl;

import com.xh.abrustu.biology.knowledgegraph.model.IKnowledgeGraphModel;
import com.xh.abrustu.greendao.KnowledgeGraphNodeBeanNDao;
import com.xh.abrustu.greendao.StudentNodeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;

import java.util.List;

public class KnowledgeGraphModel implements IKnowledgeGraphModel {

    @Override
    public StudentNodeBean getKnowledgePointDoingByNodeIdAndGameId(long studentId, String nodeId) {
        // The student id is matched against the GameId column. limit(1) keeps greenDAO's unique()
        // from throwing when several rows match. The result is null when no row matches.
        StudentNodeBean studentNodeBean =
                DBUtil.getStudentNodeBeanTable()
                        .queryBuilder()
                        .where(
                                StudentNodeBeanDao.Properties.GameId.eq(studentId),
                                StudentNodeBeanDao.Properties.NodeId.eq(nodeId)
                        )
                        .limit(1)
                        .unique();
        return studentNodeBean;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getKnowledgeGraphNodeBeanList(int grade, String bookVersionId, int subjectId, int semester, int questionType, int inviteCourser, String firstLevelId) {
        // Builds the same scope key that cached nodes are stored under, so only rows saved for
        // this exact grade, book, subject, semester, type and course combination match.
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(grade, bookVersionId, subjectId, semester, questionType, inviteCourser);
        // Excludes deleted rows and the first-level node itself, whose own id equals firstLevelId.
        // Sorts by Sort ascending, so the list keeps display order.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(
                        KnowledgeGraphNodeBeanNDao.Properties.FirstLevelId.eq(firstLevelId),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString),
                        KnowledgeGraphNodeBeanNDao.Properties.Id.notEq(firstLevelId)
                )
                .orderAsc(KnowledgeGraphNodeBeanNDao.Properties.Sort)
                .list();
        return beanList;
    }

}
