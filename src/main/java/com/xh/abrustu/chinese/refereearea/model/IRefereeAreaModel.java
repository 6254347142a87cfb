/*
 * Declares the model for the referee-area list. It fetches judge topic lists and line-up state
 * through callbacks, saves topic lists locally, loads or refreshes the credit blacklist, and
 * clears stored referee data.
 */
package com.xh.abrustu.chinese.refereearea.model;

import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IRefereeAreaModel extends IBaseModel {
    void getStudentJudgeTopicList(int type, RequestCallBack.HttpCallBack httpCallBack);

    void loadCreditBlackList();

    boolean isExistUnFinishJudgeStudent();

    int getStudentGrade();

    void clearRefereeDbData();

    void saveJudgeTopicList2Db(List<JudgeStudentBean> list);

    void refreshCreditBlackList();

    void getStudentLineUp(int type, RequestCallBack.HttpCallBack httpCallBack);
}
