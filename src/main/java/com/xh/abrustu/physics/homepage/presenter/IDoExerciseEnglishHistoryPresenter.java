/*
 * Contract for an English exercise history screen. It starts from saved state, selects a subject
 * by position in a string list, loads and pages records through refresh and load-more, uploads a
 * single StudentEnglishGameBean, and opens a report page for one record.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseEnglishHistoryActivity;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IDoExerciseEnglishHistoryPresenter extends IBasePresenter {
    void init(Bundle savedInstanceState);

    /**
     * 选中做题记录中的科目
     */
    void onSubjectSelectedByDoHistory(int position);

    int getSelectSubjectPos();

    List<String> getSubjectListByDoHistory();

    void loadData();

    void onRefresh();

    void onLoadMore();

    /**
     * 上传一条做题记录
     */
    void uploadOneGame(StudentEnglishGameBean studentGame);

    /**
     * The activity is passed in so the presenter can start the report page from it.
     */
    void jump2SchoolReportPage(DoExerciseEnglishHistoryActivity activity, StudentEnglishGameBean studentGame);
}
