/*
 * View contract for a subject detail screen. It takes item and book notifications, the subject
 * info response, load and failure signals, and batch-download dialog and progress updates. The
 * batch-download dialog is first built from a book list, then updated per book through the
 * id-based methods or in bulk from a concurrent result map.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    /**
     * The meaning of type is not given here; position and bookId name the item to notify.
     */
    void notifyView(int type, int position, String bookId);

    void refreshView(SubjectInfoResponse response);

    /**
     * state is boxed, so it can be null.
     */
    void notifyBook(String bookId, Integer state);

    void notifyAllData();

    void downLoadHistory(String bookId);

    void notifyBatchProgressAll(String bookId);

    void showDiskSpaceNotEnoughDialog();

    void setBatchDownload(int downloadCount, int downloadStatus);

    void hidePhysicalPower(boolean hide);

    void loadData();

    void notifyFailed();

    /**
     * flag is a plain int, so the set of values it may take is not given here.
     */
    void notifyTops(String bookId, int flag);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    void updateBookResultStatusInDialog(String bookId);

    void removeBookFromDialog(String bookId);

    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void showKnowledge(boolean show);

    void initCommonData();

    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showAddBookToDownloadTaskToast();

    /**
     * Void return, so the binding result can reach the caller only through the callback.
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

}
