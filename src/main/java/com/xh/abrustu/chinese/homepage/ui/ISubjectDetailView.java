package com.xh.abrustu.chinese.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subject detail view that also drives the batch download dialog, book by book through bookId.
 */
public interface ISubjectDetailView extends IBasicView {
    void refreshView(SubjectInfoResponse data);

    void notifyFailed();

    void downLoadHistory(String bookId);

    void initCommonData();

    void loadData();

    void notifyAllData();

    /**
     * number is boxed here but a plain int in notifyView.
     */
    void notifyBook(String bookId,Integer number);

    void notifyTops(String bookId, int position);

    void notifyView(int index, int number, String bookId);

    void showKnowledge(boolean show);

    void hidePhysicalPower(boolean hide);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void initBatchDownloadProgressDialog(List<BookBean> bookBeanList);

    /**
     * Receives the caller's ConcurrentHashMap instance, keyed by string, not a copy.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookBeanList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void addBookDownloadResultToDialog(BatchDownloadResult result);

    void removeBookFromDialog(String bookId);

    void updateBookResultStatusInDialog(String bookId);

    void notifyBatchProgressAll(String bookId);

    void setBatchDownload(int successNum, int totalNum);

    void bindBatchDownloadService(BatchDownloadBindCallback bindBatchDownloadCallback);

    void showDiskSpaceNotEnoughDialog();

    void showAddBookToDownloadTaskToast();
}
