/*
 * Defines a book list view that receives loaded books and refresh results and ends the swipe
 * refresh. It offers the same download progress, retry, disk-space and batch-service calls as the
 * detail view.
 */
package com.xh.abrustu.english.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    void bindBatchDownloadService();

    void hideSwipeRefresh();

    void onLoadBookListBack(List<BookResBean> books);

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(String msg);

    void onProcess(String info, int process);

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void showDiskSpaceNotEnoughDialog();

    void refreshPage();

    void refreshText();
}
