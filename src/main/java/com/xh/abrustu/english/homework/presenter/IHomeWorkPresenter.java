/*
 * Declares the presenter contract for a homework list screen that keeps current and history
 * homework apart. Each kind has a refresh call and a load call. Refresh results come back as a
 * HomeworkBean or a RequestFailBean, and load results come back as a list of HomeWorkResBean.
 * Setup reads a Bundle, and further calls open the exercise, detail and book store screens and
 * update counts and book status by id.
 */
package com.xh.abrustu.english.homework.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.english.homework.bean.HomeworkBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkPresenter extends IBasePresenter
{
    void init(Bundle bundle);

    void refreshHomeWorkList();

    void refreshHistoryHomeWorkList();

    void loadNewHomeWork();

    void loadHistoryHomeWork();

    void onRefreshHomeWorkListSuccess(HomeworkBean homeworkBean);

    void onRefreshHomeWorkListFailed(RequestFailBean failBean);

    void onRefreshHistoryHomeWorkListSuccess(HomeworkBean homeworkBean);

    void onRefreshHistoryHomeWorkListFailed(RequestFailBean failBean);

    void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean);

    void startHomeWorkDetail(Activity activity, HomeWorkResBean homeWorkResBean);

    void refreshHomeWorkCount(String homeWorkId);

    void onLoadNewHomeWorkBack(List<HomeWorkResBean> beans);

    void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> beans);

    void refreshOnBookExistChange(String bookId, int existStatus);

    void startBookStore(Activity activity, HomeWorkResBean resBean, int systemBookId);
}
