/*
 * Presenter contract for a question list with loading, refresh and load-more. Flags tell the view
 * whether refresh and load-more apply and whether collecting is enabled, alongside a game type.
 * Taps pass a subSeq and a QuestionBean. replaceWrongTopicQuestion sends a map of post parameters
 * for the item at position. onPause and onDestroy pass lifecycle events through.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.HashMap;

public interface ITopicListPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void loadData();

    void onLoadMore();

    void onRefresh();

    boolean isNeedRefreshAndMore();

    boolean isCollectEnabled();

    int getGameType();

    void replaceWrongTopicQuestion(HashMap<String, String> postParamMap, int position);

    void clickOnTopicItem(FragmentActivity fragmentActivity, int subSeq, QuestionBean question);

    void clickOnCollect(int subSeq, QuestionBean question);

    void clickOnShowExplain(FragmentActivity fragmentActivity, String explain);

    void clickOnReportError(FragmentActivity fragmentActivity, QuestionBean question);

    void showPlayer(String playerUrl, Context context);
    void onPause();
    void onDestroy();
}
