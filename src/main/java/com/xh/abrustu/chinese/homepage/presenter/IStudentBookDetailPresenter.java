/*
 * Book detail contract with the same loading, name and navigation methods as the arts variant. It
 * lacks getBookId and the words or basics entries, and adds jumps to the study info page and to
 * exam analysis.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentBookDetailPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void loadData();

    void getStudentBook();

    String getBookName();

    void click2DoExercisePage(Activity activity);

    void jumpToDoExerciseHistoryPage(Activity activity);

    void jumpToWrongTopicBookPage(Activity activity);

    void jumpToStudentRankingList(Activity activity);

    void jumpToBookCataloguePage(Activity activity);

    void jump2MyStudyInfoActivity(Activity activity);

    void onDestroy();

    void startExamAnalysis(Activity activity);
}
