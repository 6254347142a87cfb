/*
 * The contract for the knowledge-point detail screen. It covers setup from an Intent, pause and
 * destroy hooks, and click handlers for playing the graph and opening a lecture.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgePointDetailPresenter2 extends IBasePresenter{
    void init(Intent intent);

    void onDestroy();

    void onPause();

    void clickOnPlayKnowledgeGraph(Activity activity);

    void clickLecture(String lectureId, String gradeName, String bookVersion, int ChapterKind);
}
