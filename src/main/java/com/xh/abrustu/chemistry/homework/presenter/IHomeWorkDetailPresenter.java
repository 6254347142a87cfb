/*
 * Declares the presenter contract for one homework's detail screen: reading launch extras,
 * refreshing question progress and the finished count, and receiving uploaded results through a
 * success or failure callback. It also uploads a single game record, opens the exercise, report,
 * book store and range pages, handles book download and existence refreshes, and answers the
 * view's subject-type and mode queries.
 */
package com.xh.abrustu.chemistry.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {

    /**
     * 处理参数
     */
    void handleExtras(Intent intent);

    /**
     * 跳转到开始答题页面
     */
    void jump2DoExercisePage(Activity context, HomeWorkResBean bean);

    /**
     * 刷新当前作业的做题情况
     */
    void refreshHomeWorkQuestionList();

    /**
     * 刷新已做完题的作业数量
     */
    void refreshFinishCount();

    int getHomeWorkTitleLayout();

    /**
     * 刷新已上传作业的正确数和错误数
     */
    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> rightBeans);

    /**
     * Failure counterpart of onRefreshHomeWorkDetailSuccess, receiving the request's failure
     * description.
     */
    void onRefreshHomeWorkDetailFailed(RequestFailBean bean);

    void jump2SchoolReportPage(Activity sourceContext, StudentGameBean item);

    void uploadOneGame(StudentGameBean studentGameBean);

    int getSubjectType();

    boolean isSpellWord();

    void startBookStore(Activity mActivity);

    void refreshBookExistStatus();

    void downloadBook(Activity mActivity);

    void refreshOnBookDownload();

    /**
     * 打开作业范围设置页面
     */
    void startHomeWorkRangeActivity(Activity mActivity);

    boolean isChineseBasic();
}
