/*
 * Declares the main referee area's data work. This covers checking for and clearing locally stored
 * judge data, loading or refreshing the credit blacklist, and saving a judge topic list. It also
 * covers two server calls, for the topic list and the line-up, that answer through an
 * HttpCallBack.
 */
package com.xh.abrustu.english.refereearea.model;

import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IRefereeAreaModel extends IBaseModel {

    boolean isExistUnFinishJudgeStudent();

    void clearRefereeDbData();

    void loadCreditBlackList();

    void refreshCreditBlackList();

    void saveJudgeTopicList2Db(List<JudgeStudentBean> list);

    void getStudentJudgeTopicList(int action, RequestCallBack.HttpCallBack httpCallBack);

    void getStudentLineUp(int action, RequestCallBack.HttpCallBack judgeLineUpCallBack);

    int getStudentGrade();
}
