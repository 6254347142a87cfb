/*
 * Callbacks for a subject-detail page: it shows the subject response or a failure, refreshes
 * books, top entries or views by book id, and drives the batch-download dialog and service
 * binding.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    void refreshView(SubjectInfoResponse response);

    void notifyFailed();

    void downLoadHistory(String bookId);

    /**
     * initCommonData and loadData let the presenter hand control back to the view so the view sets
     * up and fetches its own data.
     */
    void initCommonData();

    void loadData();

    void notifyAllData();

    /**
     * state is boxed here but a plain int in notifyView.
     */
    void notifyBook(String bookId,Integer state);

    void notifyTops(String bookId, int flag);

    void notifyView(int type, int position, String bookId);

    void showKnowledge(boolean show);

    void hidePhysicalPower(boolean hide);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    /**
     * These three edit the batch-download dialog one book at a time: adding a result, removing a
     * book, or updating its status by id. The whole-list update above handles the full list.
     */
    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void removeBookFromDialog(String bookId);

    void updateBookResultStatusInDialog(String bookId);

    void notifyBatchProgressAll(String bookId);

    void setBatchDownload(int downloadCount, int downloadStatus);

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void showDiskSpaceNotEnoughDialog();

    void showAddBookToDownloadTaskToast();
}
