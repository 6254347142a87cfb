/*
 * Declares the view operations for a book list screen: handing over loaded books, reporting
 * refresh success or failure, and the same download, retry, service-binding and disk-space prompts
 * as the detail view.
 */
package com.xh.abrustu.chinese.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    void refreshText();

    /**
     * BookResBean is imported from the math bookstore package.
     */
    void onLoadBookListBack(List<BookResBean> list);

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(String msg);

    void hideSwipeRefresh();

    void showDownloadDialog();

    void onProcess(String info, int process);

    void hideDownloadDialog();

    void refreshPage();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();
}
