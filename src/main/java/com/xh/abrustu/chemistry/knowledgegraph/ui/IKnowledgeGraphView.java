/*
 * View contract for the knowledge-graph screen: receive the node list and show or hide the
 * pull-to-refresh spinner.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IKnowledgeGraphView extends IBasicView {
    void refreshPage(List<KnowledgeGraphNodeBeanN> list);

    void showRefreshLayout();

    void hideRefreshLayout();
}
