/*
 * View contract for a book list screen. It receives loaded books and the swipe-refresh outcome,
 * refreshes the page and text, and carries the same download hooks as the detail view: progress,
 * dialogs, retry, low disk space and batch-service binding.
 */
package com.xh.abrustu.physics.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    void onLoadBookListBack(List<BookResBean> list);

    void hideSwipeRefresh();

    void refreshPage();

    void refreshText();

    void onRefreshBookListFailed(String errorMsg);

    void onRefreshBookListSuccess();

    void onProcess(String msg, int process);

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();
}
