/*
 * View contract for a subject detail screen. The presenter fills it from a SubjectInfoResponse,
 * toggles the physical-power and knowledge sections, reports failure, and updates single books by
 * id. It also drives a batch download dialog: entries are added from BatchDownloadResult objects,
 * updated or removed by book id, or refreshed as a whole from a book list paired with a
 * ConcurrentHashMap of results. Unlike the home page view, it can change single books inside that
 * dialog.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    void loadData();

    void refreshView(SubjectInfoResponse response);

    void notifyAllData();

    void hidePhysicalPower(boolean hide);

    void showKnowledge(boolean show);

    void notifyFailed();

    void notifyView(int type, int position, String bookId);

    void notifyTops(String bookId, int flag);

    void notifyBook(String bookId, Integer state);

    void setBatchDownload(int downloadCount, int downloadStatus);

    void notifyBatchProgressAll(String bookId);

    void initCommonData();

    void downLoadHistory(String bookId);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    void updateBookResultStatusInDialog(String bookId);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showDiskSpaceNotEnoughDialog();

    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void removeBookFromDialog(String bookId);

    void showAddBookToDownloadTaskToast();
}
