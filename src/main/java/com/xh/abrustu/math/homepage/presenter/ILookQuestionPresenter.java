/*
 * Presenter contract for viewing QuestionBean items: init from a Bundle, load, play a URL, and
 * replace the question. Collecting an item takes its list position, while reporting errors,
 * showing an explanation URL and opening a topic each take a FragmentActivity.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ILookQuestionPresenter extends IBasePresenter{
   void init(Bundle bundle);
   void loadData();
   void showPlayer(String url, Context context);
   void replaceQuestion();
   void clickOnCollect(int position, QuestionBean item);
   void clickOnReportError(FragmentActivity fragmentActivity, QuestionBean item);
   void clickOnShowExplain(FragmentActivity activity, String explainUrl);
   void clickOnTopicItem(FragmentActivity activity, int qIndex, QuestionBean item);
}
