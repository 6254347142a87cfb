package com.xh.abrustu.englishword.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subject detail view covering book list status, physical power, knowledge and the batch download
 * dialogs.
 */
public interface ISubjectDetailView extends IBasicView {
    void initCommonData();

    void loadData();

    /**
     * 快速刷新全部数据
     */
    void notifyAllData();

    /**
     * pos is a list position, with status and percent describing that row.
     */
    void notifyView(int pos, int status, String percent);

    void refreshView(SubjectInfoResponse subjectInfoResponse);

    void downLoadHistory(String status);

    /**
     * Both values are plain ints that the view displays for batch download.
     */
    void setBatchDownload(int time, int consume);

    void hidePhysicalPower(boolean isShow);

    void notifyTops(String chapter, int details);

    void showKnowledge(boolean isShow);

    /**
     * 显示批量下载对话框-等待中
     */
    void showBatchDownloadingDialog();

    /**
     * 显示没有足够空间下载试题库的弹窗
     */
    void showDiskSpaceNotEnoughDialog();

    /**
     * 显示批量下载失败对话框
     */
    void showBatchDownloadFailureDialog();

    /**
     * 通知失败
     */
    void notifyFailed();

    /**
     * 绑定批量下载service
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    /**
     * 展现进度
     */
    void notifyBatchProgressAll(String bookId);

    /**
     * 初始化批量下载进度对话框
     *
     * @param books 待下载的书籍
     */
    void initBatchDownloadProgressDialog(List<BookBean> books);

    /**
     * 更新批量下载进度对话框
     */
    void updateBatchDownloadProgressDialog(List<BookBean> books, ConcurrentHashMap<String, BatchDownloadResult> downloadProgress);

    /**
     * 更新书籍状态
     */
    void notifyBook(String bookId, Integer status);

    /**
     * 显示添加了书籍到任务队列的toast提示
     */
    void showAddBookToDownloadTaskToast();

    /**
     * 将批量下载的结果添加进下载进度dialog
     *
     * @param bookResult
     */
    void addBookDownloadResultToDialog(BatchDownloadResult bookResult);

    /**
     * 将批量下载的结果的下载进度更新为下载失败
     */
    void updateBookResultStatusInDialog(String bookId);

    /**
     * 将批量下载的结果去除
     *
     * @param bookId
     */
    void removeBookFromDialog(String bookId);
}
