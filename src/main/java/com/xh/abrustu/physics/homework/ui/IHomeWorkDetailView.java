/*
 * Declares what a homework detail screen offers its presenter. This covers the progress display,
 * the header title and time, the record list on refresh success or failure, an empty-record
 * placeholder, gray and redo header modes, and the do-homework button's style, text and
 * visibility.
 */
package com.xh.abrustu.physics.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView {

    /**
     * 显示进度条
     */
    void showProgressBar();

    /**
     * 隐藏进度条
     */
    void hideProgressBar();

    /**
     * 设置作业标题
     */
    void setHomeworkTitle(String title);

    /**
     * 设置创建时间
     */
    void setCreateTime(String createTime);

    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list);

    /**
     * The list is passed even on failure, so the view can still show the records it is given.
     */
    void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> list);

    void onNoDoingHomeWorkRecord();

    void removeEmptyView();

    /**
     * Flags for the header's download buttons; the detail activity reads only indexes 0 and 1.
     */
    void setDownloadButtonVisibility(boolean[] downloadButtonVisibility);


    /**
     * 设置头部灰颜色
     */
    void showGrayHead();

    /**
     * 设置头部为重做模式
     */
    void setRedoMode();

    void updateHomeworkRange();

    /**
     * isBookReady picks the button style. The string becomes the button text.
     */
    void refreshDoHomeWork(boolean isBookReady, String text);

    void setDoHomeWorkLayoutVisible(boolean visible);

    void refreshPageWhenUploaded();
}
