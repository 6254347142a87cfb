/*
 * Backs the study-info screen. The two tree methods forward requests to the depth-study request
 * helper, whose answers arrive through the given callback; the rest read or write the local
 * knowledge-node table. Stored nodes are grouped by a Query column holding the string
 * KnowledgeGraphNodeBeanN.getQueryString builds from six filter values, so reads match rows saved
 * under the same key. The level-1, full-list and child lookups skip rows whose Deleted flag is
 * nonzero; the version and single-node lookups do not.
 */
package com.xh.abrustu.englishword.knowledgegraph.model.impl;

import com.xh.abrustu.englishword.knowledgegraph.model.IMyStudyInfoModel;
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
    public void getKnowledgeGraphData(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        DepthStudyManagerRequest.getDepthStudyKnowledgeTree(reqBean, callBack);
    }

    @Override
    public void getBookKnowledgeGraph(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        DepthStudyManagerRequest.getBookDepthKnowledgeTree(reqBean, callBack);
    }

    @Override
    public long getDataVersion(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int termId, int type) {
        // termId and type fill the key slots that the other lookups fill with chapterKind and
        // nodeType.
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeVersionId,gradeName,bookVersionId,semesterId,termId,type);
        // Sorting by Version descending with limit(1) picks the highest version under the key,
        // deleted rows included. For example, stored versions 3 and 5 give 5.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .orderDesc(KnowledgeGraphNodeBeanNDao.Properties.Version).limit(1).list();
        if(!Utils.isListEmpty(list)) {
            return list.get(0).getVersion();
        }
        // When no row exists under this key yet, the version is reported as 0.
        return 0;
    }

    @Override
    public void saveKnowledgeNodes(List<KnowledgeGraphNodeBeanN> nodes) {
        DBUtil.getKnowledgeGraphNodeTable().insertOrUpdate(nodes);
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getLevel1KnowledgeBeanFromDB(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int chapterKind, int nodeType) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeVersionId,gradeName,bookVersionId,semesterId,chapterKind,nodeType);
        // Level 1 rows are the top of the tree. No ordering is requested, so callers get rows in
        // whatever order the database returns them.
        return DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Level.eq(1)
                ,KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query),KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
    }

    @Override
    public List<KnowledgeGraphNodeBeanN> getAllKnowledgeBeanFromDB(int gradeVersionId, String gradeName, int bookVersionId, int semesterId, int chapterKind, int nodeType) {
        String query = KnowledgeGraphNodeBeanN.getQueryString(gradeVersionId,gradeName,bookVersionId,semesterId,chapterKind,nodeType);
        return DBUtil.getKnowledgeGraphNodeTable().queryBuilder().where(KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query)
                ,KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).list();
    }

    @Override
    public boolean getKnowledgeNodeChild(String nodeId) {
        // Only existence matters, so limit(1) is enough: any non-deleted row whose ParentId equals
        // nodeId makes the result true.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.ParentId.eq(nodeId), KnowledgeGraphNodeBeanNDao.Properties.Deleted.eq(0)).limit(1).list();
        return !Utils.isListEmpty(list);
    }

    @Override
    public KnowledgeGraphNodeBeanN querySingleKnowledgeNode(KnowledgeGraphNodeBeanN nodeBean, String query) {
        // Only the id of nodeBean is used, so nodeBean must be non-null. The Deleted flag is not
        // checked, and null comes back when no row has that id under the key.
        List<KnowledgeGraphNodeBeanN> list = DBUtil.getKnowledgeGraphNodeTable().queryBuilder()
                .where(KnowledgeGraphNodeBeanNDao.Properties.Id.eq(nodeBean.getId()), KnowledgeGraphNodeBeanNDao.Properties.Query.eq(query))
                .limit(1).list();
        if (!Utils.isListEmpty(list))
            return list.get(0);
        else
            return null;
    }
}
