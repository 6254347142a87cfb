package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * View contract for subject detail. It covers the subject info, per-book updates keyed by bookId,
 * and the batch download dialog.
 */
public interface ISubjectDetailView extends IBasicView {
    void refreshView(SubjectInfoResponse subjectInfoResponse);

    void notifyView(int pos, int length, String payload);

    void loadData();
    void initCommonData();
    void notifyFailed();

    void notifyTops(String bookId, int score);
    void notifyBook(String bookId, Integer active);

    void notifyAllData();
    void hidePhysicalPower(boolean bool);
    void downLoadHistory(String bookId);

    void initBatchDownloadProgressDialog(List<BookBean> list);

    /**
     * Each BatchDownloadResult is keyed by a String in a concurrent map, which may change while
     * the dialog reads it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> list, ConcurrentHashMap<String, BatchDownloadResult> batchDownloadResultMap);
    void setBatchDownload(int total, int success);
    void notifyBatchProgressAll(String bookId);
    void showBatchDownloadFailureDialog();
    void showBatchDownloadingDialog();
    void showAddBookToDownloadTaskToast();
    void showDiskSpaceNotEnoughDialog();
    void bindBatchDownloadService(BatchDownloadBindCallback batchDownloadBindCallback);

    /**
     * These calls edit single books in an open download dialog, identified by bookId or by a
     * result object.
     */
    void updateBookResultStatusInDialog(String bookId);
    void removeBookFromDialog(String bookId);
    void addBookDownloadResultToDialog(BatchDownloadResult batchDownloadResult);

    void showKnowledge(boolean show);
}
