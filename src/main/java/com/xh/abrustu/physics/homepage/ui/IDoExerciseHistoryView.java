/*
 * View contract for a paged exercise history list, which also takes time-range updates, removes
 * not-yet-uploaded games by index and ends load-more.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> list);

    void updateStartEndTime();

    void refreshPageWhenUploaded();

    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageMore(List<StudentGameBean> list);

    void updateRangeText(String text);

    void loadMoreEnd();

}
