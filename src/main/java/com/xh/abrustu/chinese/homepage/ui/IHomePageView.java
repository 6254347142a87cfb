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

/**
 * Home page view covering the subject list, user statistics, the ancient-text header and the batch
 * download dialogs.
 */
public interface IHomePageView extends IBasicView {
    void refreshPage(List<StudentSubjectDto> adapterList);

    void notifyAllData();

    void notifyItemRemove(int position);

    void notifyItemChange(int position);

    void showCanNotDoExerciseDialog3();

    void showDiskSpaceNotEnoughDialog();

    void showEmptyView(boolean show, String errorHint);

    void setTopicNumStatistics(String statistics);

    void setName(String topicName);

    void setCreditRating(int creditRating);

    void setTaskScore(Long taskScore);

    void setEnergyNum(int energyNum);

    void setTodayNum(int factHistoryNum);

    void setPraiseCount(Integer praiseCount);

    void loadBadge(String badgeUrl);

    void notifyHead(AncientInfoDto ancientInfoDto);

    void setJudgePortraits();

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean dto);

    boolean isForceUpdate();

    void hideSwipeRefreshView();

    void showSwipeRefreshView();

    /**
     * Hands out the host Activity itself, so it must not be held past the view's lifetime.
     */
    Activity getActivity();

    List<StudentSubjectDto> getAdapterList();

    void showBatchDownloadDialog(String alertData);

    void bindBatchDownloadService(BatchDownloadBindCallback bindBatchDownloadCallback);

    void initBatchDownloadProgressDialog(List<BookBean> bookBeanList);

    /**
     * Receives the caller's map instance rather than a snapshot, keyed by string.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookBeanList, ConcurrentHashMap<String, BatchDownloadResult> downloadResultConcurrentHashMap);

    void notifyBatchProgressAll(String bookId);

    void setBatchDownload(int successNum, int totalNum);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void notifyBatchDownloadingProgress(String content);

    void showAddBookToDownloadTaskToast();
}
