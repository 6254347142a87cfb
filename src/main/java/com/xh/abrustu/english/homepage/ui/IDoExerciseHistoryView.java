/*
 * View contract for a paged history of StudentGameBean records, with calls for removing entries by
 * index and updating the shown range text and times.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> list);

    void refreshPageMore(List<StudentGameBean> list);

    void loadMoreEnd();

    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageWhenUploaded();

    void updateRangeText(String text);

    void updateStartEndTime();
}
