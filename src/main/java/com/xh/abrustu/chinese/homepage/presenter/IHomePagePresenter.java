/*
 * Presenter contract for the home page. It covers setup, pull-to-refresh on a
 * SwipeMenuRecyclerView, the student info callback, data loading, and navigation from a BookBean
 * to exercises or its detail page. It also handles a bound service through isServiceRunning and
 * onServiceUnbind, the ancient-poem week popup and homework checking. Downloads are covered both
 * for one book, with a status and a result, and in batch from a list of BatchDownloadResult.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.db.tableBean.BookBean;
import com.xh.xhcore.common.base.IBasePresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public interface IHomePagePresenter extends IBasePresenter {

    // 初始化处理
    void init();

    // 下拉刷新
    void onRefresh(SwipeMenuRecyclerView recyclerView);

    // 获取完学生信息回调
    void getUserInfo(boolean isFirstIn);

    // 加载数据
    void loadData();

    // 点击做练习
    void clickOnDoExercise(Activity activity, BookBean book);

    // 点击到某本书的详情中
    void jump2StudentBookDetailPage(Activity activity, BookBean book);

    boolean isServiceRunning();

    void onServiceUnbind();

    // 检测是否古诗文周结束弹窗
    void checkAncientWeekFinishPop();


    void updateAncientPopup();

    void verifyHomeWork(Activity activity);

    // 去下载
    void goToDownload(FragmentActivity fragmentActivity, BookBean bookBean, int status,
                      BatchDownloadResult downloadResult);

    // 批量创建下载任务
    void createNewDownloadTasks(List<BatchDownloadResult> allResultList);

    void onDestroy();
}
