/*
 * Presenter contract for viewing questions. After init and loadData, the view forwards taps that
 * carry a subSeq and a QuestionBean for opening, collecting and reporting errors. It also forwards
 * showing an explanation string, replacing the question, and playing audio from a URL with a
 * context.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ILookQuestionPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void loadData();

    void clickOnTopicItem(FragmentActivity fragmentActivity, int subSeq, QuestionBean noteQuestion);

    void clickOnCollect(int subSeq, QuestionBean noteQuestion);

    void clickOnShowExplain(FragmentActivity fragmentActivity, String explain);

    void clickOnReportError(FragmentActivity fragmentActivity, QuestionBean noteQuestion);

    void replaceQuestion();

    void showPlayer(String musicUrl, Context context);
}
