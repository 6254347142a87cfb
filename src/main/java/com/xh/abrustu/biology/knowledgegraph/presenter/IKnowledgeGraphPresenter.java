/*
 * Declares the knowledge-graph screen's presenter: set up from the launching Intent, refresh the
 * tree, record node-click statistics, open a node's detail page, and release resources.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.biology.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeGraphPresenter extends IBasePresenter {
    void init(Intent intent);
    void refreshKnowledgeTree();
    void nodeClickStatistics(Node node);
    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node);

    void onDestroy();
}
