/*
 * Callbacks a presenter uses to drive a downloaded-books list. They cover load results or failure,
 * reading the adapter list, refreshing items by position or book id, progress and empty states,
 * messages, a batch-download dialog and binding the batch download service.
 */
package com.xh.abrustu.english.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {

  void onRefreshMineDownloadBookFailed(String msg);

  List<MineDownloadBookResBean> getAdapterList();

  void onNoBooks();

  void removeEmptyView();

  void notifyItemChange(int position);

  void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> value);

  void hideProgressBar();

  void showBookOnBatchDownloadingDialog();

  void notifyBookWithId(String valueBookId);

  void showProgressBar();

  void showMsg(String msg);

  void bindBatchDownloadService();
}
