/*
 * Declares the callbacks through which a presenter drives the homework detail screen: progress
 * display, title and creation time, a redo layout, a gray header, results of reloading the record
 * list, an empty-record view, book-download and do-homework button states, and refreshing after an
 * upload or an assign-range change.
 */
package com.xh.abrustu.chinese.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView {

    void showProgressBar();

    void hideProgressBar();

    void setHomeworkTitle(String title);

    void setCreateTime(String time);

    void showGrayHead();

    void setRedoMode();

    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> dbBeanList);

    void onRefreshHomeWorkQuestionListFailed(RequestFailBean bean, List<StudentGameBean> dbBeanList);

    void onNoDoingHomeWorkRecord();

    void removeEmptyView();

    void setDownloadButtonVisibility(boolean[] bookExitStatus);

    void refreshDoHomeWork(boolean isBookReady, String hintMsg);

    void setDoHomeWorkLayoutVisible(boolean visible);

    void refreshPageWhenUploaded();

    /**
     * 刷新作业应用范围
     */
    void updateHomeworkRange();

}
