/*
 * Declares a practice-history list's callbacks for first and appended pages, end of loading,
 * refresh after upload, range text and time updates, and removal of un-uploaded records by index.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> list);
    void refreshPageMore(List<StudentGameBean> list);
    void loadMoreEnd();
    void refreshPageWhenUploaded();
    void updateRangeText(String text);
    void updateStartEndTime();

    void removeUnUploadGame(List<Integer> indexList);
}
