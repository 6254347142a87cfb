/*
 * Declares the presenter for the downloaded-books page. Its methods load or refresh the list of
 * downloaded books, with callbacks for the loaded list, refresh success and refresh failure. It
 * takes the batch download service binder, then gets per-book progress and status updates and a
 * call when the service unbinds. Other methods open the exercise, book detail and book store pages
 * for a chosen book.
 */
package com.xh.abrustu.englishword.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.englishword.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * presenter for MineDownloadBooksActivity
 */

public interface IMineDownloadBooksPresenter extends IBasePresenter {

  /**
   * 根据book开始答题
   *
   * @param activity 答题Activity
   * @param bookBean 答题的book
   */
  void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bookBean);

  /**
   * Opens the detail page for a downloaded book. Unlike jump2DoExercisePage, it takes the concrete
   * MineDownloadBooksActivity rather than any Activity.
   */
  void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bookBean);

  /**
   * 加载下载的story
   *
   * @param isRefresh 是否是第一次加载
   */
  void loadMineDownloadBookList(boolean isRefresh);

  /**
   * 加载下载的story
   */
  void refreshMineDownloadBookList();

  /**
   * 下载后加载下载book
   */
  void onLoadMineDownloadBook(List<MineDownloadBookResBean> bookBeanList, boolean isRefresh);

  /**
   * 刷新下载完成的story的状态
   */
  void onRefreshMineDownloadBookSuccess();

  /**
   * 刷新下载完成的story的状态失败
   *
   * @param failBean RequestFailBean
   */
  void onRefreshDownloadBookFailed(RequestFailBean failBean);

  /**
   * 设置下载服务的binder
   *
   * @param handler BatchDownloadBinder
   */
  void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder handler);

  /**
   * 下载结束，更新下载列表
   */
  void onServiceUnbind();

  /**
   * 更新下载中story的状态
   */
  void updateDownloadBookStatus(String bookCode);

  /**
   * 下載中更新進度
   * @param bookCode 下載zip的bookCode
   * @param progress 進度
   */
  void refreshOnBookDownload(String bookCode, int progress);

  /**
   * Setup entry point with no arguments; what it prepares is left to the implementation.
   */
  void init();

  /**
   * Opens the book store for the given book and also passes locationVideoPosition.
   */
  void startBookStore(Activity activity, MineDownloadBookResBean bookResBean, int locationVideoPosition);

  /**
   * Success callback for a book status update, carrying the updated book; it pairs with
   * onUpdateBookStatusFailed.
   */
  void onUpdateBookStatusSuccess(MineDownloadBookResBean mineDownloadWord);

  /**
   * Failure callback for a book status update, carrying the failed request details.
   */
  void onUpdateBookStatusFailed(RequestFailBean badResponseBean);
}
