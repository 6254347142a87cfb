/*
 * Declares the knowledge point detail presenter: init takes the node and filters from the
 * launching intent, then the view reports play and lecture taps and its pause and destroy events.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {

    /**
     * 初始化
     */
    void init(Intent intent);

    /**
     * 点击进入游戏
     */
    void clickOnPlayKnowledgeGraph(Activity activity);

    /**
     * 点击讲解
     */
    void clickLecture(String nodeId, String questionId, String lectureId, int lectureType);

    /**
     * 页面暂停，停止音频
     */
    void onPause();

    /**
     * 页面销毁，停止音频
     */
    void onDestroy();
}
