/*
 * Presenter contract for the English exercise history screen. It covers init with saved state,
 * loadData, and refresh and load-more. It exposes a subject filter as a list of names plus a
 * selected position. It also offers two actions on a StudentEnglishGameBean: uploading one game
 * and opening its report page from the activity.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseEnglishHistoryActivity;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IDoExerciseEnglishHistoryPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void loadData();

    void onRefresh();

    void onLoadMore();

    List<String> getSubjectListByDoHistory();

    int getSelectSubjectPos();

    void onSubjectSelectedByDoHistory(int selectPos);

    void uploadOneGame(StudentEnglishGameBean gameBean);

    void jump2SchoolReportPage(DoExerciseEnglishHistoryActivity activity, StudentEnglishGameBean gameBean);
}
