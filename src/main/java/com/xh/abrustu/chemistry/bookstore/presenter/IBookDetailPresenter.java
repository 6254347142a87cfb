/*
 * Contract for the book detail screen's presenter. The view passes it launch extras, button clicks
 * and the batch download binder. Loading, detail refresh, download progress and download results
 * come back through the on… methods, which update the view.
 */
package com.xh.abrustu.chemistry.bookstore.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

public interface IBookDetailPresenter extends IBasePresenter{

    void onDestroy();

    void stopExamBook();

    void loadBookById(String bookId);

    void onLoadBookBack(BookResBean result);

    void downloadBook(boolean forceTotallyDownload);

    void onBookDownloadSuccess();

    void onBookDownloadFailed(RequestFailBean bean, String errMsg);

    Bundle getBundle();

    void onBookRefreshSuccess(BookResBean bean);

    void onBookRefreshFailed(RequestFailBean bean);

    void onProcess(final String processMessage, final int process);

    void onDiskSpaceNotEnough();

    void onBookDownloadRetry();

    /**
     * Handed the binder once the batch download service is bound. The shown implementation checks
     * whether this book is in the batch, then loads it.
     */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder);

    boolean isOnBatchDownloading();

    void turnPage(View v);

    void turnBookDetail(Activity activity);

    void handleExtras(Intent intent);
}
