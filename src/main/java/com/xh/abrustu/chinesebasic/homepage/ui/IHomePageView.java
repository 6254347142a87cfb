/*
 * Callbacks through which a presenter drives a home page. They cover header statistics and profile
 * fields, the subject list held in the view's adapter, the refresh and empty states, several
 * dialogs, and the batch book download flow from progress dialog to failure and disk-space
 * prompts.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {
    void setTopicNumStatistics(String statistics);
    void setEnergyNum(int energyNum);
    void setTodayNum(int todayNum);
    /**
     * Takes an Android resource id to display, not the rating value itself.
     */
    void setCreditRating(int creditRatingResId);
    void setName(String name);
    void setJudgePortraits();
    /**
     * Boxed Long and Integer parameters here and below can carry null, so implementations decide
     * how to show a missing value.
     */
    void setTaskScore(Long taskScore);
    void loadBadge(String badgeUrl);
    void setPraiseCount(Integer praiseCount);

    void notifyHead(AncientInfoDto ancientInfoDto);
    Activity getActivity();
    boolean isForceUpdate();
    void showCanNotDoExerciseDialog3();
    /**
     * Positions are ints for single-item updates; notifyAllData redraws everything instead.
     */
    void notifyItemRemove(int position);
    void notifyItemChange(int position);
    /**
     * Gives the caller the view's current subject list.
     */
    List<StudentSubjectDto> getAdapterList();
    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);
    void notifyAllData();
    /**
     * One call both toggles the empty state and supplies its text.
     */
    void showEmptyView(boolean show, String emptyText);
    void hideSwipeRefreshView();
    void showSwipeRefreshView();
    void refreshPage(List<StudentSubjectDto> dtoList);
    void initBatchDownloadProgressDialog(List<BookBean> bookList);
    /**
     * The result map is a ConcurrentHashMap keyed by String, so it can be filled from other
     * threads while the dialog reads it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);
    void setBatchDownload(int downloadCount, int downloadStatus);
    /**
     * Refreshes progress for one book, identified by its String id.
     */
    void notifyBatchProgressAll(String bookId);
    void showBatchDownloadFailureDialog();
    void showBatchDownloadingDialog();
    void showBatchDownloadDialog(String hintMessage);
    void showAddBookToDownloadTaskToast();
    void showDiskSpaceNotEnoughDialog();
    /**
     * The view performs the service binding and reports back through the supplied callback.
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);
    /**
     * Progress arrives as preformatted text, not a number.
     */
    void notifyBatchDownloadingProgress(String progress);
}
