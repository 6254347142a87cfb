/*
 * Declares what a paged homework-list screen offers its presenter: progress and swipe-refresh
 * indicators, empty and failure states, messages and dialogs, direct access to the RecyclerView
 * adapter and its backing list, per-item change or delete notifications, and footer states for
 * loading, error and no more data.
 */
package com.xh.abrustu.chinese.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView extends IBasicView {

    void hideProgressBar();

    void showProgressBar();

    void onHomeWorkListFailed(String message);

    void onNoData();

    void listScrollToTop();

    RecyclerView.Adapter getAdapter();

    void setListOnLoading(boolean isOnLoading);

    void setListNoMoreData(boolean isNoMoreData);

    List<HomeWorkResBean> getAdapterList();

    void removeEmptyView();

    void hideSwipeRefresh();

    boolean isLoadingProcessbarVisible();

    void onNetWorkStart(int page);

    void onNetWorkEnd();

    void showMsg(String message);

    void showDialog(String title, String message, String button);

    void notifyItemDelete(int position);

    void notifyItemChange(int position);

    void notifyAllData();

    void showLoadingDoneFooter();

    void showLoadingErrorFooter();

    void showLoadingProcessFooter();
}
