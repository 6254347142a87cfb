/*
 * Callbacks a downloaded-books screen exposes to its presenter: the loaded list or an empty state,
 * refreshes of one item by position or one book by id, progress and message display, binding of
 * the batch download service, and read access to the list the adapter currently holds.
 */
package com.xh.abrustu.englishword.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {
    void notifyBookWithId(String bookId);
    void notifyItemChange(int position);
    void bindBatchDownloadService();
    void showBookOnBatchDownloadingDialog();
    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> bookList);
    void onNoBooks();
    List<MineDownloadBookResBean> getAdapterList();
    void removeEmptyView();
    void showProgressBar();
    void showMsg(String msg);
    void hideProgressBar();
    void onRefreshMineDownloadBookFailed(String msg);

}
