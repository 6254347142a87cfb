/*
 * Contract for a topic list presenter. Flags report whether refresh and load-more apply and
 * whether collecting is enabled, and getGameType gives an int game type. Actions on a QuestionBean
 * at a list position cover collecting, opening and error reports. An explanation video can be
 * shown or a URL played in the system player, and a wrong-topic question can be replaced from a
 * string map at a position. Lifecycle is handled through init, loadData, onPause and onDestroy.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.HashMap;

/**
 * 题目列表页面的presenter
 */
public interface ITopicListPresenter extends IBasePresenter {

    boolean isNeedRefreshAndMore();

    boolean isCollectEnabled();

    int getGameType();

    void onRefresh();

    void onLoadMore();

    //根据收藏状态更新用户的收藏
    void clickOnCollect(int curPosInList, QuestionBean questionBean);

    //点击题目
    void clickOnTopicItem(FragmentActivity activity, int curPosInList, QuestionBean questionBean);

    void clickOnReportError(FragmentActivity activity, QuestionBean questionBean);

    /**
     * 显示调用系统播放器进行播放
     */
    void showPlayer(String videoUrl, Context context);

    void clickOnShowExplain(FragmentActivity activity, String analysisVideoPath);

    void init(Bundle bundle);

    /**
     * positionInList names the list entry to replace, and the map carries the replacement's string
     * values.
     */
    void replaceWrongTopicQuestion(HashMap<String, String> eventBundle, int positionInList);

    void onPause();

    void onDestroy();

    void loadData();
}
