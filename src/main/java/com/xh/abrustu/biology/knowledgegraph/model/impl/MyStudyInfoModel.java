/*
 * Serves the study-info screen from two sources. Knowledge trees are fetched through the
 * depth-study request helper, with results delivered to callbacks. Nodes are cached in the
 * greenDAO knowledge graph table, where each row carries a scope key built by
 * KnowledgeGraphNodeBeanN.getQueryString from grade, book version, subject, semester, question
 * type and course. The cached version lets a caller compare against the server before refetching.
 * Fetched nodes are saved with saveKnowledgeNodes, then read back per scope. All database calls
 * run synchronously on the calling thread.
 */
package com.xh.abrustu.biology.knowledgegraph.model.impl;

import com.xh.abrustu.biology.knowledgegraph.model.IMyStudyInfoModel;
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
    public void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack) {
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(reqBean, httpCallBack);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean knowledgeGraphBeanReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(knowledgeGraphBeanReqBean, httpCallBack);
    }

    @Override
    public long getDataVersion(int grade, String bookVersionId, int subjectId, int semesterId, int questionType, int inviteCourse) {
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(grade, bookVersionId, subjectId, semesterId, questionType, inviteCourse);

        // Sorts this scope's rows by version, newest first, and keeps one. For example, cached
        // rows at versions 3 and 5 yield 5.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version)
                .limit(1)
                .list();
        // An empty cache for the scope reports version 0.
        if (Utils.isListEmpty(beanList)) {
            return 0;
        }
        KnowledgeGraphNodeBeanN beanN = beanList.get(0);
        long version = beanN.getVersion();
        return version;
    }


    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> knowleldgebeanList) {
        // Inserts new nodes and overwrites rows whose key already exists, so saving a refreshed
        // tree updates nodes in place. Rows absent from the list are left untouched.
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(knowleldgebeanList);
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int grade, String bookVersionId, int
            subjectId, int semesterId, int questionType, int inviteCourse) {
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(grade, bookVersionId, subjectId, semesterId, questionType, inviteCourse);

        // Returns the non-deleted top-level nodes of the scope; no ordering is applied.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(
                        KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1),
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
                )
                .list();
        return beanList;
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int grade, String bookVersionId, int subjectId, int semesterId, int questionType, int inviteCourse) {
        String queryString = KnowledgeGraphNodeBeanN.getQueryString(grade, bookVersionId, subjectId, semesterId, questionType, inviteCourse);

        // Returns every non-deleted node of the scope, at all levels, without ordering.
        List<KnowledgeGraphNodeBeanN> beanList = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(
                        KnowledgeGraphNodeBeanNDao.Properties.Query.eq(queryString),
                        KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)
                )
                .list();
        return beanList;
    }

    @Override
    public boolean getKnowledgeNodeChild(String parentId) {

        // Matches on parent id alone, with no scope filter, so a child cached under any scope
        // counts. One row is enough to prove a child exists.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(parentId), KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0))
                .limit(1)
                .list();
        // An empty result means the node has no live children.
        if (Utils.isListEmpty(list)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN node,String query) {
        // node must not be null, because its id is read directly.
        String nodeId = node.getId();
        // Deleted rows are not filtered out here, so a node marked deleted is still returned.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(nodeId), KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .limit(1)
                .list();
        // A null return means the node is not cached under this scope.
        if (Utils.isListEmpty(list)){
            return null;
        }else {
            return list.get(0);
        }
    }

}
