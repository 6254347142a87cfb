/*
 * Declares the exam point detail presenter. It is set up from an Intent, follows the screen's
 * pause and destroy, and handles graph-play and lecture clicks.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 考点详情的统一交互接口
 */
public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {
    void init(Intent intent);

    void onPause();

    void clickOnPlayKnowledgeGraph(Activity activity);

    void onDestroy();

    void clickLecture(String kgId, String sourceId, String icUrl, int type);
}
