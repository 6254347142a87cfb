/*
 * View contract for a paged StudentGameBean history, covering first and later pages, removal by
 * index, upload refresh and range text.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> list);

    void refreshPageMore(List<StudentGameBean> list);

    void loadMoreEnd();

    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageWhenUploaded();

    void updateStartEndTime();

    void updateRangeText(String text);
}
