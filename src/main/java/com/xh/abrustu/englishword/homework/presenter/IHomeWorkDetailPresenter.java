/*
 * Declares the presenter contract for a homework detail screen, taking its input from an Intent
 * through handleExtras. refreshHomeWorkQuestionList pairs with two result methods:
 * onRefreshHomeWorkDetailSuccess receives the loaded StudentGameBean list, and
 * onRefreshHomeWorkDetailFailed receives a RequestFailBean. Other members cover finish counts,
 * book download and book-exists status, uploading one game record, and starting other pages from a
 * caller-supplied Activity.
 */
package com.xh.abrustu.englishword.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {
    /**
     * 处理传递过来的参数
     *
     * @param intent
     */
    void handleExtras(Intent intent);

    /**
     * 刷新所有作业
     */
    void refreshHomeWorkQuestionList();

    /**
     * 获取标题布局
     *
     * @return
     */
    int getHomeWorkTitleLayout();

    boolean isChineseBasic();

    /**
     * The caller supplies both the Activity to start from and the HomeWorkResBean to be done.
     */
    void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWork);

    boolean isSpellWord();

    /**
     * 课本下载
     */
    void downloadBook(Activity activity);

    /**
     * 刷新作业列表加载成功
     *
     * @param data
     */
    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> data);

    /**
     * 刷新作业列表加载失败
     *
     * @param failed
     */
    void onRefreshHomeWorkDetailFailed(RequestFailBean failed);

    /**
     * 刷新作业完成数量
     */
    void refreshFinishCount();

    void startHomeWorkRangeActivity(Activity activity);

    /**
     * 跳转书城
     *
     * @param activity
     */
    void startBookStore(Activity activity);

    /**
     * 刷新当前是否已存在当前课本的提示
     */
    void refreshBookExistStatus();

    /**
     * 上传游戏记录
     *
     * @param item
     */
    void uploadOneGame(StudentGameBean item);

    /**
     * 下载书籍的状态更新
     */
    void refreshOnBookDownload();

    int getSubjectType();

    /**
     * Opens the report for one StudentGameBean, from the given Activity.
     */
    void jump2SchoolReportPage(Activity activity, StudentGameBean item);
}
