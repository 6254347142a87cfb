/*
 * Presenter contract built around request and result methods: loadMineDownloadBookList pairs by
 * name with onLoadMineDownloadBook, refreshMineDownloadBookList with a success and a failure
 * callback, and updateDownloadBookStatus with onUpdateBookStatusSuccess and
 * onUpdateBookStatusFailed. Unlike the About, Clear and Dev contracts, it extends the
 * IBasePresenter in com.xh.common.base, not the one in com.xh.xhcore.
 */
package com.xh.abrustu.chinese.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.chinese.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IMineDownloadBooksPresenter extends IBasePresenter{
    void init();
    void refreshOnBookDownload(String mRequestBookId, int progress);
    void onUpdateBookStatusFailed(RequestFailBean failBean);
    void onUpdateBookStatusSuccess(MineDownloadBookResBean subitem);
    void onLoadMineDownloadBook(List<MineDownloadBookResBean> resource,boolean loadMore);
    void loadMineDownloadBookList(boolean loadMore);
    void refreshMineDownloadBookList();
    void onRefreshMineDownloadBookSuccess();
    void onRefreshDownloadBookFailed(RequestFailBean failBean);
    void updateDownloadBookStatus(String bookId);
    /**
     * Takes the binder type nested in BatchDownloadService; onServiceUnbind is the separate hook
     * declared for the unbinding side.
     */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder);
    void jump2StudentBookDetailPage(MineDownloadBooksActivity mineDownloadBooksActivity, MineDownloadBookResBean subitem);
    void jump2DoExercisePage(Activity mineDownloadActivity, MineDownloadBookResBean subitem);
    void startBookStore(Activity mineDownloadActivity, MineDownloadBookResBean subitem, int requestCode);

    void onServiceUnbind();
}
