/*
 * Contract for the book detail presenter. It starts from saved state, fetches the student's book
 * and loads data, and exposes the book name. Each navigation method takes the Activity to open its
 * target from, including exam analysis and study info, and onDestroy ends the presenter.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 书本详情页面的presenter
 */
public interface IStudentBookDetailPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void getStudentBook();

    void loadData();

    String getBookName();

    void click2DoExercisePage(Activity activity);

    void startExamAnalysis(Activity activity);

    void jumpToBookCataloguePage(Activity activity);

    void jump2MyStudyInfoActivity(Activity activity);

    void jumpToStudentRankingList(Activity activity);

    void jumpToDoExerciseHistoryPage(Activity activity);

    void jumpToWrongTopicBookPage(Activity activity);

    void onDestroy();
}
