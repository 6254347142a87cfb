package com.xh.abrustu.math.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shares the batch-download members with IHomePageView.
 */
public interface ISubjectDetailView extends IBasicView {
    /***
     * 刷新页面所有数据
     */
    void loadData();

    void initCommonData();

    /***
     * 刷新个别tab数据 章节，教参，练题切换
     */
    void refreshView(SubjectInfoResponse content);

    void showKnowledge(boolean showAll);

    void removeBookFromDialog(String bookId);

    void hidePhysicalPower(boolean hidePhysicalPower);

    /**
     * 文艺版，获取书籍数据
     */
    void downLoadHistory(String bookID);
    void updateBookResultStatusInDialog(String bookId);

    /**
     * Ints plus a book id, unlike notifyBook, whose progress is boxed and can be null.
     */
    void notifyView(int loop, int bookNum, String bookId);
    void notifyBook(String bookId, Integer process);
    void notifyTops(String bookId, int nums);

    void notifyFailed();
    void addBookDownloadResultToDialog(BatchDownloadResult batchResult);

    void notifyAllData();
    void setBatchDownload(int doneNum, int loadingNum);

    void showAddBookToDownloadTaskToast();

    void showDiskSpaceNotEnoughDialog();

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void initBatchDownloadProgressDialog(List<BookBean> needDownloadList);

    /**
     * Concurrent map so download threads can update results while the dialog reads them.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> needDownloadList, ConcurrentHashMap<String, BatchDownloadResult> numsMap);

    void notifyBatchProgressAll(String bookId);

    void showBatchDownloadingDialog();
    void showBatchDownloadFailureDialog();
}
