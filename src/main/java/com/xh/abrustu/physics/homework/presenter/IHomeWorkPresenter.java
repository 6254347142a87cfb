package com.xh.abrustu.physics.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.physics.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * Contract for the homework list screen. Current and history homework are refreshed separately,
 * and each has its own success and failure pair.
 */
public interface IHomeWorkPresenter extends IBasePresenter {
    void refreshHomeWorkList(); // 刷新作业
    void refreshHomeWorkCount(String homeWorkId); // 刷新作业完成数目
    /**
     * isExist is an int flag for whether the book is present, keyed by book id.
     */
    void refreshOnBookExistChange(String bookId, int isExist); // 更新图书存在状态
    void refreshHistoryHomeWorkList();
    /**
     * Paging loads report back through onLoadHistoryHomeWorkBack and onLoadNewHomeWorkBack with
     * only the newly fetched items.
     */
    void loadHistoryHomeWork(); // 加载更多历史作业
    void loadNewHomeWork();
    /**
     * Receives the screen's start arguments before any refresh.
     */
    void init(Bundle bundle);

    void onRefreshHomeWorkListSuccess(HomeworkBean bean); // 刷新列表成功
    void onRefreshHomeWorkListFailed(RequestFailBean requestFailBean); // 刷新列表失败

    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean bean); // 刷新列表成功
    void onRefreshHistoryHomeWorkListFailed(RequestFailBean requestFailBean); // 刷新列表失败
    void onLoadNewHomeWorkBack(List<HomeWorkResBean> newList);
    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> newList);

    /**
     * 打开作业详情页面
     * @param context 上下文
     * @param studentHomeWorkBean 作业信息
     */
    void startHomeWorkDetail(Activity context, HomeWorkResBean studentHomeWorkBean);

    void startBookStore(Activity activity, HomeWorkResBean homeWork, int systemBookId);

    void jump2DoExercisePage(Activity activity, HomeWorkResBean item);
}
