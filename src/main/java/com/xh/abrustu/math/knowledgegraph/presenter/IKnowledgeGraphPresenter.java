/*
 * Defines how the knowledge graph screen talks to its presenter. init reads the launch Intent and
 * refreshKnowledgeTree reloads the tree. Node clicks are reported for statistics, a node's detail
 * page is opened from the activity, and onDestroy is the teardown hook.
 */
package com.xh.abrustu.math.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.math.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeGraphPresenter extends IBasePresenter {

    void init(Intent intent);

    void nodeClickStatistics(Node node);

    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN bean);

    void refreshKnowledgeTree();

    void onDestroy();
}
