/*
 * Contract for a downloaded-books screen that its presenter drives: it takes loaded book lists, an
 * empty result or a refresh failure message, exposes the adapter's current list, shows progress,
 * messages and dialogs, binds the batch download service and refreshes single items.
 */
package com.xh.abrustu.physics.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {

    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> beans);

    void onNoBooks();

    void onRefreshMineDownloadBookFailed(String msg);

    List<MineDownloadBookResBean> getAdapterList();

    void removeEmptyView();

    void showProgressBar();

    void hideProgressBar();

    void bindBatchDownloadService();

    void showBookOnBatchDownloadingDialog();

    void showMsg(String msg);

    void notifyBookWithId(String bookId);

    void notifyItemChange(int position);

}
