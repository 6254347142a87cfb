/*
 * Declares the presenter that BookStoreListModel reports to; the model calls onLoadBookListBack on
 * the main thread with the loaded books. Its other methods cover refreshing or loading the list,
 * opening a book's detail, starting downloads, and reporting refresh success or failure.
 */
package com.xh.abrustu.math.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IBookStoreListPresenter extends IBasePresenter {

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void refreshBookList();

    void loadBookList();

    void onLoadBookListBack(List<BookResBean> list);

    void stopExamBook();

    void handleIntent(Bundle savedInstanceState);

    void onDestroy();

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean requestFailBean);

    void startBookDetail(Activity activity, BookResBean bookBean);

    void downloadBook(boolean isDirectDownload, BookResBean bookBean);
}
