/*
 * Contract for the "my downloads" screen, covering the downloaded book list, progress and empty
 * states, failure and message display, per-book and per-position item refreshes, and the
 * batch-download dialog and service binding that the list screen hooks into.
 */
package com.xh.abrustu.biology.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 我的下载
 *
 */
public interface IMineDownloadBooksView extends IBasicView {

    /**
     * 获取列表Bean
     *
     * @return 列表bean
     */
    List<MineDownloadBookResBean> getAdapterList();

    /**
     * 获取到了教材列表数据
     *
     * @param list
     */
    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list);

    void showProgressBar();

    void hideProgressBar();

    void onNoBooks();

    void onRefreshMineDownloadBookFailed(String msg);

    void showMsg(String msg);

    void removeEmptyView();

    void showBookOnBatchDownloadingDialog();

    void notifyBookWithId(String bookId);

    void notifyItemChange(int position);

    void bindBatchDownloadService();

}
