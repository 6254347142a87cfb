/*
 * Declares the callbacks a knowledge-graph screen exposes: replacing its node list with a new
 * list, and showing or hiding the pull-to-refresh spinner.
 */
package com.xh.abrustu.physics.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IKnowledgeGraphView extends IBasicView {
    void refreshPage(List<KnowledgeGraphNodeBeanN> list);


    void showRefreshLayout();

    void hideRefreshLayout();
}
