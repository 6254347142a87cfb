/*
 * Callbacks for a homework detail screen, which HomeWorkDetailActivity implements: progress
 * display, header text, redo and gray-header modes, list refresh results, the empty-record view,
 * the do-homework button state and the summary header's download buttons.
 */
package com.xh.abrustu.chinesebasic.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView {
    void showProgressBar();

    void hideProgressBar();
    void setHomeworkTitle(String title);
    void setCreateTime(String dateString);
    void setRedoMode();

    void showGrayHead();

    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> gameBeans);
    /**
     * Unlike the success callback, this one also receives a list, and the activity still shows
     * that list when it is non-empty.
     */
    void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> gameBeans);

    void onNoDoingHomeWorkRecord();
    void removeEmptyView();

    void refreshDoHomeWork(boolean isBookReady, String text);
    void setDoHomeWorkLayoutVisible(boolean visible);

    void refreshPageWhenUploaded();

    void updateHomeworkRange();

    /**
     * The activity reads entries 0 and 1, so the array needs at least two elements.
     */
    void setDownloadButtonVisibility(boolean[] visibility);
}
