/*
 * Presenter contract for the bookstore book list screen. It takes its setup from a Bundle and has
 * request methods for loading, refreshing and downloading books. Result methods pair with those
 * requests for the loaded list and for refresh success or failure. It also takes the batch
 * download binder, opens a book's detail screen and stops an exam book.
 */
package com.xh.abrustu.english.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 *
 * 书籍列表 Presenter
 *
 */

public interface IBookStoreListPresenter extends IBasePresenter{
    void handleIntent(Bundle bundle);

    void loadBookList();

    void onLoadBookListBack(List<BookResBean> bookList);

    /**
     * 下载整本书籍
     * @param forceTotallyDownload 是否完全重新下载
     * @param bookBean 资源实体
     */
    void downloadBook(boolean forceTotallyDownload, BookResBean bookBean);

    void refreshBookList();

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean bean);

    void stopExamBook();

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);
    
    void onDestroy();

    void startBookDetail(Activity activity, BookResBean bookBean);
}
