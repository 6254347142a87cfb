/*
 * Book-detail presenter contract extending IBasePresenter: init from saved state, load and fetch
 * the student's book, and expose its name, id and two boolean mode checks. It also opens the
 * exercise, ranking, catalog, wrong-topic, history or words/basics catalog screens from a given
 * Activity.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentBookDetailArtsPresenter extends IBasePresenter{
    void init(Bundle savedInstanceState);

    void loadData();

    void onDestroy();

    void getStudentBook();

    void click2DoExercisePage(Activity activity);

    void jumpToStudentRankingList(Activity activity);

    void jumpToBookCataloguePage(Activity activity);

    String getBookName();

    String getBookId();

    void jumpToWrongTopicBookPage(Activity activity);

    void jumpToDoExerciseHistoryPage(Activity activity);

    boolean isChineseBasics();

    void startWordsOrChineseBasicsCatalogActivity(Activity activity);

    boolean isSpelling();
}
