/*
 * Contract for a presenter over a list of MineDownloadBookResBean items. It loads or refreshes the
 * list and takes load, refresh and status-update results through matching callbacks. It opens a
 * detail, exercise or store screen for one bean, and follows downloads through a
 * BatchDownloadService binder.
 */
package com.xh.abrustu.chemistry.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.chemistry.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * @description: 我的离线课堂
 */
public interface IMineDownloadBooksPresenter extends IBasePresenter {

    void loadMineDownloadBookList(boolean isShowProgress);

    void refreshMineDownloadBookList();

    void onLoadMineDownloadBook(List<MineDownloadBookResBean> bean, boolean isShowProgress);

    /**
     * 请求失败
     *
     * @param failBean 请求失败信息bean
     */
    void onRefreshDownloadBookFailed(RequestFailBean failBean);

    /**
     * 刷新数据成功
     */
    void onRefreshMineDownloadBookSuccess();

    void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bean);

    void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bean);

    /**
     * 要打开的不在下载服务集合中，需要添加到下载任务中取
     *
     * @param context 上下文
     * @param bean    下载的书籍bean
     */
    void startBookStore(Activity context, MineDownloadBookResBean bean, int requestCode);

    /**
     * Takes the binder from BatchDownloadService; onServiceUnbind is the hook for when that
     * binding ends.
     */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

    void init();

    void onServiceUnbind();

    /**
     * Carries a book id with an int progress value for one download.
     */
    void refreshOnBookDownload(String bookId, int progress);

    void updateDownloadBookStatus(String bookId);

    void onUpdateBookStatusSuccess(MineDownloadBookResBean bookInfoBean);

    void onUpdateBookStatusFailed(RequestFailBean failBean);

}
