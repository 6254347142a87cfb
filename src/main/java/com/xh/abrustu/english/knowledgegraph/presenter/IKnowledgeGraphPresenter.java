/*
 * Presenter contract for the knowledge-graph screen: it is set up from an Intent, opens a node's
 * detail web activity from KnowledgeGraphActivity, records clicks on tree nodes, reloads the tree
 * and has an onDestroy hook.
 */
package com.xh.abrustu.english.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.english.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeGraphPresenter extends IBasePresenter {
    void init(Intent intent);

    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN);


    void nodeClickStatistics(Node node);

    void refreshKnowledgeTree();

    void onDestroy();
}
