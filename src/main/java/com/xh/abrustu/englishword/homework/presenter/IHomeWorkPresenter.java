/*
 * Declares the presenter contract for a homework list screen, set up from a Bundle through init.
 * Current and history lists each have a refresh method paired with result methods: a success
 * method that takes a HomeworkBean and a failure method that takes a RequestFailBean. The load
 * methods have matching back methods that take a List of HomeWorkResBean. One homework's count can
 * be refreshed by its id, and a book-exists change arrives as a book id with an int status.
 * Navigation methods take the Activity to start from.
 */
package com.xh.abrustu.englishword.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.englishword.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkPresenter extends IBasePresenter {

    /**
     * Receives the Bundle the screen was created with.
     */
    void init(Bundle arguments);

    /**
     * 刷新作业列表
     */
    void refreshHomeWorkList();


    /**
     * 跳转到作业详情页面
     *
     * @param activity
     * @param item
     */
    void startHomeWorkDetail(Activity activity, HomeWorkResBean item);

    /**
     * 开始做作业
     *
     * @param activity
     * @param item
     */
    void jump2DoExercisePage(Activity activity, HomeWorkResBean item);

    /**
     * 刷新历史作业
     */
    void refreshHistoryHomeWorkList();

    /**
     * 刷新单个作业
     */
    void refreshHomeWorkCount(String homeWorkId);

    /**
     * 开始book store
     *
     * @param activity
     */
    void startBookStore(Activity activity, HomeWorkResBean homeWork, int systemBookId);

    /**
     * 刷新历史作业列表成功
     *
     * @param homeworkBean
     */
    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean homeworkBean);

    /**
     * 刷新历史作业列表失败
     *
     * @param failBean
     */
    void onRefreshHistoryHomeWorkListFailed(RequestFailBean failBean);

    /**
     * 状态发生变化
     *
     * @param bookId
     * @param newExistStatus
     */
    void refreshOnBookExistChange(String bookId, int newExistStatus);

    /**
     * 刷新通用作业列表成功
     *
     * @param homeworkBean
     */
    void onRefreshHomeWorkListSuccess(HomeworkBean homeworkBean);

    /**
     * 刷新通用作业列表失败
     *
     * @param failBean
     */
    void onRefreshHomeWorkListFailed(RequestFailBean failBean);

    /**
     * Its result arrives through onLoadNewHomeWorkBack as a list of HomeWorkResBean.
     */
    void loadNewHomeWork();

    /**
     * Its result arrives through onLoadHistoryHomeWorkBack.
     */
    void loadHistoryHomeWork();

    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> homeWorks);

    void onLoadNewHomeWorkBack(List<HomeWorkResBean> homeWorks);
}
