/*
 * Declares what the book detail screen's presenter handles: reading the launch Intent, loading a
 * book by id, callbacks for the local load, the server refresh, download progress, success,
 * failure, retry and low disk space, taking a batch-download binder, starting or stopping
 * downloads, and opening the catalogue, question list or a detailed book page. BookDetailPresenter
 * implements it.
 */
package com.xh.abrustu.englishword.bookstore.presenter;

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

    void onLoadBookBack(BookResBean bookBean);

    /** 绑定批量下载服务**/
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void onBookRefreshSuccess(BookResBean bookBean);

    void onBookRefreshFailed(RequestFailBean failBean);

    void onProcess(String text, int process);

    void stopExamBook();

    void onDestroy();

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean failBean, String throwableMsg);

    void onDiskSpaceNotEnough();

    Bundle getBundle();

    void onBookDownloadRetry();

    void loadBookById(String id);

    void downloadBook(boolean forceDownload);

    boolean isOnBatchDownloading();

    void turnPage(View v);

    void turnBookDetail(Activity activity);
}
