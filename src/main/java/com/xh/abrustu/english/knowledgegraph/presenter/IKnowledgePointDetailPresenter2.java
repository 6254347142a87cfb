/*
 * Presenter contract for the knowledge point detail screen. It is initialised from an Intent,
 * handles a lecture tap by node, lecture id, URL and index, plays the knowledge graph, and has
 * pause and destroy hooks.
 */
package com.xh.abrustu.english.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {
    void init(Intent intent);

    void clickLecture(String nodeId, String lectureId, String lectureUrl, int index);

    void onPause();

    void onDestroy();

    /**
     * 事件点击播放知识图谱
     */
    void clickOnPlayKnowledgeGraph(Activity activity);
}
