/*
 * Declares the contract for a homework detail presenter: it refreshes the question list, finish
 * count and book-present state, and receives the detail refresh result as either a list of
 * StudentGameBean or a RequestFailBean. It also uploads a single game result and downloads a book,
 * opens the book store, exercise, report and range screens, and answers subject and title-layout
 * queries.
 */
package com.xh.abrustu.physics.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter {
    void refreshHomeWorkQuestionList(); // 刷新作业
    void handleExtras(Intent intent);
    void refreshBookExistStatus();

    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> bean); // 刷新列表成功
    void onRefreshHomeWorkDetailFailed(RequestFailBean requestFailBean); // 刷新列表失败

    void startBookStore(Activity activity);

    void uploadOneGame(StudentGameBean studentGameBean);

    /**
     * 打开做作业页面
     * @param studentHomeWorkBean 作业信息
     */
    void jump2DoExercisePage(Activity activity, HomeWorkResBean studentHomeWorkBean);

    void jump2SchoolReportPage(Activity activity, StudentGameBean report);
    void refreshFinishCount();

    boolean isSpellWord(); // 字拼词书
    boolean isChineseBasic(); // 语文基础
    void startHomeWorkRangeActivity(Activity context);
    int getSubjectType(); // 获取科目
    void refreshOnBookDownload();
    int getHomeWorkTitleLayout();

    void downloadBook(Activity activity);
}
