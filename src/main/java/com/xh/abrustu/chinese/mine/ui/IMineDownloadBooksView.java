/*
 * Callbacks a downloaded question-bank screen receives: the loaded list or the news that there is
 * none, refresh failures and plain messages, showing and hiding the progress bar, removing the
 * empty view, binding the batch download service, the batch-downloading dialog, and item refreshes
 * either by studentBookRelationId or by list position. getAdapterList exposes the view's current
 * data source.
 */
package com.xh.abrustu.chinese.mine.ui;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IMineDownloadBooksView extends IBasicView {

    /**
     * 加载已下载试题包成功回调
     *
     * @param downloadBookBeens
     */
    void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> downloadBookBeens);

    /**
     * 刷新已下载试题包失败回调
     */
    void onRefreshMineDownloadBookFailed(String errMsg);

    /**
     * 无已下载试题包
     */
    void onNoBooks();

    /**
     * 提示消息
     *
     * @param msg
     */
    void showMsg(String msg);

    /**
     * 绑定批量下载服务
     */
    void bindBatchDownloadService();

    /**
     * 根据studentBookRelationId刷新数据
     */
    void notifyBookWithId(String studentBookRelationId);

    /**
     * 下标刷新数据
     */
    void notifyItemChange(int position);

    /**
     * 展示正在批量下载试题包的对话框
     */
    void showBookOnBatchDownloadingDialog();

    /**
     * 展示进度条
     */
    void showProgressBar();

    /**
     * 隐藏进度条
     */
    void hideProgressBar();

    /**
     * 移除空布局
     */
    void removeEmptyView();

    /**
     * 获取数据源
     *
     * @return
     */
    List<MineDownloadBookResBean> getAdapterList();

}
