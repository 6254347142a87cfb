/*
 * Callbacks for a paged homework list screen. They cover progress and empty states, and access to
 * the adapter and its backing list. They also cover whole-list and per-position notifications,
 * swipe-refresh and scroll-to-top, and the loading, done and error footers. The rest mark the
 * start of a network request for a given page and its end, a no-more-data flag, and messages or
 * dialogs.
 */
package com.xh.abrustu.englishword.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView  extends IBasicView {

    void showProgressBar();

    void hideProgressBar();

    void onNoData();

    void removeEmptyView();

    List<HomeWorkResBean> getAdapterList();

    RecyclerView.Adapter getAdapter();

    void onHomeWorkListFailed(String msg);

    void setListOnLoading(boolean isLoading);

    boolean isLoadingProcessbarVisible();

    void hideSwipeRefresh();

    void listScrollToTop();

    void notifyAllData();

    void onNetWorkStart(int page);

    void onNetWorkEnd();

    void notifyItemDelete(int position);

    void notifyItemChange(int position);

    void setListNoMoreData(boolean noMoreData);

    void showLoadingProcessFooter();

    void showLoadingDoneFooter();

    void showLoadingErrorFooter();

    void showMsg(String message);

    void showDialog(String title, String content, String positiveMsg);
}
