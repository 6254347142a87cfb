/*
 * Presenter contract for a paged history of StudentEnglishGameBean records: init from a Bundle,
 * select a subject by position, load, refresh and load more, upload one record, and open a report
 * page from DoExerciseEnglishHistoryActivity.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseEnglishHistoryActivity;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IDoExerciseEnglishHistoryPresenter extends IBasePresenter{
    void init(Bundle bundle);
    int getSelectSubjectPos();
    List<String> getSubjectListByDoHistory();
    void onSubjectSelectedByDoHistory(int pos);
    void loadData();
    void onRefresh();
    void onLoadMore();
    void uploadOneGame(StudentEnglishGameBean item);
    void jump2SchoolReportPage(DoExerciseEnglishHistoryActivity activity,StudentEnglishGameBean game);
}
