/*
 * Declares the presenter contract for a homework detail screen. It covers success and failure
 * callbacks for refreshing a list of StudentGameBean entries, reading extras from a launching
 * Intent, and navigation to the exercise, report, book store and range screens. It also has
 * refresh hooks for finish count, book presence and the question list.
 */
package com.xh.abrustu.biology.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {
    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> resultsBeans);

    /**
     * Failure counterpart of the detail refresh; the error arrives as a RequestFailBean.
     */
    void onRefreshHomeWorkDetailFailed(RequestFailBean error);

    /**
     * Takes the whole Intent, not a Bundle, unlike the list presenter's init.
     */
    void handleExtras(Intent intent);

    /**
     * 跳转至答题界面
     */
    void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean);


    /**
     * 跳转至成绩报告界面
     */
    void jump2SchoolReportPage(Activity activity, StudentGameBean studentGameBean);

    /**
     * 获取不同学科对应布局文件
     */
    int getHomeWorkTitleLayout();

    /**
     * 获取学科类型
     */
    int getSubjectType();

    /**
     * 是否为字词基础
     */
    boolean isChineseBasic();

    /**
     * 是否为听写单词
     */
    boolean isSpellWord();


    void downloadBook(Activity activity);

    void startBookStore(Activity activity);

    void refreshOnBookDownload();

    /**
     * Handles a single StudentGameBean, unlike the list-based success callback above.
     */
    void uploadOneGame(StudentGameBean gameBean);

    void refreshFinishCount();

    /**
     * 刷新书本是否存在的状态
     */
    void refreshBookExistStatus();

    void refreshHomeWorkQuestionList();

    void startHomeWorkRangeActivity(Activity activity);
}
