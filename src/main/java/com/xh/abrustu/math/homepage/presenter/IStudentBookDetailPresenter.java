/*
 * Shares its core book-detail methods with IStudentBookDetailArtsPresenter but drops getBookId,
 * both boolean checks and the words/basics jump, and adds study-info and exam-analysis jumps. The
 * two types are unrelated.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentBookDetailPresenter extends IBasePresenter{
    void init(Bundle savedInstanceState);

    void loadData();

    void onDestroy();

    void getStudentBook();

    void click2DoExercisePage(Activity activity);

    void jumpToStudentRankingList(Activity activity);

    void jumpToBookCataloguePage(Activity activity);

    String getBookName();

    void jumpToWrongTopicBookPage(Activity activity);

    void jumpToDoExerciseHistoryPage(Activity activity);

    void jump2MyStudyInfoActivity(Activity activity);

    void startExamAnalysis(Activity activity);
}
