/*
 * A book list view implements these callbacks. They report swipe-refresh and list-refresh results,
 * deliver loaded BookResBean lists, and repeat the download dialog, progress, batch-service and
 * disk-space callbacks of IBookDetailView.
 */
package com.xh.abrustu.biology.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {
    void hideSwipeRefresh();

    void refreshText();

    void refreshPage();

    void onRefreshBookListSuccess();

    void onRefreshBookListFailed(String msg);

    void onLoadBookListBack(List<BookResBean> list);

    void showDownloadDialog();

    void hideDownloadDialog();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void onProcess(String info,int progress);

    void showDiskSpaceNotEnoughDialog();

}
