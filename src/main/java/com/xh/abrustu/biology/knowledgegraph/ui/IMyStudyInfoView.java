/*
 * View contract for a study info screen. It binds tree node data and sets the subject and date
 * titles. It shows dialogs for choosing a subject and for missing detail, updates the subject
 * range, toggles a radar chart and shows response messages.
 */
package com.xh.abrustu.biology.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IMyStudyInfoView extends IBasicView {

	/**
	 * 绑定树节点数据
	 *
	 * @param data
	 */
	void bindNodeData(List<KnowledgeGraphNodeBeanN> data);

	void setTitles(String subjectName, String dataTime);

	/**
	 * 显示选择学科Dialog
	 */
	void showSelectSubjectDialog();

	void updateSubjectRange(String subjectRange, boolean set);

	void showNoDetailStudyInfoDialog();

	/**
	 * 是否显示雷达图
	 *
	 * @param show
	 */
	void showRadarChart(boolean show);

	void showResponseMsg(String msg);

}
