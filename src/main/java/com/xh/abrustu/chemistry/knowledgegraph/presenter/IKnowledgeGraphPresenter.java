/*
 * Declares the knowledge graph screen's presenter. init takes the launching Intent and
 * refreshKnowledgeTree reloads the tree. nodeClickStatistics records a click on a tree Node,
 * startKnowledgeDetailWebActivity opens a node's web detail from the activity, and onDestroy is
 * the teardown hook.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 知识图谱统一交互接口
 */
public interface IKnowledgeGraphPresenter extends IBasePresenter {
    void init(Intent intent);


    void refreshKnowledgeTree();

    void onDestroy();

    /**
     * 节点点击统计
     * @param node 点击的节点
     */
    void nodeClickStatistics(Node node);

    /**
     * 调转网页详情
     * @param activity activity
     * @param nodeBean nodeBean
     */
    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN nodeBean);
}
