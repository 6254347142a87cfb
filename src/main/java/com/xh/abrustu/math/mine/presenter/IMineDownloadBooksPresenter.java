package com.xh.abrustu.math.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * 功能：我的下载Presenter接口
 **/
public interface IMineDownloadBooksPresenter extends IBasePresenter {

    /**
     * 初始化
     * */
    void init();


    /**
     * 加载下载列表
     *
     * @param isRefresh 是否刷新
     * */
    void loadMineDownloadBookList(boolean isRefresh);


    /**
     * 加载完成数据回调
     *
     *@param result 加载结果
     *@param isRefresh 是否刷新
     * */
    void onLoadMineDownloadBook(List<MineDownloadBookResBean> result, boolean isRefresh);


    /**
     * 刷新用户同步本到我的下载列表
     * */
    void refreshMineDownloadBookList();


    /**
     * 刷新下载书本的状态
     * @param bookId 书本ID
     * @param status 书本状态
     * */
    void refreshOnBookDownload(String bookId,int status);


    /**
     * 用户同步本到我的下载列表成功
     * */
    void onRefreshMineDownloadBookSuccess();


    /**
     * 刷新下载列表失败
     *
     * @param failBean 刷新失败原因
     * */
    void onRefreshDownloadBookFailed(RequestFailBean failBean);


    /**
     * 刷新下载本的状态
     * @param bookId 书本ID
     * */
    void updateDownloadBookStatus(String bookId);


    /**
     * 更新下载本状态
     * */
    void onUpdateBookStatusSuccess(MineDownloadBookResBean bookBean);

    /**
     * 更新下载本状态失败
     * @param failBean 更新失败原因
     * */
    void onUpdateBookStatusFailed(RequestFailBean failBean);


    /**
     * 跳进书本商城
     * */
    void startBookStore(Activity curActivity, MineDownloadBookResBean downloadBook, int requestCode);


    /**
     * 跳转到下载完成做题界面
     * @param curActivity 当前activity
     * @param downloadBook 下载书本信息
     * */
    void jump2DoExercisePage(Activity curActivity, MineDownloadBookResBean downloadBook);

    /**
     * 跳转到下载书本详情界面
     * @param downloadBook 下载书本信息
     * @param curActivity 当前activity
     * */
    void jump2StudentBookDetailPage(MineDownloadBooksActivity curActivity,MineDownloadBookResBean downloadBook);

    /**
     * 设置下载服务binder引用
     * @param downloadBinder 下载服务binder引用
     * */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder);

    /**
     * 当前activity和service断开连接回调
     * */
    void onServiceUnbind();


}
