/*
 * View contract for a subject detail screen listing books: loading, refreshing from a
 * SubjectInfoResponse and per-book updates. Batch download support covers binding the service with
 * a callback, a progress dialog built from a BookBean list and then edited per book by result or
 * bookId, and waiting, failure and disk space dialogs.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    void initCommonData();

    void loadData();

    /**
     * 快速刷新全部数据
     */
    void notifyAllData();

    /**
     * position is the row's list position, type picks which count goes up, and bookId names the
     * book.
     */
    void notifyView(int type, int position, String bookId);

    /**
     * Applies a whole SubjectInfoResponse at once, whereas notifyView, notifyBook and notifyTops
     * target one book.
     */
    void refreshView(SubjectInfoResponse response);

    void downLoadHistory(String bookId);

    /**
     * Same signature as IHomePageView.setBatchDownload: a count plus an int status code.
     */
    void setBatchDownload(int downloadCount, int downloadStatus);

    void hidePhysicalPower(boolean hide);

    /**
     * flag is an unnamed int whose values this contract does not list.
     */
    void notifyTops(String bookId, int flag);

    void showKnowledge(boolean show);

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
     * @param bookList 待下载的书籍
     */
    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * 更新批量下载进度对话框
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    /**
     * 更新书籍状态
     */
    void notifyBook(String bookId, Integer state);

    /**
     * 显示添加了书籍到任务队列的toast提示
     */
    void showAddBookToDownloadTaskToast();

    /**
     * 将批量下载的结果添加进下载进度dialog
     *
     * @param downloadResult
     */
    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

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
