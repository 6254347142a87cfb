/*
 * Declares what a book detail presenter handles: reading the launching intent, loading a book by
 * id, page turns, and starting or stopping downloads. It also receives download callbacks for
 * success, failure with a device serial, progress, retry and low disk space, along with refresh
 * results. It can be given a batch download binder and can report whether a batch download is
 * running.
 */
package com.xh.abrustu.math.bookstore.presenter;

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

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder);

    void loadBookById(String bookId);

    void turnBookDetail(Activity activity);

    void downloadBook(boolean directDownload);

    void stopExamBook();

    void onDestroy();

    boolean isOnBatchDownloading();

    void onLoadBookBack(BookResBean bookBean);

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean requestFailBean, String deviceSn);

    void onProcess(String bookId, int process);

    Bundle getBundle();

    void onBookRefreshSuccess(BookResBean bookBean);

    void onBookRefreshFailed(RequestFailBean requestFailBean);

    void turnPage(View view);

    void onDiskSpaceNotEnough();

    void onBookDownloadRetry();
}
