/*
 * Presenter contract for a book list. The view asks it to load or refresh books, open a book's
 * detail screen or download one book. Results come back through onLoadBookListBack and the refresh
 * success and failure callbacks. A batch download binder can be handed in, and onDestroy ends the
 * presenter's work.
 */
package com.xh.abrustu.chemistry.bookstore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IBookStoreListPresenter extends IBasePresenter {

    void refreshBookList();

    void loadBookList();

    void startBookDetail(Activity activity, BookResBean bean);

    void handleIntent(Bundle bundle);

    void onLoadBookListBack(List<BookResBean> bookList);

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(RequestFailBean bean);

    void onDestroy();

    void downloadBook(boolean forceTotallyDownload, BookResBean bean);

    void stopExamBook();

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder);

}
