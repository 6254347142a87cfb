/*
 * Reads and writes the judging tables through the greenDAO session, and sends the judge requests
 * to the justice service. A question to judge is looked up first in the stored question table and
 * otherwise rebuilt from the JSON the student's record carries. It is then converted into a
 * renderable question, with the student's answer filled in. Each lookup also stores the question's
 * difficulty in a field read by getDifficulty, so that value depends on the order of calls.
 * Requests built from the user id send nothing when no user is set, and their callback never
 * fires.
 */
package com.xh.abrustu.chinese.refereearea.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.refereearea.bean.RefereeBean;
import com.xh.abrustu.chinese.refereearea.model.IRefereeAreaDetailModel;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.abrustu.greendao.JudgeStudentBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.JudgeStudentSubmitReqBean;
import com.xh.common.http.requestBean.ReportAppealReasonReqBean;
import com.xh.common.http.requestBean.SkipQuestionReqBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.networkclient.HttpRequest;
import com.xh.questiontype.bean.QTQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data of the judging screen: the answers of other students to judge (table JUDGE_STUDENT_BEAN,
 * the answered question kept as JSON), the questions they answered (table JUDGE_QUESTION), and the
 * judge requests (get, skip, submit, appeal reasons, line-up, red package). This copy stands for
 * all subjects.
 */
public class RefereeAreaDetailModel implements IRefereeAreaDetailModel {

    private static final String SERVICE = "SA101010";
    /**
     * Path prefix that is followed by the user id in the per-student requests.
     */
    private static final String JUSTICE = "/api/v1/justice/student/";
    /** Key of the judge's credit in the stored settings, written when the referee area loads. */
    public static final String KEY_USER_CREDIT = "refereeUserCredit";

    private final Gson gson = new Gson();
    /** The difficulty of the question fetched last by {@link #getJudgeQuestion}. */
    private int difficulty;

    /**
     * Taken from the session on each call rather than held.
     */
    private JudgeStudentBeanDao judgeStudentDao() {
        return DBCore.getDaoSession().getJudgeStudentBeanDao();
    }

    @Override
    public QTQuestion convertJudgeQuestion(JudgeQuestion judgeQuestion, JudgeStudentBean bean) {
        // A null question gives null, whether or not a student record is passed.
        if (judgeQuestion == null) {
            return null;
        }
        QuestionBean questionBean = Utils.toQuestionBean(judgeQuestion);
        // Converted through a QuestionBean, with an empty entity list, into a browse view.
        QTQuestion question = TopicUtil.getQtQuestionForBrowse(questionBean, Collections.emptyList());
        if (bean != null) {
            // the student's answer to judge, as the judge topic carries it
            TopicUtil.recoverStudentAnswerDataIml(null, question, bean.getStudentAnswer());
        }
        return question;
    }

    @Override
    public JudgeQuestion getJudgeQuestion(String id, JudgeStudentBean mJudgeStudentBean) {
        JudgeQuestion question = null;
        // An empty id skips the table and goes straight to the JSON fallback.
        if (!TextUtils.isEmpty(id)) {
            question = DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(id)).limit(1).unique();
        }
        // the student's record carries the question it answered, for questions not stored yet
        if (question == null && mJudgeStudentBean != null && !TextUtils.isEmpty(mJudgeStudentBean.getJudegeQuestionJson())) {
            // Parsed only when the table has no row; the parsed question is returned, not stored.
            question = gson.fromJson(mJudgeStudentBean.getJudegeQuestionJson(), JudgeQuestion.class);
        }
        // Set on every call, to 0 when nothing is found, so getDifficulty reflects only the latest
        // lookup, including those made by getOneQuestion and restoreJudgeQuestion.
        difficulty = question == null ? 0 : question.getDifficulty();
        return question;
    }

    @Override
    public List<JudgeStudentBean> queryJudgeBeanList() {
        // Ordered by row id ascending, so getSavedJudgeStudentBean returns the row with the lowest
        // id.
        return judgeStudentDao().queryBuilder().orderAsc(JudgeStudentBeanDao.Properties.Id).list();
    }

    @Override
    public List<JudgeQuestion> queryJudgeQuestionList(List<String> idList) {
        // Null or empty ids give an empty list without a query.
        if (idList == null || idList.isEmpty()) {
            return new ArrayList<>();
        }
        return DBUtil.getJudgeQuestionTable().queryBuilder()
                .where(JudgeQuestionDao.Properties.QuestionId.in(idList)).list();
    }

    @Override
    public void getJudgeQuestionFromServer(int homeworkId, RequestCallBack.HttpCallBack httpCallBack) {
        // With no user set, the request is not sent and the callback never fires.
        if (!UserManager.getInstance().isNotEmpty()) {
            return;
        }
        // For example, user 7 and homework 3 give /api/v1/justice/student/7/questions?action=3.
        HttpBaseReq.requestGet(SERVICE, JUSTICE + UserManager.getInstance().getUserId() + "/questions?action=" + homeworkId,
                null, httpCallBack);
    }

    @Override
    public int getDifficulty() {
        return difficulty;
    }

    @Override
    public void skipOneJudgeTopic(SkipQuestionReqBean skipQuestionReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        HttpBaseReq.requestPost(SERVICE, "/api/v1/justice/judge/skip", skipQuestionReqBean, httpCallBack);
    }

    @Override
    public void submitOneJudgeTopic(JudgeStudentSubmitReqBean submitReqBean, RequestCallBack.HttpCallBack httpCallBack) {
        HttpBaseReq.requestPost(SERVICE, "/api/v1/justice/judge/submit", submitReqBean, httpCallBack);
    }

    @Override
    public void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestionList) {
        if (judgeQuestionList == null || judgeQuestionList.isEmpty()) {
            return;
        }
        // one row per question: a stored copy is replaced by the new one
        for (JudgeQuestion judgeQuestion : judgeQuestionList) {
            // The id is cleared so the insert below gives each row a new key.
            judgeQuestion.setId(null);
            DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(judgeQuestion.getQuestionId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // All rows are inserted in one transaction after the deletes; two entries with the same
        // question id in one list are both inserted.
        DBUtil.getJudgeQuestionTable().insertInTx(judgeQuestionList);
    }

    @Override
    public void saveJudgeStudentBeanToDB(JudgeStudentBean judgeBean) {
        if (judgeBean == null) {
            return;
        }
        // A stored row with the same key is replaced.
        judgeStudentDao().insertOrReplace(judgeBean);
    }

    @Override
    public List<StudentQuestionBean> queryJudgeStudentList() {
        // Collects the server ids of the stored judge records and skips empty ones; when there are
        // none, an empty list comes back without a query.
        List<JudgeStudentBean> judgeBeans = queryJudgeBeanList();
        List<String> serverIds = new ArrayList<>();
        for (JudgeStudentBean bean : judgeBeans) {
            if (!TextUtils.isEmpty(bean.getServerId())) {
                serverIds.add(bean.getServerId());
            }
        }
        if (serverIds.isEmpty()) {
            return new ArrayList<>();
        }
        return DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.ServerId.in(serverIds)).list();
    }

    @Override
    public QTQuestion getOneQuestion(String parentQuestionId, String questionId) {
        // Looks up the question id first, then the parent id if that finds nothing; no record is
        // passed, so there is no JSON fallback. Each lookup overwrites difficulty.
        JudgeQuestion question = getJudgeQuestion(questionId, null);
        if (question == null && !TextUtils.isEmpty(parentQuestionId)) {
            question = getJudgeQuestion(parentQuestionId, null);
        }
        return convertJudgeQuestion(question, null);
    }

    @Override
    public void clearJudgeStudentDb() {
        // Removes every stored judge record.
        judgeStudentDao().deleteAll();
    }

    @Override
    public RefereeBean getQTSonQuestionList(String id, String bookId, String currentEntry) {
        RefereeBean refereeBean = new RefereeBean();
        QuestionBean parent = null;
        // The parent is read from a downloaded book only when a book id is given and that book
        // exists locally.
        if (!TextUtils.isEmpty(bookId) && DBForQuestionUtil.checkBookExist(bookId)) {
            parent = DBForQuestionUtil.getTQuestionHelper(bookId).queryByQuestionId(id);
        }
        if (parent == null) {
            // not in a downloaded book: the judge question table holds it
            refereeBean.setParentQuestion(getOneQuestion(null, id));
            return refereeBean;
        }
        refereeBean.setParentQuestion(TopicUtil.getQtQuestionForBrowse(parent, Collections.emptyList()));
        List<QTQuestion> sons = new ArrayList<>();
        if (!TextUtils.isEmpty(parent.getSonQuestionIds())) {
            // Son ids are comma separated and trimmed, so "a, b" queries a and b. Ids missing from
            // the book are skipped, and the others keep their listed order.
            for (String sonId : parent.getSonQuestionIds().split(",")) {
                QuestionBean son = DBForQuestionUtil.getTQuestionHelper(bookId).queryByQuestionId(sonId.trim());
                if (son != null) {
                    sons.add(TopicUtil.getQtQuestionForBrowse(son, Collections.emptyList()));
                }
            }
        }
        refereeBean.setSonQuestionList(sons);
        return refereeBean;
    }

    @Override
    public int getUserInfoCredit() {
        // Stored text is parsed as an int; a missing or non-numeric value gives 0.
        String credit = PaperDBManager.read(KEY_USER_CREDIT);
        try {
            return TextUtils.isEmpty(credit) ? 0 : Integer.parseInt(credit);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public JudgeQuestion restoreJudgeQuestion(JudgeStudentBean judgeStudentBean) {
        if (judgeStudentBean == null) {
            return null;
        }
        // Looks up the record's question by id and falls back to the JSON the record carries.
        return getJudgeQuestion(judgeStudentBean.getQuestionId(), judgeStudentBean);
    }

    @Override
    public JudgeStudentBean getSavedJudgeStudentBean() {
        List<JudgeStudentBean> list = queryJudgeBeanList();
        // The first record by row id, or null when none is stored.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void reportAppealReason(ReportAppealReasonReqBean bean, RequestCallBack.HttpCallBack httpCallBack) {
        HttpBaseReq.requestPost(SERVICE, "/api/v1/justice/appeals/reason", bean, httpCallBack);
    }

    @Override
    public void getStudentLineUp(int tag, RequestCallBack.HttpCallBack httpCallBack) {
        if (!UserManager.getInstance().isNotEmpty()) {
            return;
        }
        // For example, user 7 with tag 2 gives /api/v1/justice/student/7/lineup?type=2.
        HttpBaseReq.requestGet(SERVICE, JUSTICE + UserManager.getInstance().getUserId() + "/lineup?type=" + tag,
                null, httpCallBack);
    }

    @Override
    public void requestRedPackage(String requestId, AbstractOnApiListener<String> mRequestRedPackageListener) {
        if (!UserManager.getInstance().isNotEmpty()) {
            return;
        }
        // POST with no body; the request id travels in the query string, and the listener gets the
        // result.
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.POST,
                JUSTICE + UserManager.getInstance().getUserId() + "/redpackage?requestId=" + requestId,
                null, mRequestRedPackageListener);
    }
}
