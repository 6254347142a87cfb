/*
 * Callbacks for a book store list screen: delivering loaded book lists, reporting refresh success
 * or failure, stopping the swipe-refresh indicator, and the same download dialog, progress, retry,
 * disk-space and batch-service binding steps as the detail view.
 */
package com.xh.abrustu.math.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    void hideSwipeRefresh();

    void onLoadBookListBack(List<BookResBean> bookList);

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(String message);

    void refreshText();

    void refreshPage();

    void bindBatchDownloadService();

    void showDownloadDialog();

    void onProcess(String info, int progress);

    void hideDownloadDialog();

    void showDownloadRetryDialog();

    void showDiskSpaceNotEnoughDialog();
}
