/*
 * Presenter contract for a book detail screen. It loads the student's book, exposes its name and
 * id, and opens the exercise, history, wrong-topic, ranking and catalogue pages from a given
 * Activity. It also launches the words or basics catalogue, and offers two flags a fragment can
 * query.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 带文综
 */
public interface IStudentBookDetailArtsPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void loadData();

    void getStudentBook();

    String getBookName();

    void click2DoExercisePage(Activity activity);

    void jumpToDoExerciseHistoryPage(Activity activity);

    void jumpToWrongTopicBookPage(Activity activity);

    void jumpToStudentRankingList(Activity activity);

    void jumpToBookCataloguePage(Activity activity);

    String getBookId();

    void onDestroy();

    //跳转至 识字大王！认字大将 （古诗周）
    void startWordsOrChineseBasicsCatalogActivity(Activity activity);

    //判断是否是认字大王 !因为fragment无法直接获取activity中的view，故封装此方法
    boolean isSpelling();

    //判断认字大将（古诗周）可点击文本是否显示所有关卡闯关成功！
    boolean isChineseBasics();
}
