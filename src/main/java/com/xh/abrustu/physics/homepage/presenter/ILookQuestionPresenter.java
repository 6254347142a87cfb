/*
 * Contract for the look-question screen presenter. It starts from saved state and loads questions.
 * It handles collect and error-report taps for a QuestionBean, showing an explanation from a video
 * path, playing a URL with the system player, swapping the question and tapping a topic indicator
 * by position.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * LookQuestionActivity的presenter逻辑类的接口
 */
public interface ILookQuestionPresenter extends IBasePresenter {
    void init(Bundle savedInstanceState);

    void loadData();

    /**
     * 点击收藏按钮
     */
    void clickOnCollect(int curPosInList, QuestionBean questionBean);

    /**
     * 点击上报按钮
     */
    void clickOnReportError(FragmentActivity activity, QuestionBean questionBean);


    /**
     * 点击解析按钮
     */
    void clickOnShowExplain(FragmentActivity activity, String analysisVideoPath);

    /**
     * 显示调用系统播放器进行播放
     */
    void showPlayer(String videoUrl, Context context);

    /**
     * 点击换题按钮
     */
    void replaceQuestion();

    /**
     * 点击题目Indicator
     */
    void clickOnTopicItem(FragmentActivity activity, int position, QuestionBean questionBean);
}
