/*
 * Declares the operations of a homework list presenter: setup from a Bundle, opening pages from an
 * Activity for a HomeWorkResBean, loading new and history entries with callbacks that receive
 * List<HomeWorkResBean>, and refreshing by book state or homework id.
 */
package com.xh.abrustu.math.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * @Title: IHomeWorkPresenter
 * @Description: 作业
 */
public interface IHomeWorkPresenter extends IBasePresenter {
    void init(Bundle bundle);

    void startBookStore(Activity activity, HomeWorkResBean homeWorkResBean,int systemBookId);
    /**
     * 开启 书/课 详情的做题页面
     * @param activity
     */
    void startHomeWorkDetail(Activity activity, HomeWorkResBean data);

    /**
     * 加载新的 书/课 的点读数据
     */
    void loadNewHomeWork();
    void onLoadNewHomeWorkBack(List<HomeWorkResBean> list);

    /**
     * 加载之前的 书/课 的点读数据
     */
    void loadHistoryHomeWork();
    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> list);

    /**
     * 书本存在状态变化时刷新
     * @param bookId
     * @param existStatus
     */
    void refreshOnBookExistChange(String bookId, int existStatus);
    void refreshHomeWorkCount(String homeWorkId);

    /**
     * Each refresh method here pairs with a success callback taking a HomeworkBean and a failure
     * callback taking a RequestFailBean.
     */
    void refreshHomeWorkList();
    void onRefreshHomeWorkListSuccess(HomeworkBean homeworkBean);
    void onRefreshHomeWorkListFailed(RequestFailBean failBean);

    void refreshHistoryHomeWorkList();
    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean homeworkBean);
    void onRefreshHistoryHomeWorkListFailed(RequestFailBean failBean);

    void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean);
}
