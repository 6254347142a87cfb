/*
 * Declares the presenter contract for a book list: reading launch arguments from a Bundle, taking
 * a batch download service binder, loading and refreshing the list with success and failure
 * callbacks, downloading one book with an optional full download, opening a book's detail screen,
 * stopping an exam book and teardown.
 */
package com.xh.abrustu.physics.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IBookStoreListPresenter extends IBasePresenter{
    void startBookDetail(Activity activity, BookResBean bookBean);

    void handleIntent(Bundle bundle);

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void loadBookList();

    void onLoadBookListBack(List<BookResBean> bookBeans);

    void downloadBook(boolean forceTotallyDownload, BookResBean bookBean);

    void refreshBookList();

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean failBean);

    void stopExamBook();

    void onDestroy();
}
