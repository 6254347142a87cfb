/*
 * View contract for a refreshable knowledge-graph tree screen: the presenter hands it the node
 * list and starts or stops the pull-to-refresh spinner.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IKnowledgeGraphView extends IBasicView {

    void refreshPage(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeanNList);

    void showRefreshLayout();

    void hideRefreshLayout();
}
