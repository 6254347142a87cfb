/*
 * Callbacks that drive the downloaded-books list: loaded results, the no-books and refresh-failure
 * states, per-item updates, the progress bar, messages and the batch-download service.
 */
package com.xh.abrustu.math.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {
    void onNoBooks();
    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> data);
    void onRefreshMineDownloadBookFailed(String msg);
    void notifyBookWithId(String bookId);
    void bindBatchDownloadService();
    void showBookOnBatchDownloadingDialog();
    void showMsg(String msg);
    /**
     * Returns the items currently held by the list adapter.
     */
    List<MineDownloadBookResBean> getAdapterList();
    void notifyItemChange(int position);
    void removeEmptyView();
    void showProgressBar();
    void hideProgressBar();
}
