/*
 * Presenter contract for the exercise history screen, working on StudentGameBean records. Besides
 * loading, refresh and load-more, it exposes two subject lists: QuestionUserTypeBean items and
 * plain names, each with its own selection callback. It also covers a time selection through
 * setTimeSelect, start and end time getters, the book id, a strengthen-mode flag, and a
 * depth-study game list request.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.Date;
import java.util.List;

public interface IDoExerciseHistoryPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void loadData();

    boolean isForStrengthen();

    void onRefresh();

    void onLoadMore();

    List<QuestionUserTypeBean> getSubjectList();

    void setTimeSelect(Date currentDate, int year);

    void onSubjectSelected(int selectSubjectPos);

    String getBookId();

    int getSelectSubjectPos();

    void exeGetDepthStudyGameList();

    List<String> getSubjectListByDoHistory();

    String getStartTime();

    String getEndTime();

    void onSubjectSelectedByDoHistory(int selectPos);

    void uploadOneGame(StudentGameBean gameBean);

    void jump2SchoolReportPage(DoExerciseHistoryActivity activity, StudentGameBean gameBean);
}
