package com.xh.abrustu.physics.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 知识点详情Presenter
 */

public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {
    /**
     * 进行初始化操作
     * @param intent
     */
    void init(Intent intent);
    /*** 离开知识点详情界面*/
    void onDestroy();
    /**点击开始做题*/
    void clickOnPlayKnowledgeGraph(Activity activity);

    /**
     * 下载文件
     * @param url 完整路径
     * @param pngName 只有文件名
     * @param knowledgePointId
     */
    void clickLecture(String url, String pngName, String knowledgePointId, int position);

    /**onPause*/
    void onPause();
}
