/*
 * Contract for the home page presenter. It covers setup and loading, profile fetch with an
 * optional indicator, and pull-to-refresh of a SwipeMenuRecyclerView. Book actions open details,
 * start exercises and download a book at a list position, and batch download tasks come from
 * BatchDownloadResult lists. It also handles homework checks and the ancient poetry week popup.
 * Service state is queried by isServiceRunning and ended through onServiceUnbind, and onDestroy
 * closes the presenter.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.db.tableBean.BookBean;
import com.xh.xhcore.common.base.IBasePresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * 首页的presenter
 */
public interface IHomePagePresenter extends IBasePresenter {
    void init();

    void loadData();

    void onServiceUnbind();

    void jump2StudentBookDetailPage(Activity activity, BookBean book);

    /**
     * 检查古诗文周结束弹窗
     */
    void checkAncientWeekFinishPop();

    /**
     * 查看作业
     */
    void verifyHomeWork(Activity activity);

    void updateAncientPopup();

    /**
     * 点击做题
     */
    void clickOnDoExercise(Activity mActivity, BookBean book);

    boolean isServiceRunning();

    /**
     * 创建一系列新的下载任务
     */
    void createNewDownloadTasks(List<BatchDownloadResult> bookDownloadInfoList);

    /**
     * 去下载书本
     */
    void goToDownload(FragmentActivity activity, BookBean book, int position, BatchDownloadResult result);

    /**
     * needIndicator chooses whether a loading indicator is shown while the profile is fetched.
     */
    void getUserInfo(boolean needIndicator);

    /**
     * 刷新列表
     */
    void onRefresh(SwipeMenuRecyclerView homeRv);

    void onDestroy();
}
