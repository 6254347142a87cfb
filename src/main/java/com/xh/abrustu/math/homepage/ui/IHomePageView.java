/*
 * Declares what a home screen must offer its caller. This covers header values such as name,
 * score, energy, today's count, rating and praise, and the subject list with full, per-item and
 * removal refreshes. It also covers swipe-refresh and empty states, and the batch download flow
 * from its confirm dialog through progress, failure and low-disk dialogs to service binding.
 * getActivity and getAdapterList let the caller read back the host Activity and the list now
 * shown.
 */
package com.xh.abrustu.math.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {

    void setName(String name);

    void setTopicNumStatistics(String statistics);

    /**
     * Takes a boxed Long, so a null score can be passed.
     */
    void setTaskScore(Long taskScore);

    void setJudgePortraits();

    Activity getActivity();

    List<StudentSubjectDto> getAdapterList();

    void refreshPage(List<StudentSubjectDto> dtoList);

    void loadBadge(String badgeUrl);
    void notifyAllData();
    void showBatchDownloadDialog(String hintMessage);
    void showBatchDownloadingDialog();

    void hideSwipeRefreshView();

    void showSwipeRefreshView();

    /**
     * 空页面的显示与隐藏
     * @param show 是否隐藏
     * @param emptyText 错误按钮提示语
     */
    void showEmptyView(boolean show, String emptyText);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * The result map is a ConcurrentHashMap, which allows entries to be updated from other threads
     * while the dialog reads it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void notifyBatchDownloadingProgress(String progress);

    /**
     * 是否强制更新
     */
    boolean isForceUpdate();

    /**
     * 更新头部的体能和今日作答的题目数量
     */
    void setEnergyNum(int energyNum);
    void setTodayNum(int todayNum);

    /**
     * 更新排名
     */
    void setCreditRating(int creditRatingResId);

    /**
     * 更新获赞数量
     */
    void setPraiseCount(Integer praiseCount);

    void showAddBookToDownloadTaskToast();

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void setBatchDownload(int downloadCount, int downloadStatus);

    void showDiskSpaceNotEnoughDialog();
    void notifyBatchProgressAll(String bookId);

    void notifyItemChange(int position);

    void notifyItemRemove(int position);
    void notifyHead(AncientInfoDto ancientInfoDto);

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);
    void showBatchDownloadFailureDialog();
    void showCanNotDoExerciseDialog3();
}
