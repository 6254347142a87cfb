/*
 * Defines the book list screen's callbacks. They deliver loaded books, refresh the page and its
 * text, end pull-to-refresh, and report whether updating same-grade books succeeded or failed with
 * a message. They also include the same download dialog, progress, retry, low-disk and
 * batch-service binding calls that the detail view declares.
 */
package com.xh.abrustu.chemistry.bookstore.ui;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookStoreListView extends IBasicView {

    /*
    * 加载书籍
     */
    void onLoadBookListBack(List<BookResBean> bookResBeans);

    /**
     * 刷新页面
     */
    void refreshPage();

    /**
     * 刷新文字显示
     */
    void refreshText();


    /**
     * 隐藏下拉刷新
     */
    void hideSwipeRefresh();

    /**
     * 更新同年级书籍成功
     */
    void onRefreshBookListSuccess();

    /**
     * 更新同年级书籍失败
     */
    void onRefreshBookListFailed(String msg);


    /**
     * 隐藏下载对话框
     */
    void hideDownloadDialog();

    /**
     * 显示下载对话框
     */
    void showDownloadDialog();

    /*
    * 进度更新
     */
    void onProcess(String info, int process);

    /**
     * 绑定批量下载服务
     */
    void bindBatchDownloadService();

    /**
     * 显示下载重试弹窗
     */
    void showDownloadRetryDialog();

    /**
     * 显示磁盘空间不足弹窗
     */
    void showDiskSpaceNotEnoughDialog();

}
