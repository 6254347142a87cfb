/*
 * Callbacks for a paged exercise history list. They replace or append pages, end loading, update
 * the range text and the start and end times, and drop records by position.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IDoExerciseHistoryView extends IBasicView{
    void refreshPage(List<StudentGameBean> list);
    void refreshPageMore(List<StudentGameBean> list);
    void loadMoreEnd();
    void updateRangeText(String text);
    void refreshPageWhenUploaded();
    void removeUnUploadGame(List<Integer> indexList);
    void updateStartEndTime();
}
