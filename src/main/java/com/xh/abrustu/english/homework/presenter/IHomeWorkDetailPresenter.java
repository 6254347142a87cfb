/*
 * Declares the presenter contract for a homework detail screen: reading the launch Intent, opening
 * the exercise, school report, book store and range screens, and refreshing the question list with
 * separate success and failure callbacks. It also covers book download and existence state, the
 * subject type and title layout, the word-spelling and Chinese-basics modes, and uploading one
 * game result at a time.
 */
package com.xh.abrustu.english.homework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IHomeWorkDetailPresenter extends IBasePresenter
{
    void handleExtras(Intent extras);

    void jump2DoExercisePage(Activity activity, HomeWorkResBean resBean);

    void jump2SchoolReportPage(Activity activity, StudentGameBean gameBean);

    void refreshHomeWorkQuestionList();

    void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> list);

    void onRefreshHomeWorkDetailFailed(RequestFailBean failBean);

    void downloadBook(Activity activity);

    boolean isSpellWord();

    boolean isChineseBasic();

    int getHomeWorkTitleLayout();

    void startBookStore(Activity activity);

    void startHomeWorkRangeActivity(Activity activity);

    void refreshOnBookDownload();

    void refreshBookExistStatus();

    int getSubjectType();

    void uploadOneGame(StudentGameBean gameBean);

    void refreshFinishCount();
}
