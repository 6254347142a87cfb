/*
 * Declares the callbacks that a homework detail screen exposes to its presenter. They cover
 * progress display, a summary header, the list of answering records, and a button for doing the
 * homework. The presenter pushes a loaded or cached record list through the success or failure
 * callback, and it toggles the empty-record hint and the redo-mode title through the other
 * methods.
 */
package com.xh.abrustu.english.homework.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailView extends IBasicView {
    void showProgressBar();
    void hideProgressBar();

    /* 下载组件状态 */
    void setDownloadButtonVisibility(boolean[] status);

    /* 更新作业范围 */
    void updateHomeworkRange();

    /* 显示灰色头部 */
    void showGrayHead();

    /* 显示重做记录标题 */
    void setRedoMode();

    /* 刷新作业标题 */
    void setHomeworkTitle(String homeworkTitle);

    /* 刷新创建时间 */
    void setCreateTime(String createTime);

    /* 作业答题记录刷新成功 */
    void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list);

    /* 作业答题记录刷新失败 */
    void onRefreshHomeWorkQuestionListFailed(RequestFailBean bean, List<StudentGameBean> list);

    /* 当前没有做作业记录 */
    void onNoDoingHomeWorkRecord();

    /* 删除无题记录提示 */
    void removeEmptyView();

    /* 刷新去做作业 */
    void refreshDoHomeWork(boolean isBookReady, String text);

    /* 是否显示去做作业按钮 */
    void setDoHomeWorkLayoutVisible(boolean visible);

    /* 上传一道题目刷新*/
    void refreshPageWhenUploaded();
}
