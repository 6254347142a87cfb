/*
 * View contract for the home page. A presenter drives it with subject lists, item-level
 * notifications, swipe-refresh state, header statistics and a set of batch-download dialogs and
 * progress updates. Of its methods, only isForceUpdate, getActivity and getAdapterList return
 * values; the rest push state into the view.
 */
package com.xh.abrustu.physics.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.physics.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {
    void showEmptyView(boolean show, String emptyText);

    void refreshPage(List<StudentSubjectDto> dtoList);

    void notifyAllData();

    void showSwipeRefreshView();

    void hideSwipeRefreshView();

    void notifyItemRemove(int position);

    void notifyItemChange(int position);

    void notifyBatchProgressAll(String bookId);

    void notifyBatchDownloadingProgress(String progress);

    void showDiskSpaceNotEnoughDialog();

    void showBatchDownloadDialog(String hintMessage);

    void setBatchDownload(int downloadCount, int downloadStatus);

    boolean isForceUpdate();

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);

    void notifyHead(AncientInfoDto ancientInfoDto);

    void setTopicNumStatistics(String statistics);

    void setEnergyNum(int energyNum);

    void setTodayNum(int todayNum);

    /**
     * Boxed Long, so implementations must handle a null score.
     */
    void setTaskScore(Long taskScore);

    void setCreditRating(int creditRatingResId);

    /**
     * Boxed Integer, so a null count can reach the view.
     */
    void setPraiseCount(Integer praiseCount);

    void loadBadge(String badgeUrl);

    void setName(String name);

    void setJudgePortraits();

    /**
     * The progress dialog is first built from the book list; updateBatchDownloadProgressDialog
     * then refreshes it with a concurrent map of per-key results.
     */
    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showCanNotDoExerciseDialog3();

    void showAddBookToDownloadTaskToast();

    /**
     * Void return, so the binding outcome reaches the caller only through the callback.
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    Activity getActivity();

    List<StudentSubjectDto> getAdapterList();
}
