/*
 * Counterpart of the English history contract over StudentGameBean rows; it has no bean-based
 * removal and adds updateStartEndTime and updateRangeText, which takes ready-made text.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView {
    void refreshPage(List<StudentGameBean> list);

    void refreshPageMore(List<StudentGameBean> list);

    void loadMoreEnd();

    void refreshPageWhenUploaded();

    void removeUnUploadGame(List<Integer> indexList);

    void updateStartEndTime();

    void updateRangeText(String text);
}
