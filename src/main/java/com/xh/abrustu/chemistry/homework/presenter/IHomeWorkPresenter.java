/*
 * Declares the presenter contract for the homework list screen. Lists are loaded as pairs of
 * request and callback: loadNewHomeWork and loadHistoryHomeWork report through their Back methods,
 * and the network refreshes of the current and history lists report through matching Success or
 * Failed methods. It also covers refreshing one homework's count, opening the detail, exercise and
 * book store pages, and reacting to a change in a book's stored status.
 */
package com.xh.abrustu.chemistry.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chemistry.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkPresenter extends IBasePresenter {
    /**
     * Receives the screen's arguments as a Bundle.
     */
    void init(Bundle bundle);

    /**
     * 打开新作业列表
     *
     */
    void loadNewHomeWork();

    /**
     * 加载新作业返回的结果
     *
     */
    void onLoadNewHomeWorkBack(List<HomeWorkResBean> list);

    /**
     * 加载历史作业列表
     *
     */
    void loadHistoryHomeWork();

    /**
     * 加载历史作业返回结果
     *
     */
    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> list);

    /**
     * 刷新全部作业列表
     *
     */
    void refreshHomeWorkList();

    /**
     * 刷新成功
     *
     */
    void onRefreshHomeWorkListSuccess(HomeworkBean bean);

    /**
     * 刷新失败
     */
    void onRefreshHomeWorkListFailed(RequestFailBean bean);
    /************************************历史作业*********************************************************************/

    /**
     * 刷新历史作业列表
     */
    void refreshHistoryHomeWorkList();

    /**
     * 历史作业刷新成功
     *
     */
    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean bean);

    /**
     * 历史作业刷新失败
     */
    void onRefreshHistoryHomeWorkListFailed(RequestFailBean bean);

    /**
     * 刷新首页作业的数量
     */
    void refreshHomeWorkCount(String homeWorkId);

    void startHomeWorkDetail(Activity context, HomeWorkResBean bean);

    /**
     * 跳转到开始答题页面
     */
    void jump2DoExercisePage(Activity context, HomeWorkResBean bean);

    void startBookStore(Activity context, HomeWorkResBean homeWorkResBean, int systemBookId);

    /**
     * Notifies the presenter that the book with bookId has changed status, with the new status
     * given as an int.
     */
    void refreshOnBookExistChange(String bookId, int status);
}
