/*
 * Contract for a book detail presenter. It covers loading a book by id and reading intent extras,
 * and starting a download with a flag for a full download. It also has callbacks for the load,
 * detail refresh, download success, failure, retry, progress and low disk space results. The rest
 * handles batch-download binding, opening other pages, stopping an exam book and teardown.
 */
package com.xh.abrustu.chinese.bookstore.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

public interface IBookDetailPresenter extends IBasePresenter {

    void loadBookById(String bookId);

    void onLoadBookBack(BookResBean bookBean);

    void downloadBook(boolean forceTotallyDownload);

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean failBean, String failMsg);

    Bundle getBundle();

    void onBookRefreshSuccess(BookResBean bookBean);

    void onBookRefreshFailed(RequestFailBean failBean);

    void onProcess(String message, int process);

    void onBookDownloadRetry();

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    boolean isOnBatchDownloading();

    void turnPage(View view);

    void turnBookDetail(Activity activity);

    void stopExamBook();

    void onDestroy();

    void onDiskSpaceNotEnough();
    void handleExtras(Intent extras);
}
