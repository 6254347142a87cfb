/*
 * Contract for a presenter behind a book list: a load request with a callback taking the loaded
 * beans, a refresh request with success and failure callbacks, per-book download and detail
 * navigation, a batch download binder setter, and teardown through onDestroy.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IBookStoreListPresenter extends IBasePresenter {
    void handleIntent(Bundle bundle);

    void loadBookList();

    void onLoadBookListBack(List<BookResBean> bookList);

    void downloadBook(boolean forceTotallyDownload, BookResBean bookBean);

    void stopExamBook();

    void startBookDetail(Activity context, BookResBean bean);

    void refreshBookList();

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean bean);

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void onDestroy();
}
