/*
 * Declares the view side of a paged homework list. The presenter reads and updates the adapter's
 * items and notifies changes or deletions by position. It marks loading start per page and loading
 * end, toggles the no-more-data and loading flags, and picks the footer state. It also reports a
 * failure, an empty result or a scroll back to the top.
 */
package com.xh.abrustu.biology.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView extends IBasicView {
    List<HomeWorkResBean> getAdapterList();

    RecyclerView.Adapter getAdapter();

    void showMsg(String msg);

    void showDialog(String title, String msg, String btnName);

    void showProgressBar();

    void hideProgressBar();

    void notifyItemChange(int position);

    void notifyItemDelete(int position);

    void notifyAllData();

    void setListNoMoreData(boolean isNoMoreData);

    void setListOnLoading(boolean ifOnloading);

    void onNetWorkStart(int page);

    void onNetWorkEnd();

    void listScrollToTop();

    boolean isLoadingProcessbarVisible();

    void showLoadingProcessFooter();

    void showLoadingErrorFooter();

    void showLoadingDoneFooter();

    void onHomeWorkListFailed(String error);

    void onNoData();

    void removeEmptyView();

    void hideSwipeRefresh();
}
