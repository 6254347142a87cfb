/*
 * View contract for the home page. It covers the student header (badge, name, task score, today's
 * count, credit rating, praise count and energy), the subject list, a swipe-refresh indicator and
 * the batch download of books. The presenter can read the shown subject list back through
 * getAdapterList, then update single items by position or redraw everything. For batch downloads,
 * bindBatchDownloadService passes a callback. Progress arrives per book id or as a progress
 * string, with separate dialogs for in-progress, failure and low disk space.
 */
package com.xh.abrustu.biology.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.biology.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {

    boolean isForceUpdate();

    Activity getActivity();

    void loadBadge(String badgeUrl);

    void setName(String name);

    void setTaskScore(Long taskScore);

    void setTodayNum(int todayNum);

    /**
     * Carries the drawable resource id of the rating to display.
     */
    void setCreditRating(int creditRatingResId);


    void showSwipeRefreshView();

    void hideSwipeRefreshView();

    void notifyItemRemove(int position);

    List<StudentSubjectDto> getAdapterList();

    void notifyAllData();

    void refreshPage(List<StudentSubjectDto> dtoList);

    void notifyItemChange(int position);

    void showEmptyView(boolean show, String emptyText);

    void setJudgePortraits();

    void setBatchDownload(int downloadCount, int downloadStatus);

    void notifyBatchProgressAll(String bookId);

    void notifyBatchDownloadingProgress(String progress);

    void setTopicNumStatistics(String statistics);

    void setPraiseCount(Integer praiseCount);

    void notifyHead(AncientInfoDto ancientInfoDto);

    void setEnergyNum(int energyNum);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * The book list is paired with per-book results in a ConcurrentHashMap keyed by String, after
     * initBatchDownloadProgressDialog has set the dialog up with a book list.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showDiskSpaceNotEnoughDialog();

    void showBatchDownloadDialog(String hintMessage);

    void showAddBookToDownloadTaskToast();

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);

    void showCanNotDoExerciseDialog3();
}
