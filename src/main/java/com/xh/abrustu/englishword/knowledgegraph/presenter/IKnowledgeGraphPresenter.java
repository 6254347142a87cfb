/*
 * The contract between the knowledge-graph screen and its logic. It covers setup from the
 * launching Intent, reloading the tree, opening a node's detail page, recording node clicks, and a
 * destroy hook.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter;

import android.content.Intent;

import com.xh.abrustu.englishword.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeGraphPresenter extends IBasePresenter{
    void init(Intent intent);

    void refreshKnowledgeTree();

    void onDestroy();

    void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN selectedNode);

    void nodeClickStatistics(Node node);
}
