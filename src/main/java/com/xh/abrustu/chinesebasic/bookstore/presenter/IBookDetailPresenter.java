/*
 * Contract for a book detail presenter: requests that start work (reading launch extras, loading
 * or downloading a book, navigation, teardown) alongside result callbacks for load, refresh,
 * download progress, success, failure, retry and low disk space. BookDetailPresenter implements it
 * and updates the download button on each of these callbacks.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter;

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

    void onDestroy();

    void stopExamBook();

    void loadBookById(String bookId);

    void onLoadBookBack(BookResBean bean);

    void downloadBook(boolean forceTotallyDownload);

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean bean, String message);

    Bundle getBundle();

    void onBookRefreshSuccess(BookResBean bean);

    void onBookRefreshFailed(RequestFailBean bean);

    void onProcess(String msg, int max);

    void onBookDownloadRetry();

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    boolean isOnBatchDownloading();

    void turnPage(View view);

    void turnBookDetail(Activity activity);

    void onDiskSpaceNotEnough();

}
