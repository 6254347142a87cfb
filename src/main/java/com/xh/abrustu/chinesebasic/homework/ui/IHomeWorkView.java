/*
 * Callbacks for a paged homework list screen. They cover progress and footer states, empty and
 * error results, per-item and whole-list change notices, and a dialog. They also give access to
 * the adapter and its HomeWorkResBean list, so a caller can change the data and then request the
 * matching notify call.
 */
package com.xh.abrustu.chinesebasic.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView extends IBasicView {
    void listScrollToTop();
    void showProgressBar();
    void hideProgressBar();
    void showLoadingDoneFooter();

    void showLoadingProcessFooter();

    void showLoadingErrorFooter();

    void removeEmptyView();

    void onNoData();

    void notifyItemDelete(int position);

    void showMsg(String msg);

    /**
     * Receives the page number of the request that is starting.
     */
    void onNetWorkStart(int page);

    void onNetWorkEnd();


    void hideSwipeRefresh();

    void setListOnLoading(boolean isLoading);

    void setListNoMoreData(boolean noMoreData);

    void showDialog(String title, String content, String okBtnText);

    void onHomeWorkListFailed(String msg);

    void notifyItemChange(int position);

    void notifyAllData();

    List<HomeWorkResBean> getAdapterList();

    RecyclerView.Adapter getAdapter();

    boolean isLoadingProcessbarVisible();
}
