package com.xh.abrustu.english.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subject detail view. It shares the batch-download dialog calls with IHomePageView and can also
 * add, update or remove single books in that dialog.
 */
public interface ISubjectDetailView extends IBasicView {

    void notifyAllData();

    void notifyTops(String bookId, int position);

    /**
     * The position is a boxed Integer here, unlike in notifyTops, so null can reach the view.
     */
    void notifyBook(String bookId, Integer position);

    void bindBatchDownloadService(BatchDownloadBindCallback batchDownloadBindCallback);

    void downLoadHistory(String item);

    void showKnowledge(boolean teacherSet);

    void hidePhysicalPower(boolean subjectReviewSwitch);

    void loadData();

    void initCommonData();

    void showAddBookToDownloadTaskToast();

    void initBatchDownloadProgressDialog(List<BookBean> needDownLoadList);

    void updateBookResultStatusInDialog(String bookId);

    void removeBookFromDialog(String bookId);

    /**
     * This is the same kind of concurrent result map as on the home page, keyed by String.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> needDownLoadList, ConcurrentHashMap<String, BatchDownloadResult> batchDownloadResultMap);

    void setBatchDownload(int position, int downloadProgress);

    void notifyView(int position,int status,String bookId);

    void notifyFailed();

    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void refreshView(SubjectInfoResponse subjectInfoRst);

    void showBatchDownloadFailureDialog();

    void notifyBatchProgressAll(String bookId);

    void showBatchDownloadingDialog();

    void showDiskSpaceNotEnoughDialog();
}
