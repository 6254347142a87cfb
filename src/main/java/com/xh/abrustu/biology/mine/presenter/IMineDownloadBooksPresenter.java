package com.xh.abrustu.biology.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.biology.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

// 对应我的下载书的视图处理
public interface IMineDownloadBooksPresenter extends IBasePresenter {
    /**
     * 初始化批量下载的业务类
     */
    void init();

    /**
     * 设置批量下载的服务对象
     */
    void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder);

    /**
     * 服务解绑
     */
    void onServiceUnbind();

    /**
     * 加载我的下载本数据列表
     */
    void loadMineDownloadBookList(boolean showLoading);

    /**
     * 加载我下载书本成功
     */
    void onLoadMineDownloadBook(List<MineDownloadBookResBean> reslist, boolean isLoadingMore);

    /**
     * 进入书城
     */
    void startBookStore(Activity activity, MineDownloadBookResBean bookResbean, int requestCode);

    /**
     * 跳转到学生端作业教育页
     */
    void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bookResbean);

    /**
     * 跳转到学生端书本详情页
     */
    void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bookResbean);

    /**
     * 刷新列表数据
     */
    void refreshMineDownloadBookList();

    /**
     * 刷新列表数据成功
     */
    void onRefreshMineDownloadBookSuccess();

    /**
     * 刷新列表数据失败
     */
    void onRefreshDownloadBookFailed(RequestFailBean requestFailBean);

    /**
     * 更新下载中列表中书本数据状态
     */
    void refreshOnBookDownload(String resId, int status);

    /**
     * 取消/删除书本，更新书本状态
     */
    void updateDownloadBookStatus(String resId);

    /**
     * 刷新取消/删除书本，更新书本状态 成功
     */
    void onUpdateBookStatusSuccess(MineDownloadBookResBean mineDownloadBookResBean);

    /**
     * 刷新取消/删除书本，更新书本状态 失败
     * @param requestFailBean
     */
    void onUpdateBookStatusFailed(RequestFailBean requestFailBean);
}
