/*
 * View contract for a downloaded-books list: progress and message display, load success, failure
 * and empty outcomes, per-item refresh by position or book id, a batch-download dialog and service
 * binding.
 */
package com.xh.abrustu.chemistry.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {

    void showMsg(String msg);


    void hideProgressBar();
    void showProgressBar();
    void onRefreshMineDownloadBookFailed(String msg);
    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list);
    void onNoBooks();

    void removeEmptyView();
    void notifyItemChange(int position);
    void notifyBookWithId(String bookId);
    void showBookOnBatchDownloadingDialog();
    void bindBatchDownloadService();
    List<MineDownloadBookResBean> getAdapterList();

}
