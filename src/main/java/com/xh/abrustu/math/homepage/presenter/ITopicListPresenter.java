/*
 * Presenter contract for a list of QuestionBean topics. It covers the init, onPause and onDestroy
 * lifecycle calls, refresh and load-more paging, and flags telling the view whether paging and
 * collecting apply. It also handles item actions by position or FragmentActivity, replaces a
 * wrong-topic question given a string map and the old index, and reports an int game type.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.HashMap;

public interface ITopicListPresenter extends IBasePresenter{
   void init(Bundle savedInstanceState);

   void loadData();

   void onDestroy();

   boolean isNeedRefreshAndMore();

   boolean isCollectEnabled();

   void showPlayer(String url, Context context);

   void replaceWrongTopicQuestion(HashMap<String, String> hashMap, int oldQuestionIndex);

   void clickOnCollect(int position, QuestionBean item);

   void onRefresh();

   void onLoadMore();

   void onPause();

   void clickOnReportError(FragmentActivity fragmentActivity, QuestionBean item);

   void clickOnShowExplain(FragmentActivity activity, String explainUrl);

   void clickOnTopicItem(FragmentActivity activity, int qIndex, QuestionBean item);

   int getGameType();
}
