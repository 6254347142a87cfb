/*
 * KnowledgeGraphActivity implements this: refreshPage replaces the shown knowledge nodes, and the
 * other two methods show or hide the refresh spinner.
 */
package com.xh.abrustu.english.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IKnowledgeGraphView extends IBasicView {
    void refreshPage(List<KnowledgeGraphNodeBeanN> nodes);

    void showRefreshLayout();

    void hideRefreshLayout();
}
