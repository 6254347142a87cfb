/*
 * Declares the presenter contract for a homework detail screen. Callers pass it the outcome of a
 * game-list refresh through the success and failure callbacks. They also ask it to refresh book
 * existence, finish counts and the question list, and hand it the launching Intent. The other
 * methods start related pages from a caller-supplied Activity, upload one game record, download a
 * book and report the subject type.
 */
package com.xh.abrustu.chinesebasic.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {
    /**
     * 新作业游戏列表刷新成功
     *
     * @param gameList
     */
    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> gameList);

    /**
     * 新作业游戏列表刷新失败
     *
     * @param bean
     */
    void onRefreshHomeWorkDetailFailed(RequestFailBean bean);

    /**
     * 刷新书本存在状态
     */
    void refreshBookExistStatus();

    /**
     * 刷新作业详情中的 游戏 完成数目
     */
    void refreshFinishCount();

    /**
     * 刷新题目列表
     */
    void refreshHomeWorkQuestionList();

    boolean isChineseBasic();

    boolean isSpellWord();

    /**
     * 处理外部 extras传入的数据
     *
     * @param intent
     */
    void handleExtras(Intent intent);

    /**
     * 获取作业详情标题布局
     *
     * @return
     */

    int getHomeWorkTitleLayout();

    /**
     * 刷新收到通知，更改了数据，例如下载完成
     */
    void refreshOnBookDownload();

    // 跳转到做题页
    void jump2DoExercisePage(Activity activity, HomeWorkResBean bean);

    void startHomeWorkRangeActivity(Activity activity);

    void startBookStore(Activity activity);

    /**
     * Takes a single StudentGameBean, the same type the refresh-success callback delivers as a
     * list.
     */
    void uploadOneGame(StudentGameBean bean);

    void jump2SchoolReportPage(Activity activity, StudentGameBean gameBean);

    // 下载绘本
    void downloadBook(Activity activity);

    /**
     * @return 学科类型
     */
    int getSubjectType();
}
