package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

/**
 * Exercise history with a time range. removeUnUploadGame takes record ids, not positions.
 */
public interface IDoExerciseHistoryView extends IBasicView {
    void loadMoreEnd();

    void refreshPage(List<StudentGameBean> records);

    void refreshPageMore(List<StudentGameBean> records);

    void updateStartEndTime();

    void updateRangeText(String text);

    void removeUnUploadGame(List<Integer> ids);

    void refreshPageWhenUploaded();
}
