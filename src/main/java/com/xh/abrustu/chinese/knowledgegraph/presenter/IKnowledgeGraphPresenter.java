package com.xh.abrustu.chinese.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.chinese.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * Presenter contract for the knowledge tree page. startKnowledgeDetailWebActivity takes the
 * concrete KnowledgeGraphActivity, tying implementers to that activity rather than to a view
 * interface.
 */
public interface IKnowledgeGraphPresenter extends IBasePresenter {

    /**
     * 页面初始化
     *
     * @param intent 获取意图
     */
    void init(Intent intent);

    /**
     * 刷新知识树
     */
    void refreshKnowledgeTree();

    /**
     * 知识点点击统计
     *
     * @param node 知识点
     */
    void nodeClickStatistics(Node node);

    /**
     * 打开知识点详情页面
     *
     * @param activity 当前页面
     * @param selfNode 当前知识点
     */
    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN selfNode);

    /**
     * 页面销毁的时候需要调用
     */
    void onDestroy();
}
