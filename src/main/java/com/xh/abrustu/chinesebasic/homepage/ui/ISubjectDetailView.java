/*
 * Callbacks for a subject detail screen holding a book list. They cover the initial load and data
 * setup, per-book updates by String id, batch download progress and dialogs, and toggles for the
 * physical-power and knowledge areas.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    void refreshView(SubjectInfoResponse response);

    /**
     * A single entry point whose int type selects the kind of update applied at the given position
     * for the given book.
     */
    void notifyView(int type, int position, String bookId);

    void loadData();
    void initCommonData();
    void notifyFailed();

    /**
     * The int flag and the nullable Integer state are passed through unchanged; their meaning is
     * set by the implementation.
     */
    void notifyTops(String bookId, int flag);
    void notifyBook(String bookId, Integer state);

    void notifyAllData();
    void hidePhysicalPower(boolean hide);
    void downLoadHistory(String bookId);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * The result map is a ConcurrentHashMap, so other threads can update it while the dialog reads
     * it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);
    void setBatchDownload(int downloadCount, int downloadStatus);
    void notifyBatchProgressAll(String bookId);
    void showBatchDownloadFailureDialog();
    void showBatchDownloadingDialog();
    void showAddBookToDownloadTaskToast();
    void showDiskSpaceNotEnoughDialog();
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    /**
     * These three calls let the progress dialog change one book at a time, without rebuilding the
     * whole list through initBatchDownloadProgressDialog.
     */
    void updateBookResultStatusInDialog(String bookId);
    void removeBookFromDialog(String bookId);
    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void showKnowledge(boolean show);
}
