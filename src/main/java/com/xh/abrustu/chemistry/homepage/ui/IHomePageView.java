/*
 * View contract for the home screen. It takes the list of StudentSubjectDto entries and the header
 * and profile figures, and reports batch-download progress and dialogs. Unlike the setters,
 * isForceUpdate, getAdapterList and getActivity return values, so a caller can query the screen as
 * well as push data to it. The batch-download members match those in ISubjectDetailView, signature
 * for signature.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.chemistry.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {
    /**
     * 通知数据变化
     */
    void refreshPage(List<StudentSubjectDto> dtoList);

    void notifyHead(AncientInfoDto ancientInfoDto);

    void setName(String name);

    /**
     * 设置判断角色
     */
    void setJudgePortraits();

    void setCreditRating(int creditRatingResId);

    void loadBadge(String badgeUrl);

    /**
     * 设置总点赞数
     */
    void setPraiseCount(Integer praiseCount);

    /**
     * 设置任务成绩
     */
    void setTaskScore(Long taskScore);
    /**
     * 设置能量
     */
    void setEnergyNum(int energyNum);

    /**
     * 设置今日已做题的数量
     */
    void setTodayNum(int todayNum);

    /**
     * 设置批量下载进度
     */
    void setBatchDownload(int downloadCount, int downloadStatus);

    void showEmptyView(boolean show, String emptyText);

    void setTopicNumStatistics(String statistics);

    boolean isForceUpdate();

    List<StudentSubjectDto> getAdapterList();

    /**
     * Takes a plain int position with no bounds stated. getAdapterList returns the list the screen
     * currently holds.
     */
    void notifyItemRemove(int position);

    void notifyItemChange(int position);

    /**
     * 通知批量下载进度
     */
    void notifyBatchDownloadingProgress(String progress);

    /**
     * 通知所有数据改动
     */
    void notifyAllData();

    /**
     * 通知所有批量下载进度改动
     */
    void notifyBatchProgressAll(String bookId);

    void showSwipeRefreshView();

    void hideSwipeRefreshView();

    /**
     * 获取所处的activity
     */
    Activity getActivity();

    /**
     * 显示下载完成弹窗
     */
    void showBatchDownloadDialog(String hintMessage);
    /**
     * 显示下载失败弹窗
     */
    void showBatchDownloadFailureDialog();

    void showBatchDownloadingDialog();

    void showAddBookToDownloadTaskToast();

    void showDiskSpaceNotEnoughDialog();

    void showCanNotDoExerciseDialog3();

    /**
     * The binding is left to the view, and the result comes back through the given callback.
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);



    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * Results come in a ConcurrentHashMap keyed by string, which allows reads while other threads
     * update it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);
    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);

}
