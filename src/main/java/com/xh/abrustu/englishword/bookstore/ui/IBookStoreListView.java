/*
 * Receives book list results from a presenter: refresh success or failure, loaded BookResBean
 * lists, and the end of a swipe refresh. It shares the detail view's download progress dialog,
 * batch service binding and low disk space calls.
 */
package com.xh.abrustu.englishword.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    void onRefreshBookListSuccess();
    void onLoadBookListBack(List<BookResBean> bookList);

    void onRefreshBookListFailed(String message);

    void onProcess(String statusMessage, int percent);

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void hideDownloadDialog();

    void refreshText();

    void refreshPage();

    void hideSwipeRefresh();

    /**
     * 绑定批量后台下载服务
     */
    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();
}
