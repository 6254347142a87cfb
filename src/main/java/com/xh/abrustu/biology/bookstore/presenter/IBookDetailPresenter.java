/*
 * Declares what a single book's detail screen asks of its presenter. It covers reading launch
 * extras, loading and refreshing the book, downloading it, reporting progress and outcomes,
 * binding to the batch download service, and navigating to other screens. Methods named on...
 * receive outcomes such as a finished load, refresh, download, retry or low disk space. The other
 * methods start that work or navigate.
 */
package com.xh.abrustu.biology.bookstore.presenter;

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

	void loadBookById(String bookId);

	void onLoadBookBack(BookResBean bookResBean);

	void downloadBook(boolean forceTotallyDownload);

	void onBookDownloadSuccess();

	void onBookDownloadFailed(RequestFailBean bean, String errorMsg);

	Bundle getBundle();

	void onBookRefreshSuccess(BookResBean bookResBean);

	void onBookRefreshFailed(RequestFailBean bean);

	void stopExamBook();

	void onProcess(String msg, int process);

	void onBookDownloadRetry();

	void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

	boolean isOnBatchDownloading();

	void turnPage(View view);

	void turnBookDetail(Activity activity);

	void onDiskSpaceNotEnough();
}
