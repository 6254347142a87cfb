/*
 * Declares the data operations behind a referee-area detail screen. It reads judge questions and
 * judge student records from local storage and converts them to QTQuestion objects. It saves or
 * clears those records, and it sends skip, submit, appeal, line-up and red-package requests. Every
 * request method returns void, so its result arrives only through the callback or listener passed
 * in.
 */
package com.xh.abrustu.chinese.refereearea.model;

import com.xh.abrustu.chinese.refereearea.bean.RefereeBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.JudgeStudentSubmitReqBean;
import com.xh.common.http.requestBean.ReportAppealReasonReqBean;
import com.xh.common.http.requestBean.SkipQuestionReqBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

public interface IRefereeAreaDetailModel {
    QTQuestion convertJudgeQuestion(JudgeQuestion judgeQuestion, JudgeStudentBean bean);

    JudgeQuestion getJudgeQuestion(String id, JudgeStudentBean mJudgeStudentBean);

    List<JudgeStudentBean> queryJudgeBeanList();

    List<JudgeQuestion> queryJudgeQuestionList(List<String> idList);

    void getJudgeQuestionFromServer(int homeworkId, RequestCallBack.HttpCallBack httpCallBack);

    int getDifficulty();

    void skipOneJudgeTopic(SkipQuestionReqBean skipQuestionReqBean, RequestCallBack.HttpCallBack httpCallBack);

    void submitOneJudgeTopic(JudgeStudentSubmitReqBean submitReqBean, RequestCallBack.HttpCallBack httpCallBack);

    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestionList);

    void saveJudgeStudentBeanToDB(JudgeStudentBean judgeBean);

    List<StudentQuestionBean> queryJudgeStudentList();

    QTQuestion getOneQuestion(String parentQuestionId, String questionId);

    void clearJudgeStudentDb();

    RefereeBean getQTSonQuestionList(String id, String bookId, String currentEntry);

    int getUserInfoCredit();

    JudgeQuestion restoreJudgeQuestion(JudgeStudentBean judgeStudentBean);

    JudgeStudentBean getSavedJudgeStudentBean();

    void reportAppealReason(ReportAppealReasonReqBean bean, RequestCallBack.HttpCallBack httpCallBack);

    void getStudentLineUp(int tag, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Unlike the other request methods, this one reports through an AbstractOnApiListener typed to
     * String rather than an HttpCallBack.
     */
    void requestRedPackage(String requestId, AbstractOnApiListener<String> mRequestRedPackageListener);
}
