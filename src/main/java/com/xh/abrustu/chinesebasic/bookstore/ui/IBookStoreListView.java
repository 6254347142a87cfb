/*
 * Declares the callbacks a presenter uses on a book list screen: refresh results, ending swipe
 * refresh, loaded BookResBean items, download progress and dialogs, binding the batch download
 * service, and refreshing the page or its text.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    void hideSwipeRefresh();

    void onRefreshBookListFailed(String message);

    void onRefreshBookListSuccess();

    void onLoadBookListBack(List<BookResBean> bookResBeanList);

    void onProcess(String processInfo, int process);

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();

    void refreshPage();


    void refreshText();
}
