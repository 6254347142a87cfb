/*
 * Callbacks for an exercise-history list: first and appended pages, an end-of-paging signal,
 * removal of entries by index, and a range label with its start and end time.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> list);

    //上传完成后仅刷新列表
    void refreshPageWhenUploaded();

    void loadMoreEnd();

    void refreshPageMore(List<StudentGameBean> list);

    void updateRangeText(String text);

    void removeUnUploadGame(List<Integer> indexList);

    void updateStartEndTime();
}
