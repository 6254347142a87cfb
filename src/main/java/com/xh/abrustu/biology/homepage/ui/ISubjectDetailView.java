package com.xh.abrustu.biology.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subject detail contract, with the same batch-download hooks as the home page.
 */
public interface ISubjectDetailView extends IBasicView {
    void loadData();

    void refreshView(SubjectInfoResponse data);

    void notifyAllData();

    void hidePhysicalPower(boolean showIfSubjectShowPhysicalPower);

    void showKnowledge(boolean showIfSubjectIsMath);

    void notifyFailed();

    void notifyView(int visibilityStatus, int topicHasNextListStudyCount, String isHasNextList);

    void notifyTops(String name, int position);

    /**
     * Position is a boxed Integer here, unlike notifyTops, so it may be null.
     */
    void notifyBook(String id, Integer position);

    void setBatchDownload(int curValue, int totalValue);

    void notifyBatchProgressAll(String bookId);

    void initCommonData();

    void downLoadHistory(String historyDate);

    void initBatchDownloadProgressDialog(List<BookBean> allBookList);

    /**
     * Takes the concurrent map itself, so entries may change while the dialog reads them.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> allBookList, ConcurrentHashMap<String, BatchDownloadResult> notifyMap);

    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    /**
     * Books in the dialog are addressed by bookId, not position.
     */
    void updateBookResultStatusInDialog(String bookId);

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    void showDiskSpaceNotEnoughDialog();

    void addBookDownloadResultToDialog(BatchDownloadResult result);

    void removeBookFromDialog(String bookId);

    void showAddBookToDownloadTaskToast();
}
