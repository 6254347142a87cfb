/*
 * View contract for the home page: a StudentSubjectDto list with row-level change and removal,
 * header fields such as energy, name, rating and score, batch book download dialogs and progress,
 * and popups. Row positions index the list from getAdapterList, so a caller can look a row up
 * there before calling notifyItemChange or notifyItemRemove. Besides setters it answers queries:
 * isForceUpdate, getAdapterList and the hosting Activity.
 */
package com.xh.abrustu.englishword.homepage.ui;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.englishword.ancient.bean.AncientWeekFinishPopBean;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IHomePageView extends IBasicView {
    void refreshPage(List<StudentSubjectDto> dtoList);
    /**
     * position indexes the list returned by getAdapterList.
     */
    void notifyItemChange(int position);
    void notifyItemRemove(int position);

    /**
     * 是否开始评判画像
     */
    void setJudgePortraits();

    /**
     * 显示没有足够空间下载试题库的弹窗
     */
    void showDiskSpaceNotEnoughDialog();

    /**
     * 显示添加了书籍到任务队列的toast提示
     */
    void showAddBookToDownloadTaskToast();

    /**
     * 隐藏SwipeRefreshView
     */
    void hideSwipeRefreshView();

    /**
     * 显示SwipeRefreshView
     */
    void showSwipeRefreshView();

    /**
     * 根据下载状态显示相应的提示弹窗
     * @param hintMessage 当前下载状态
     */
    void showBatchDownloadDialog(String hintMessage);

    /**
     * Takes two plain ints, a count and a status code; this contract defines no status values.
     */
    void setBatchDownload(int downloadCount, int downloadStatus);

    /**
     * 初始化批量下载进度对话框
     * @param bookList 待下载的书籍
     */
    void initBatchDownloadProgressDialog(List<BookBean> bookList);
    /**
     * 更新批量下载进度对话框
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    /**
     * 显示批量下载进度弹窗
     */
    void showBatchDownloadingDialog();

    /**
     * 显示下载失败的弹窗
     */
    void showBatchDownloadFailureDialog();

    /**
     * 绑定批量下载service
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    /**
     * 绑定下载状态/数量
     */
    void notifyBatchProgressAll(String bookId);

    /**
     * 设置bookId/status/Progression
     */
    void notifyBatchDownloadingProgress(String progress);

    /**
     * Plain int, so unlike setTaskScore and setPraiseCount it can never be null.
     */
    void setEnergyNum(int energyNum);

    void setTodayNum(int todayNum);

    void setCreditRating(int creditRatingResId);

    void setName(String name);

    /**
     * Statistics arrive as one preformatted String rather than as numbers.
     */
    void setTopicNumStatistics(String statistics);

    /**
     * A boxed Long, so a null score can reach the view.
     */
    void setTaskScore(Long taskScore);

    void notifyAllData();

    boolean isForceUpdate();

    List<StudentSubjectDto> getAdapterList();

    /**
     * 显示不能做题弹窗
     */
    void showCanNotDoExerciseDialog3();

    /**
     * 显示空布局
     * @param show 是否显示
     * @param emptyText 空布局提示
     */
    void showEmptyView(boolean show, String emptyText);

    /**
     * 设置点赞数
     * @param praiseCount
     */
    void setPraiseCount(Integer praiseCount);

    void notifyHead(AncientInfoDto ancientInfoDto);

    void loadBadge(String badgeUrl);

    /**
     * Returns the Activity hosting the view to presenter code that needs one.
     */
    Activity getActivity();

    void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean);


}
