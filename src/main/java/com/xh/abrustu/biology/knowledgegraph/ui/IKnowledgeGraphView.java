/*
 * View contract for the knowledge tree screen: it receives the node list and shows or hides its
 * pull-to-refresh spinner.
 */
package com.xh.abrustu.biology.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IKnowledgeGraphView extends IBasicView {

	/**
	 * 刷新页面数据
	 *
	 * @param list
	 */
	void refreshPage(List<KnowledgeGraphNodeBeanN> list);

	void showRefreshLayout();

	void hideRefreshLayout();
}
