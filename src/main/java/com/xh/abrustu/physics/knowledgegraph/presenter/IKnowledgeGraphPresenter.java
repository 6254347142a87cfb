/*
 * Presenter contract for the knowledge-graph screen, extending IBasePresenter: it is set up from
 * the launching Intent, refreshes the knowledge tree, records click statistics for expanded nodes,
 * opens a node's detail page and is released on destroy.
 */
package com.xh.abrustu.physics.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 知识图谱Presenter
 */

public interface IKnowledgeGraphPresenter extends IBasePresenter {
    /**
     * 进行初始化操作
     * @param intent
     */
    void init(Intent intent);

    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN nodeBean);

    /**
     * 离开知识图谱界面
     */
    void onDestroy();

    /**
     *刷新知识点树
     */
    void refreshKnowledgeTree();

    /**
     *  知识图谱的 点击统计
     * @param n 当前展开的知识点
     */
    void nodeClickStatistics(Node n);
}
