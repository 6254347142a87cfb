/*
 * Declares the callbacks a homework detail presenter uses to drive its screen. They cover progress
 * display, header title, time and range, and redo mode. They also set download button states and
 * deliver the game records, either after a successful refresh or with a failure and whatever
 * records are still available.
 */
package com.xh.abrustu.biology.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView {
    void showProgressBar();

    void hideProgressBar();

    void setDownloadButtonVisibility(boolean[] visibility);

    void updateHomeworkRange();

    void showGrayHead();

    void setHomeworkTitle(String title);

    void setCreateTime(String createTime);

    void setRedoMode();

    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> records);

    void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> gameBeans);

    void onNoDoingHomeWorkRecord();

    void removeEmptyView();

    void refreshDoHomeWork(boolean isBookReady, String text);

    void setDoHomeWorkLayoutVisible(boolean visible);

    void refreshPageWhenUploaded();
}
