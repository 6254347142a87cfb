/*
 * Defines what the book detail screen can ask of its presenter and how results come back to it.
 * Screen-driven actions cover reading the launch intent, loading a book, downloading it, stopping
 * an exam book and opening related screens. Result methods cover the local load, the server
 * refresh, download progress, success, failure, retry and low disk space.
 */
package com.xh.abrustu.english.bookstore.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

public interface IBookDetailPresenter extends IBasePresenter {
    void handleExtras(Intent extras);

    void loadBookById(String bookId);

    void onLoadBookBack(BookResBean bean);

    /**
     *
     * @param forceTotallyDownload 是否完全重新下载
     */
    void downloadBook(boolean forceTotallyDownload);

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean bean, String errorMessage);

    Bundle getBundle();

    void onBookRefreshSuccess(BookResBean bean);

    void onBookRefreshFailed(RequestFailBean bean);

    void onProcess(String stage, int process);

    void onDestroy();

    void onBookDownloadRetry();

    void onDiskSpaceNotEnough();

    /**
     * Hands over the running batch download service's binder; the shown implementation reads from
     * it whether this book is in the batch and then loads the book.
     */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    boolean isOnBatchDownloading();

    void turnPage(View v);

    void turnBookDetail(Activity activity);

    void stopExamBook();

}
