/*
 * Declares what a paged homework list screen offers its presenter. This covers the progress dialog
 * and swipe refresh, scrolling to the top, no-more-data and loading flags, whole-list and
 * per-position change or delete notices, and loading, done and error footers. It also covers
 * messages and dialogs, empty and error states, and access to the adapter and its backing list.
 * onNetWorkStart and onNetWorkEnd bracket each page request.
 */
package com.xh.abrustu.physics.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView extends IBasicView {

    public void showProgressBar();

    public void hideProgressBar();

    public void hideSwipeRefresh();

    public void listScrollToTop();

    public void setListNoMoreData(boolean noMoreData);

    public void setListOnLoading(boolean isLoading);

    public void notifyAllData();

    public void notifyItemChange(int position);

    public void showMsg(String msg);

    public void showLoadingProcessFooter();

    public void showLoadingDoneFooter();

    public void showLoadingErrorFooter();

    boolean isLoadingProcessbarVisible();

    void notifyItemDelete(int position);

    List<HomeWorkResBean> getAdapterList();

    void onHomeWorkListFailed(String errorMessage);

    RecyclerView.Adapter getAdapter();

    void showDialog(String title, String msg, String btnMsg);

    void onNoData();

    void onNetWorkEnd();

    /**
     * page is the page whose request starts; 1 is the first page.
     */
    void onNetWorkStart(int page);

    void removeEmptyView();
}
