/*
 * View contract through which a presenter pushes knowledge graph node lists and turns the refresh
 * spinner on or off.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IKnowledgeGraphView extends IBasicView {

    void refreshPage(List<KnowledgeGraphNodeBeanN> nodeList);

    void showRefreshLayout();

    void hideRefreshLayout();
}
