/*
 * View contract for a subject detail screen that shows a SubjectInfoResponse and manages per-book
 * download state in a dialog, where books are added, updated and removed by id. It carries the
 * same batch-download members as IHomePageView with the same signatures, so one download flow can
 * drive either screen.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.base.IBasicView;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface ISubjectDetailView extends IBasicView {
    void refreshView(SubjectInfoResponse response);

    void updateBookResultStatusInDialog(String bookId);

    void addBookDownloadResultToDialog(BatchDownloadResult downloadResult);

    void removeBookFromDialog(String bookId);

    /**
     * 刷新顶部文案
     * @param bookId
     * @param index
     * @param text
     */
    void notifyTops(String bookId,int index, String text);

    /**
     * 更改某本教材布局状态
     */
    void notifyView(int type,int position, String bookId);

    /**
     * 通知失败
     */
    void notifyFailed();

    void loadData();

    void initCommonData();

    void notifyAllData();

    void notifyBatchProgressAll(String bookId);

    /**
     * The parameter is named hide, while showKnowledge takes a flag named show, so the two
     * booleans read in opposite senses.
     */
    void hidePhysicalPower(boolean hide);

    void showDiskSpaceNotEnoughDialog();

    void showAddBookToDownloadTaskToast();

    void showBatchDownloadingDialog();

    void showBatchDownloadFailureDialog();

    /**
     * 绑定批量下载服务
     */
    void bindBatchDownloadService(BatchDownloadBindCallback callback);

    /**
     * 设置批量下载进度
     */
    void setBatchDownload(int downloadCount, int downloadStatus);

    void downLoadHistory(String bookId);

    void initBatchDownloadProgressDialog(List<BookBean> bookList);

    /**
     * Results come in a ConcurrentHashMap keyed by string, which allows reads while other threads
     * update it.
     */
    void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap);

    void showKnowledge(boolean show);
}
