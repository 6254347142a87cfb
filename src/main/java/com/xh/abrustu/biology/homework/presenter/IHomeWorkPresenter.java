/*
 * Declares the presenter contract for a homework list screen with current and history tabs. Each
 * tab has its own server load and refresh calls. Each also has a success callback that takes a
 * HomeworkBean and a failure callback that takes a RequestFailBean. Separate load-back callbacks
 * receive plain HomeWorkResBean lists. Navigation covers the exercise page, book store and
 * homework detail, and the presenter is set up from a fragment argument Bundle.
 */
package com.xh.abrustu.biology.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.biology.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkPresenter extends IBasePresenter {

    /**
     * Success and failure callbacks come in pairs, one pair for current homework and one for
     * history.
     */
    void onRefreshHomeWorkListSuccess(HomeworkBean homeworkBean);

    void onRefreshHomeWorkListFailed(RequestFailBean error);

    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean homeworkBean);

    void onRefreshHistoryHomeWorkListFailed(RequestFailBean error);

    /**
     * Receives a Bundle of arguments rather than an Intent.
     */
    void init(Bundle arguments);

    /**
     * 跳转至答题界面
     */
    void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean);


    /**
     * systemBookId is passed on to the book page as an extra.
     */
    void startBookStore(Activity activity, HomeWorkResBean homeWorkResBean, int systemBookId);

    /**
     * 刷新未完成数量
     */
    void refreshHomeWorkCount(String homeWorkId);

    /**
     * 跳转作业详情
     */
    void startHomeWorkDetail(Activity activity, HomeWorkResBean homeWorkResBean);

    /**
     * 加载服务器作业列表
     */
    void loadNewHomeWork();

    /**
     * 加载服务器历史作业列表
     */
    void loadHistoryHomeWork();

    /**
     * 刷新服务器作业列表
     */
    void refreshHomeWorkList();

    /**
     * 刷新服务器历史作业列表
     */
    void refreshHistoryHomeWorkList();

    /**
     * 加载成功
     */
    void onLoadNewHomeWorkBack(List<HomeWorkResBean> list);

    /**
     * 加载成功
     */
    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> list);

    /**
     * isExist is an int flag rather than a boolean, keyed by the book id string.
     */
    void refreshOnBookExistChange(String bookId, int isExist);
}
