/*
 * Callbacks for a downloaded-books list screen. They cover list loading results, the empty and
 * failure states, and refreshing a single item by position or book id. They also cover progress
 * display, messages and binding the batch-download service.
 */
package com.xh.abrustu.chinesebasic.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {

    List<MineDownloadBookResBean> getAdapterList();

    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list);

    void onRefreshMineDownloadBookFailed(String msg);

    void bindBatchDownloadService();

    void onNoBooks();

    void removeEmptyView();

    void notifyItemChange(int position);

    void notifyBookWithId(String bookId);

    void showBookOnBatchDownloadingDialog();

    void showProgressBar();

    void hideProgressBar();

    void showMsg(String s);
}
