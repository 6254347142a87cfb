/*
 * Home-page presenter contract extending IBasePresenter. It covers loading and refreshing with a
 * SwipeMenuRecyclerView, and creating download tasks from BatchDownloadResult lists alongside a
 * service that it can report as running or unbound. It also covers fetching user info with a
 * needUpdate flag, popup checks, and navigation from a given Activity to exercises, homework
 * verification or a book's detail page.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.db.tableBean.BookBean;
import com.xh.xhcore.common.base.IBasePresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public interface IHomePagePresenter extends IBasePresenter {

    void init();

    void loadData();

    void onRefresh(SwipeMenuRecyclerView recyclerView);

    void createNewDownloadTasks(List<BatchDownloadResult> batchDownloadResults);

    boolean isServiceRunning();

    void onDestroy();

    void onServiceUnbind();

    void goToDownload(FragmentActivity activity, BookBean item, int bookPos, BatchDownloadResult batchDownloadResult);

    void clickOnDoExercise(Activity activity, BookBean bookBean);

    void verifyHomeWork(Activity activity);

    void checkAncientWeekFinishPop();

    void getUserInfo(boolean needUpdate);

    void updateAncientPopup();

    void jump2StudentBookDetailPage(Activity activity, BookBean bookBean);
}
