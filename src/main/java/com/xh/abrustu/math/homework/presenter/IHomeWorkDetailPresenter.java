/*
 * Declares the operations a homework detail presenter offers: reading setup from an Intent,
 * answering subject and layout queries, refreshing questions with a success callback taking
 * List<StudentGameBean> and a failure callback taking RequestFailBean, opening other pages from a
 * given Activity, and refreshing book, finish-count and upload state. The interface itself fixes
 * no call order.
 */
package com.xh.abrustu.math.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {

    void handleExtras(Intent intent);

    boolean isChineseBasic();

    int getSubjectType();

    boolean isSpellWord();

    void refreshHomeWorkQuestionList();

    int getHomeWorkTitleLayout();

    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> gameBeanList);
    void onRefreshHomeWorkDetailFailed(RequestFailBean failBean);

    void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean);
    void startBookStore(Activity activity);
    void downloadBook(Activity activity);
    void startHomeWorkRangeActivity(Activity activity);
    void jump2SchoolReportPage(Activity activity, StudentGameBean gameBean);

    void refreshOnBookDownload();
    void refreshBookExistStatus();

    void refreshFinishCount();
    void uploadOneGame(StudentGameBean gameBean);

}
