package com.xh.abrustu.chinesebasic.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinesebasic.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * Contract for the homework list screen, which keeps a new list and a history list side by side.
 * Each load or refresh is answered through its matching callback below.
 */
public interface IHomeWorkPresenter extends IBasePresenter {
    void init(Bundle bundle);

    /**
     * Loads more history homework; the results come back through onLoadHistoryHomeWorkBack.
     */
    void loadHistoryHomeWork();

    /**
     * Loads more new homework; the results come back through onLoadNewHomeWorkBack.
     */
    void loadNewHomeWork();

    /**
     * 加载更多新作业加载完毕
     *
     * @param homeWorkResBeens
     */
    void onLoadNewHomeWorkBack(List<HomeWorkResBean> homeWorkResBeens);

    /**
     * 加载更多历史作业 加载完毕
     *
     * @param homeWorkResBeens
     */
    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> homeWorkResBeens);

    /**
     * Full refresh of the new list, answered by onRefreshHomeWorkListSuccess or
     * onRefreshHomeWorkListFailed.
     */
    void refreshHomeWorkList();

    /**
     * Full refresh of the history list, answered by the onRefreshHistoryHomeWorkList callbacks.
     */
    void refreshHistoryHomeWorkList();

    /**
     * 重新拉取 某一个作业的相关数据
     *
     * @param homeWorkId
     */
    void refreshHomeWorkCount(String homeWorkId);


    /**
     * 新作业列表刷新成功
     *
     * @param bean
     */
    void onRefreshHomeWorkListSuccess(HomeworkBean bean);

    /**
     * 刷新新作业列表失败
     *
     * @param failBean
     */
    void onRefreshHomeWorkListFailed(RequestFailBean failBean);


    /**
     * 历史作业列表刷新成功
     *
     * @param bean
     */
    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean bean);

    /**
     * 刷新历史作业列表失败
     *
     * @param failBean
     */
    void onRefreshHistoryHomeWorkListFailed(RequestFailBean failBean);

    /**
     * 刷新某个书本的存在，下载状态发生变更
     *
     * @param bookId
     * @param exitStatus
     */
    void refreshOnBookExistChange(String bookId, int exitStatus);

    /**
     * 跳转到做题页面
     *
     * @param activity
     * @param bean
     */
    void jump2DoExercisePage(Activity activity, HomeWorkResBean bean);

    void startHomeWorkDetail(Activity activity, HomeWorkResBean bean);

    /**
     * @param activity
     * @param bean
     * @param systemBookId
     */
    void startBookStore(Activity activity, HomeWorkResBean bean, int systemBookId);
}
