/*
 * Callbacks through which a homework detail screen is updated: title and creation time, the
 * question list after a refresh succeeds or fails (a failure still carries a list), progress, the
 * empty state, the do-homework button, summary head updates, a gray head and redo mode.
 */
package com.xh.abrustu.englishword.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView {
    void setHomeworkTitle(String homeworkTitle);

    void setCreateTime(String time);

    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list);

    void onRefreshHomeWorkQuestionListFailed(RequestFailBean failBean, List<StudentGameBean> list);

    void showProgressBar();

    void hideProgressBar();

    void onNoDoingHomeWorkRecord();

    void removeEmptyView();

    void refreshDoHomeWork(boolean isBookReady, String text);

    void setDoHomeWorkLayoutVisible(boolean visible);

    void refreshPageWhenUploaded();

    void setDownloadButtonVisibility(boolean[] isValid);

    void updateHomeworkRange();

    void showGrayHead();

    void setRedoMode();
}
