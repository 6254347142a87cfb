/*
 * Declares the data work of a judging screen. Server calls report an appeal, skip or submit a
 * judged question, and fetch the line-up and judge questions, each answering through a
 * RequestCallBack.HttpCallBack. Local operations save, query and clear judge questions and judge
 * students. A stored JudgeQuestion, together with its JudgeStudentBean, can be turned into a
 * QTQuestion for display.
 */
package com.xh.abrustu.english.refereearea.model;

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

    void reportAppealReason(ReportAppealReasonReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    void skipOneJudgeTopic(SkipQuestionReqBean reqBean, RequestCallBack.HttpCallBack httpCallBack);

    void submitOneJudgeTopic(JudgeStudentSubmitReqBean judgeSubmitReqBean, RequestCallBack.HttpCallBack callBack);

    /**
     * Returns the credit as a plain int, so there is no null case for callers to handle.
     */
    int getUserInfoCredit();

    JudgeStudentBean getSavedJudgeStudentBean();

    void getStudentLineUp(int action, RequestCallBack.HttpCallBack judgeLineUpCallBack);

    void getJudgeQuestionFromServer(int action, RequestCallBack.HttpCallBack judgeTopCallBack);

    void saveJudgeQuestion2Db(List<JudgeQuestion> list);

    List<JudgeQuestion> queryJudgeQuestionList(List<String> questionIds);

    /**
     * Needs both the stored question and the student bean it is judged with. The question alone is
     * not enough to build the QTQuestion.
     */
    QTQuestion convertJudgeQuestion(JudgeQuestion judgeQuestion, JudgeStudentBean judgeStudentBean);

    void saveJudgeStudentBeanToDB(JudgeStudentBean judgeStudentBean);

    List<JudgeStudentBean> queryJudgeBeanList();

    /**
     * Looks up a question by its id in the context of one judge student bean.
     */
    JudgeQuestion getJudgeQuestion(String questionId, JudgeStudentBean judgeStudentBean);

    /**
     * Unlike getJudgeQuestion, this takes no question id, so the question must be found from the
     * JudgeStudentBean alone.
     */
    JudgeQuestion restoreJudgeQuestion(JudgeStudentBean judgeStudentBean);

    void clearJudgeStudentDb();

    List<StudentQuestionBean> queryJudgeStudentList();

    /**
     * Takes a type and a book id besides the question id, and returns a RefereeBean instead of a
     * QTQuestion.
     */
    RefereeBean getQTSonQuestionList(String questionId, String type, String bookId);

    QTQuestion getOneQuestion(String bookId, String questionId);

    /**
     * 请求红包
     *
     * @param type
     * @param listener
     */
    void requestRedPackage(String type, AbstractOnApiListener<String> listener);

    int getDifficulty();
}
