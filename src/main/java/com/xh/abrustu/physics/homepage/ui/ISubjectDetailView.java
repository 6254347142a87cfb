package com.xh.abrustu.physics.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subject detail contract. It shares the batch download dialog callbacks with IHomePageView and
 * adds per-book dialog updates.
 */
public interface ISubjectDetailView extends IBasicView {
    void notifyView(int topNum, int notDoNum, String topicNums);

    void refreshView(SubjectInfoResponse subjectInfoResponse);

    /**
     * bookKnowledgeNotDoNum is boxed, so it can be null.
     */
    void notifyBook(String bookId, Integer bookKnowledgeNotDoNum);

    void notifyAllData();

    void downLoadHistory(String bookId);

    void notifyBatchProgressAll(String bookId);

    void showDiskSpaceNotEnoughDialog();

    void setBatchDownload(int finishSize, int total);

    void hidePhysicalPower(boolean show);

    void loadData();

    void notifyFailed();

    void notifyTops(String subjectId, int topNum);

    void initBatchDownloadProgressDialog(List<BookBean> books);

    void updateBookResultStatusInDialog(String bookId);

    void removeBookFromDialog(String bookId);

    void addBookDownloadResultToDialog(BatchDownloadResult result);

    void showKnowledge(boolean knowledge);

    void initCommonData();

    /**
     * The results map is concurrent, so it may change while the dialog reads it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> books, ConcurrentHashMap<String, BatchDownloadResult> results);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showAddBookToDownloadTaskToast();

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

}
