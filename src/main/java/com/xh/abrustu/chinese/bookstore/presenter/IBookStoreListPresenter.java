/*
 * Contract for a book store list presenter. It covers loading and refreshing the list, with
 * callbacks for the loaded list and the refresh result. It also opens a book's detail, downloads
 * one book with an optional full-download flag, stops an exam book, takes a batch-download binder,
 * reads extras and releases on destroy.
 */
package com.xh.abrustu.chinese.bookstore.presenter;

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

    void startBookDetail(Activity activity, BookResBean bookBean);

    void downloadBook(boolean forceTotallyDownload, BookResBean bookBean);

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean requestFailBean);

    void stopExamBook();

    void refreshBookList();

    void onDestroy();

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void handleIntent(Bundle extras);
}
