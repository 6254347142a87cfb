/*
 * Declares the knowledge-point detail presenter: set up from an Intent, react to pause and
 * destroy, and handle play and lecture clicks.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {
    void init(Intent intent);

    void onPause();


    void onDestroy();

    void clickOnPlayKnowledgeGraph(Activity activity);
    void clickLecture(String demoLecture, String path,String title,int position);
}
