/*
 * View contract for a subject detail screen that lists books. A presenter refreshes it from a
 * SubjectInfoResponse, notifies it of changes to single books by id, and runs batch downloads
 * through a bound service. Download progress goes to a dialog that can be built, updated as a
 * whole, added to and pruned one book at a time.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {

    void notifyAllData();

    void notifyTops(String bookId, int flag);

    /**
     * The state is a boxed Integer here, unlike in notifyTops, so null can reach the view.
     */
    void notifyBook(String bookId, Integer state);

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void downLoadHistory(String bookId);

    void showKnowledge(boolean show);

    void hidePhysicalPower(boolean hide);

    void loadData();

    void initCommonData();

    void showAddBookToDownloadTaskToast();

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * Unlike updateBatchDownloadProgressDialog, this and removeBookFromDialog act on one book id
     * at a time.
     */
    void updateBookResultStatusInDialog(String bookId);

    void removeBookFromDialog(String bookId);

    /**
     * A ConcurrentHashMap holds neither null keys nor null values, so every result in the map is
     * non-null.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void setBatchDownload(int downloadCount, int downloadStatus);

    void notifyView(int type,int position,String bookId);

    void notifyFailed();

    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void refreshView(SubjectInfoResponse response);

    void showBatchDownloadFailureDialog();

    void notifyBatchProgressAll(String bookId);

    void showBatchDownloadingDialog();

    void showDiskSpaceNotEnoughDialog();
}
