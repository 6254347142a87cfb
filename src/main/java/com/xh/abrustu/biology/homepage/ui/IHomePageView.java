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

/**
 * Home page contract. Positions passed to notifyItemRemove and notifyItemChange index the list
 * returned by getAdapterList.
 */
public interface IHomePageView extends IBasicView {

    boolean isForceUpdate();

    Activity getActivity();

    void loadBadge(String photoUrl);

    void setName(String name);

    void setTaskScore(Long value);

    void setTodayNum(int totalFinishCount);

    /**
     * Parameter name kept as it stands. It carries the rating value to display.
     */
    void setCreditRating(int crain_rating);


    void showSwipeRefreshView();

    void hideSwipeRefreshView();

    void notifyItemRemove(int position);

    List<StudentSubjectDto> getAdapterList();

    void notifyAllData();

    void refreshPage(List<StudentSubjectDto> data);

    void notifyItemChange(int position);

    void showEmptyView(boolean showImgState, String hintString);

    void setJudgePortraits();

    void setBatchDownload(int curValue, int total);

    void notifyBatchProgressAll(String bookId);

    void notifyBatchDownloadingProgress(String subjectId);

    void setTopicNumStatistics(String statistics);

    /**
     * Boxed Integer, so callers may pass null.
     */
    void setPraiseCount(Integer praiseCount);

    void notifyHead(AncientInfoDto ancientInfo);

    void setEnergyNum(int energy);

    void initBatchDownloadProgressDialog(List<BookBean> books);

    /**
     * Takes the ConcurrentHashMap itself, so entries may change while the dialog reads them.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> allBookList, ConcurrentHashMap<String, BatchDownloadResult> notifyMap);

    /**
     * The callback receives the service once binding completes.
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showDiskSpaceNotEnoughDialog();

    void showBatchDownloadDialog(String message);

    void showAddBookToDownloadTaskToast();

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean ancientWeekFinishPopBean);

    void showCanNotDoExerciseDialog3();
}
