/*
 * Callbacks for the home page: the subject list, the student's profile header and statistics,
 * swipe-refresh state, and the progress of batch book downloads.
 */
package com.xh.abrustu.chinese.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.chinese.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {
    void refreshPage(List<StudentSubjectDto> dtoList);

    void notifyAllData();

    /**
     * Updates a single row by position, unlike notifyAllData, which redraws everything.
     */
    void notifyItemRemove(int position);

    void notifyItemChange(int position);

    void showCanNotDoExerciseDialog3();

    void showDiskSpaceNotEnoughDialog();

    void showEmptyView(boolean show, String emptyText);

    void setTopicNumStatistics(String statistics);

    void setName(String name);

    void setCreditRating(int creditRatingResId);

    /**
     * Long here and the Integer in setPraiseCount are boxed, so both may receive null.
     * setEnergyNum and setTodayNum take plain ints.
     */
    void setTaskScore(Long taskScore);

    void setEnergyNum(int energyNum);

    void setTodayNum(int todayNum);

    void setPraiseCount(Integer praiseCount);

    void loadBadge(String badgeUrl);

    void notifyHead(AncientInfoDto ancientInfoDto);

    void setJudgePortraits();

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);

    /**
     * This method, getActivity and getAdapterList return values, so the presenter can read from
     * the view as well as write to it.
     */
    boolean isForceUpdate();

    void hideSwipeRefreshView();

    void showSwipeRefreshView();

    Activity getActivity();

    List<StudentSubjectDto> getAdapterList();

    void showBatchDownloadDialog(String hintMessage);

    /**
     * The batch-download group: binding the service, building and updating the progress dialog
     * from a per-book result map, per-book progress, and dialogs for ongoing or failed downloads.
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void notifyBatchProgressAll(String bookId);

    void setBatchDownload(int downloadCount, int downloadStatus);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void notifyBatchDownloadingProgress(String progress);

    void showAddBookToDownloadTaskToast();
}
