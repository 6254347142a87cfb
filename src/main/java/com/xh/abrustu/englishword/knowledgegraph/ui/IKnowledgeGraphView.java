/*
 * Contract between the knowledge-graph page and its presenter: the presenter delivers the node
 * list through refreshPage and turns the pull-to-refresh spinner on or off.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

/**
 * @desc 知识图谱
 */
public interface IKnowledgeGraphView extends IBasicView {
    void refreshPage(List<KnowledgeGraphNodeBeanN> list);

    void showRefreshLayout();

    void hideRefreshLayout();
}
