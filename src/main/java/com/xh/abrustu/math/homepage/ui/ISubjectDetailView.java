/*
 * Declares a subject detail screen's callbacks: a full reload or common-data setup, and a refresh
 * from a SubjectInfoResponse. It also covers toggles for knowledge and physical power, and
 * per-book notifications keyed by book id. Last comes the batch download dialog flow, which adds
 * books and tracks their results, with progress, failure and low-disk dialogs.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    /***
     * 刷新页面所有数据
     */
    void loadData();

    void initCommonData();

    /***
     * 刷新个别tab数据 章节，教参，练题切换
     */
    void refreshView(SubjectInfoResponse response);

    void showKnowledge(boolean show);

    void removeBookFromDialog(String bookId);

    /**
     * The sense is inverted: true hides.
     */
    void hidePhysicalPower(boolean hide);

    /**
     * 文艺版，获取书籍数据
     */
    void downLoadHistory(String bookId);
    void updateBookResultStatusInDialog(String bookId);

    void notifyView(int type, int position, String bookId);
    void notifyBook(String bookId, Integer state);
    void notifyTops(String bookId, int flag);

    void notifyFailed();
    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void notifyAllData();
    void setBatchDownload(int downloadCount, int downloadStatus);

    void showAddBookToDownloadTaskToast();

    void showDiskSpaceNotEnoughDialog();

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * Results arrive in a ConcurrentHashMap, which allows updates from other threads while the
     * dialog reads it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void notifyBatchProgressAll(String bookId);

    void showBatchDownloadingDialog();
    void showBatchDownloadFailureDialog();
}
