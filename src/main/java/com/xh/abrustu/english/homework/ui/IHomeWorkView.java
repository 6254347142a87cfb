/*
 * View contract for a paged homework list, which the presenter drives through the methods below.
 * The presenter signals the start and end of a network request, edits the adapter's list obtained
 * from getAdapterList, and then notifies the full list or single positions. Footer, no-more-data
 * and loading flags let paging stop or retry, and empty and failed results have their own
 * callbacks.
 */
package com.xh.abrustu.english.homework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkView extends IBasicView{

    void showProgressBar();
    void hideProgressBar();

    /* 网络请求结束 */
    void onNetWorkEnd();

    /* 网络请求开始 */
    void onNetWorkStart(int page);

    /* 隐藏刷新 */
    void hideSwipeRefresh();

    /* 刷新数据 */
    void notifyAllData();
    void notifyItemChange(int position);
    void notifyItemDelete(int position);

    /* 提示 */
    void showMsg(String msg);

    /**
     * Removes the placeholder that onNoData puts in place once rows exist again.
     */
    void removeEmptyView();

    /* 当列表无数据时的处理 */
    void onNoData();

    /* 获取适配器列表对象 */
    List<HomeWorkResBean> getAdapterList();

    /* 列表之后没有数据 */
    void setListNoMoreData(boolean noMoreData);
    /**
     * Lets the presenter check whether the footer spinner is already showing before it starts
     * another page load.
     */
    boolean isLoadingProcessbarVisible();

    /* 设置列表是否正在加载中 */
    void setListOnLoading(boolean onLoading);

    /* 显示列表页尾处理中 */
    void showLoadingProcessFooter();

    /* 显示列表页页尾加载完成 */
    void showLoadingDoneFooter();

    /* 显示列表页页尾加载错误 */
    void showLoadingErrorFooter();
    /* 获取适配器 */
    RecyclerView.Adapter getAdapter();

    /* 网络加载失败 */
    void onHomeWorkListFailed(String errorMsg);

    /* 列表回到顶部 */
    void listScrollToTop();

    /* 显示对话框 */
    void showDialog(String title, String hint, String confirmText);
}
