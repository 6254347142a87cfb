/*
 * Declares the presenter contract for the homework list screen, which handles current and history
 * homework separately. Each kind pairs a load method with a back method that receives a list of
 * resource beans. Each kind also pairs a refresh method with success and failure callbacks that
 * take a HomeworkBean or a RequestFailBean. Other methods update the count for one homework id,
 * react when a book's existence changes, and open the book store, exercise or detail page for a
 * chosen homework.
 */
package com.xh.abrustu.chinese.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkPresenter extends IBasePresenter {

    public void init(Bundle extras);

    public void loadNewHomeWork();
    public void onLoadNewHomeWorkBack(List<HomeWorkResBean> list);

    public void loadHistoryHomeWork();
    public void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> list);

    public void refreshHomeWorkCount(String homeworkId);

    public void refreshHomeWorkList();
    public void onRefreshHomeWorkListSuccess(HomeworkBean homeworkBean);

    public void onRefreshHomeWorkListFailed(RequestFailBean failBean);


    public void refreshHistoryHomeWorkList();

    public void onRefreshHistoryHomeWorkListSuccess(HomeworkBean homeworkBean);

    public void onRefreshHistoryHomeWorkListFailed(RequestFailBean failBean);

    public void startBookStore(Activity activity, HomeWorkResBean homeWorkResBean,int systemBookId);
    /**
     * Called when a book's local existence changes; bookId names the book and existStatus is its
     * new state.
     */
    public void refreshOnBookExistChange(String bookId, int existStatus);

    /**
     * 点击做作业，跳到未完成的具体作业
     * @param homeWorkResBean
     */
    public void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean);

    public void startHomeWorkDetail(Activity activity, HomeWorkResBean homeWorkResBean);
}
