/*
 * Declares what the knowledge graph screen asks of its presenter: read launch data in init, reload
 * the node list, act on a tapped node, record node clicks and clean up when the screen is
 * destroyed.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 知识图谱
 */
public interface IKnowledgeGraphPresenter extends IBasePresenter {
    /**
     * 初始化
     */
    void init(Intent intent);

    /**
     * 刷新知识图谱节点列表
     */
    void refreshKnowledgeTree();

    /**
     * Acts on a tapped node from the given screen; itemData is the tapped node itself.
     */
    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN itemData
    );

    /**
     * 节点数据埋点
     *
     * @param node
     */
    void nodeClickStatistics(Node node);

    /**
     * Activity销毁了，执行清资源
     */
    void onDestroy();
}
