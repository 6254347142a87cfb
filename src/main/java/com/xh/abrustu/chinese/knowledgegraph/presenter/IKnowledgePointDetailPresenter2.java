package com.xh.abrustu.chinese.knowledgegraph.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * Presenter contract for the knowledge point detail page. The page must forward onPause as well as
 * onDestroy, and init runs with its launching Intent.
 */
public interface IKnowledgePointDetailPresenter2 extends IBasePresenter {

    /**
     * 页面初始化
     *
     * @param intent 获取意图
     */
    void init(Intent intent);

    /**
     * 点击PPT讲解
     *
     * @param lectureName 讲解名称
     * @param nodeId      知识点Id,选择ppt所属的知识点
     * @param fileId      PPT ID
     * @param lecturePos  选择的哪一个ppt
     */
    void clickLecture(String lectureName, String nodeId, String fileId, int lecturePos);

    /**
     * 广智学去学习
     */
    void clickOnPlayKnowledgeGraph(Activity activity);

    /**
     * 页面暂停
     */
    void onPause();

    /**
     * 页面销毁
     */
    void onDestroy();
}
