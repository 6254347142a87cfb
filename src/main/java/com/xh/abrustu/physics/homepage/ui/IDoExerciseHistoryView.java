package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

/**
 * Exercise history list of StudentGameBean records. It is paged through refreshPageMore and shows
 * a time range text.
 */
public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> gameBeans);

    void updateStartEndTime();

    void refreshPageWhenUploaded();

    void removeUnUploadGame(List<Integer> gameIdList);

    void refreshPageMore(List<StudentGameBean> gameBeans);

    void updateRangeText(String rangeText);

    void loadMoreEnd();

}
