/*
 * Declares the presenter contract for a homework detail screen. It reads launch extras from an
 * Intent, reports subject flags and refreshes finish counts, question lists and book download
 * state. It also downloads a book or opens the book store, and navigates to the exercise or school
 * report pages. The detail refresh reports back through a success method that takes the game
 * records and a failure method that takes the request failure.
 */
package com.xh.abrustu.chinese.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {
    public void handleExtras(Intent intent);

    boolean isSpellWord();
    boolean isChineseBasic();
    int getSubjectType();
    void startHomeWorkRangeActivity(Activity activity);

    void refreshFinishCount();
    void refreshHomeWorkQuestionList();
    void refreshBookExistStatus();
    void refreshOnBookDownload();

    public void downloadBook(Activity activity);

    public void startBookStore(Activity activity);

    /**
     * 点击做作业，跳到未完成的具体作业
     *
     * @param homeWorkResBean
     */
    public void jump2DoExercisePage(Activity activity , HomeWorkResBean homeWorkResBean);

    /**
     * 作业历史列表 点做完（作业详情）跳到学校报告
     * @param gameBean  作业
     */
    public void jump2SchoolReportPage(Activity activity , StudentGameBean gameBean);

    void uploadOneGame(StudentGameBean gameBean);
    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> list);

    public void onRefreshHomeWorkDetailFailed(RequestFailBean failBean);

    /**
     * 作业详情页需要显示的标题
     */
    public int getHomeWorkTitleLayout();
}
