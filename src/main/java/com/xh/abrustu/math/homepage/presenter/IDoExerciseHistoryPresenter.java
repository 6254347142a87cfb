/*
 * Presenter contract for a paged history of StudentGameBean records, wider than the English
 * history contract. Besides init, load, refresh, load more, uploading one record and the
 * report-page jump from DoExerciseHistoryActivity, it has two subject lists, a strengthen flag, a
 * book id, a start and end time set through a date and an int type, and a depth-study list
 * request.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.math.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.Date;
import java.util.List;

public interface IDoExerciseHistoryPresenter extends IBasePresenter{
    void init(Bundle bundle);
    int getSelectSubjectPos();
    boolean isForStrengthen();
    String getBookId();
    List<QuestionUserTypeBean> getSubjectList();
    List<String> getSubjectListByDoHistory();
    void onSubjectSelectedByDoHistory(int pos);
    void onSubjectSelected(int pos);
    String getStartTime();
    String getEndTime();
    void exeGetDepthStudyGameList();
    void loadData();
    void onRefresh();
    void onLoadMore();
    void uploadOneGame(StudentGameBean item);
    void jump2SchoolReportPage(DoExerciseHistoryActivity activity, StudentGameBean game);
    void setTimeSelect(Date date, int timeType);
}
