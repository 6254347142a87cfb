/*
 * Declares what a book detail screen's presenter offers: reading launch extras, loading and
 * downloading one book, receiving download, refresh and progress outcomes, reporting
 * batch-download state and opening related screens. BookDetailPresenter in this document
 * implements it, and its handleExtras must run first because it sets the book id the other calls
 * use.
 */
package com.xh.abrustu.physics.bookstore.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

public interface IBookDetailPresenter extends IBasePresenter {
    void handleExtras(Intent intent);

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void stopExamBook();

    void loadBookById(String bookId);

    void onLoadBookBack(BookResBean bookBean);

    void downloadBook(boolean forceTotallyDownload);

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean failBean, String error);

    void onBookDownloadRetry();

    void onDiskSpaceNotEnough();

    void onBookRefreshSuccess(BookResBean bookBean);

    void onBookRefreshFailed(RequestFailBean failBean);

    void onProcess(String title, int process);

    Bundle getBundle();

    boolean isOnBatchDownloading();

    void turnPage(View view);

    void turnBookDetail(Activity activity);

    void onDestroy();
}
