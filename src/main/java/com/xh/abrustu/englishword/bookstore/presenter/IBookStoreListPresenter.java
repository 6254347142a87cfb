/*
 * Contract for a book list presenter: take input from a Bundle, load and refresh a list of
 * BookResBean, receive the loaded list and the refresh outcome (a RequestFailBean on failure),
 * download one given book with a force flag, take a batch-download binder, stop on destroy, and
 * open one book's detail from an Activity.
 */
package com.xh.abrustu.englishword.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IBookStoreListPresenter extends IBasePresenter {

    void handleIntent(Bundle bundle);

    void onLoadBookListBack(List<BookResBean> books);

    /**
     * 刷新书本列表
     */
    void refreshBookList();

    void downloadBook(boolean forceTotallyDownload, BookResBean bookBean);

    void loadBookList();

    /**
     * 刷新书本列表成功回调
     */
    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean failBean);

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void stopExamBook();

    void onDestroy();

    void startBookDetail(Activity activity, BookResBean bookBean);
}
