/*
 * View contract for a paged exercise history filtered by a time range. The presenter also asks the
 * view to refresh its start and end times and to show a range label.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

/**
 * Exercise history with a time range. removeUnUploadGame takes list positions.
 */
public interface IDoExerciseHistoryView extends IBasicView {
    void loadMoreEnd();

    void refreshPage(List<StudentGameBean> list);

    void refreshPageMore(List<StudentGameBean> list);

    void updateStartEndTime();

    void updateRangeText(String text);

    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageWhenUploaded();
}
