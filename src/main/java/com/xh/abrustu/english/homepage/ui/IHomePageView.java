/*
 * View contract for the home page. A presenter drives a list of StudentSubjectDto items, the
 * swipe-refresh indicator, an empty view and the user header: name, badge, energy, counts, score,
 * praise and credit rating. It also runs the batch book download flow through a bound service,
 * with progress, failure, disk-space and downloading dialogs.
 */
package com.xh.abrustu.english.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.english.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {

    void hideSwipeRefreshView();

    void showSwipeRefreshView();

    /**
     * Lets a presenter read the items the view holds, for example to find the position it passes
     * to notifyItemChange or notifyItemRemove.
     */
    List<StudentSubjectDto> getAdapterList();

    void notifyItemChange(int position);

    void notifyAllData();

    void notifyItemRemove(int position);

    void refreshPage(List<StudentSubjectDto> dtoList);

    /**
     * 无数据时的显示
     * @param show 是否可见
     */
    void showEmptyView(boolean show, String emptyText);

    void showAddBookToDownloadTaskToast();

    boolean isForceUpdate();

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * A ConcurrentHashMap holds neither null keys nor null values, so every result in the map is
     * non-null.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void setJudgePortraits();

    void loadBadge(String badgeUrl);

    void setName(String name);

    void setEnergyNum(int energyNum);

    void setTodayNum(int todayNum);

    /**
     * taskScore here and praiseCount below are boxed, so an implementation must handle null before
     * unboxing them.
     */
    void setTaskScore(Long taskScore);

    void setPraiseCount(Integer praiseCount);

    // 显示下载本子任务对话框
    void showBatchDownloadDialog(String hintMessage);

    void setBatchDownload(int downloadCount, int downloadStatus);

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void showCanNotDoExerciseDialog3();

    void notifyBatchProgressAll(String bookId);

    void notifyBatchDownloadingProgress(String progress);

    void showBatchDownloadFailureDialog();

    void showBatchDownloadingDialog();

    void setCreditRating(int creditRatingResId);

    /**
     * Exposes the host Activity to presenters that need it.
     */
    Activity getActivity();

    void notifyHead(AncientInfoDto ancientInfoDto);

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);

    void setTopicNumStatistics(String statistics);

    void showDiskSpaceNotEnoughDialog();
}
