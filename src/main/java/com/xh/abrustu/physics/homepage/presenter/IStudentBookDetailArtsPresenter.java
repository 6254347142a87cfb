/*
 * Contract for the arts book detail presenter. It starts from saved state, exposes book id and
 * name, and fetches the student's book before loading. It opens the exercise, catalogue, ranking,
 * history and wrong-topic pages from an activity. Two flags pick spelling or Chinese basics mode,
 * which uses its own catalog opener.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 书本详情页面的presenter
 */
public interface IStudentBookDetailArtsPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    String getBookId();

    void getStudentBook();

    void loadData();

    String getBookName();

    void click2DoExercisePage(Activity mActivity);

    void jumpToBookCataloguePage(Activity activity);

    void jumpToStudentRankingList(Activity activity);

    void jumpToDoExerciseHistoryPage(Activity activity);

    void jumpToWrongTopicBookPage(Activity activity);

    /**
     * 是否为生字词
     */
    boolean isSpelling();

    boolean isChineseBasics();

    void onDestroy();

    /**
     * 打开生字或识字的目录页
     */
    void startWordsOrChineseBasicsCatalogActivity(Activity mActivity);
}
