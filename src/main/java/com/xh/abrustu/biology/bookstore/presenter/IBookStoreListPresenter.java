/*
 * Declares a book list presenter: loading and refreshing the list, receiving the loaded list and
 * refresh results, downloading or opening one chosen book, reading launch extras and accepting a
 * batch download binder.
 */
package com.xh.abrustu.biology.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IBookStoreListPresenter extends IBasePresenter {
	void loadBookList();

	void onLoadBookListBack(List<BookResBean> bookList);

	/**
	 * The flag and the chosen book are both supplied per call, unlike the detail presenter's
	 * single-book form.
	 */
	void downloadBook(boolean forceTotallyDownload, BookResBean bookResBean);

	void onRefreshBookListSuccess();

	void onRefreshBookListFailed(RequestFailBean bean);

	void onDestroy();

	void handleIntent(Bundle extras);

	void startBookDetail(Activity context, BookResBean bookResBean);

	void stopExamBook();

	void refreshBookList();

	void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder b);
}
