package com.xh.abrustu.english.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.english.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * Presenter of the English app's download-books list: loading and refreshing the list, the book
 * status updates, and the pages a book opens.
 */
public interface IMineDownloadBooksPresenter extends IBasePresenter {

    void init();

    /** Loads the list from the local table; isRefresh is handed back with the rows. */
    void loadMineDownloadBookList(boolean isRefresh);

    void onLoadMineDownloadBook(List<MineDownloadBookResBean> result, boolean isRefresh);

    /** Syncs the user's books from the server into the local list. */
    void refreshMineDownloadBookList();

    /** A book's download status changed. */
    void refreshOnBookDownload(String bookId, int status);

    void onRefreshMineDownloadBookSuccess();

    void onRefreshDownloadBookFailed(RequestFailBean failBean);

    /** Takes the book off the list (puts it back to the desk). */
    void updateDownloadBookStatus(String bookId);

    void onUpdateBookStatusSuccess(MineDownloadBookResBean bookBean);

    void onUpdateBookStatusFailed(RequestFailBean failBean);

    void startBookStore(Activity curActivity, MineDownloadBookResBean downloadBook, int requestCode);

    /** Opens the exercise page of a downloaded book. */
    void jump2DoExercisePage(Activity curActivity, MineDownloadBookResBean downloadBook);

    /** Opens the detail page of a book. */
    void jump2StudentBookDetailPage(MineDownloadBooksActivity curActivity, MineDownloadBookResBean downloadBook);

    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder);

    /** The activity lost its connection to the download service. */
    void onServiceUnbind();
}
