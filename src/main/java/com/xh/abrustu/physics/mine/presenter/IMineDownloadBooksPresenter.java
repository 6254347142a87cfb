/*
 * Presenter contract for a list of downloaded books. It covers loading and refreshing pages of the
 * list and updating one book's status. The on-prefixed methods carry success and failure results
 * back into the presenter. It also covers navigation to exercise, detail and store pages, and
 * accepting a binder from the batch download service.
 */
package com.xh.abrustu.physics.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.physics.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IMineDownloadBooksPresenter extends IBasePresenter {

    void init();

    /**
     * The flag separates a full reload from loading a further page; onLoadMineDownloadBook reports
     * the page together with whether more remain.
     */
    void loadMineDownloadBookList(boolean isRefresh);

    void updateDownloadBookStatus(String bookId);

    void onServiceUnbind();

    void onLoadMineDownloadBook( List<MineDownloadBookResBean> list,boolean more);

    void onRefreshMineDownloadBookSuccess();

    void onUpdateBookStatusSuccess(MineDownloadBookResBean bean);

    void onUpdateBookStatusFailed(RequestFailBean failBean);

    void jump2DoExercisePage(Activity activity,MineDownloadBookResBean bean);

    void jump2StudentBookDetailPage(MineDownloadBooksActivity activity,MineDownloadBookResBean bean);

    void startBookStore(Activity activity, MineDownloadBookResBean bean, int requestCode);

    void refreshOnBookDownload(String bookId,int requestCode);

    /**
     * Supplies the binder obtained when the batch download service is bound; onServiceUnbind is
     * the matching teardown call.
     */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder);

    void refreshMineDownloadBookList();

    void onRefreshDownloadBookFailed(RequestFailBean failBean);


}
