/*
 * Declares what a homework detail screen offers its presenter. This covers progress display, the
 * state and visibility of the do-homework button, the title and creation time, and the
 * doing-record list with success, failure and empty outcomes. It also covers the gray finished
 * header, range and download-button updates, and redo mode.
 */
package com.xh.abrustu.chemistry.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView{
    void showProgressBar();
    void hideProgressBar();

    void refreshDoHomeWork(boolean isBookReady, String text);

    void refreshPageWhenUploaded();

    void setDoHomeWorkLayoutVisible(boolean visible);

    void setHomeworkTitle(String title);
    void setCreateTime(String time);

    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> record);

    void onRefreshHomeWorkQuestionListFailed(RequestFailBean failBean,List<StudentGameBean> record);

    void onNoDoingHomeWorkRecord();
    void removeEmptyView();

    void showGrayHead();

    void updateHomeworkRange();

    void setDownloadButtonVisibility(boolean[] vis);

    void setRedoMode();
}
