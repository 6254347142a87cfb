/*
 * Declares what a homework list screen exposes to its presenter: the adapter and its
 * HomeWorkResBean rows, and whole-list or per-item refresh notices. It also covers paging state
 * with loading, error and done footers, swipe and progress indicators, empty and error states, and
 * dialogs or short messages. onNetWorkStart and onNetWorkEnd mark the start and end of a page
 * request.
 */
package com.xh.abrustu.chemistry.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView extends IBasicView {

    RecyclerView.Adapter getAdapter();

    void notifyAllData();

    void notifyItemDelete(int position);

    void notifyItemChange(int position);

    List<HomeWorkResBean> getAdapterList();

    void onHomeWorkListFailed(String errorMsg);

    void onNoData();
    void removeEmptyView();

    void setListOnLoading(boolean isLoading);

    void setListNoMoreData(boolean noMoreData);

    void listScrollToTop();

    void hideSwipeRefresh();

    void showLoadingErrorFooter();
    void showLoadingDoneFooter();

    void onNetWorkEnd();

    /**
     * page is the page whose request starts; 1 is the first page.
     */
    void onNetWorkStart(int page);
    void showLoadingProcessFooter();

    boolean isLoadingProcessbarVisible();

    void hideProgressBar();

    void showProgressBar();

    void showDialog(String title, String content, String leftBtnTxt);

    void showMsg(String msg);
}
