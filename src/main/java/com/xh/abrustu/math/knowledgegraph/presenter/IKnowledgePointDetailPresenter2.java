/*
 * Presenter contract for the knowledge point detail screen. init takes the launch Intent, and
 * clickLecture receives a chosen lecture's id, title, media URL and type. onPause and onDestroy
 * are lifecycle hooks.
 */
package com.xh.abrustu.math.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {
    void init(Intent intent);

    void clickLecture(String lectureId, String title, String mediaUrl, int type);

    void onPause();

    void onDestroy();

    void clickOnPlayKnowledgeGraph(Activity activity);
}
