/*
 * View contract for a knowledge point detail screen. It receives the point's detail together with
 * its question list and shows or hides a refresh spinner. It either jumps straight to a player or
 * first shows a player choice for a knowledge tag, and it reports question errors and draft image
 * clicks.
 */
package com.xh.abrustu.biology.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IKnowledgePointDetailView extends IBasicView {

	/**
	 * 刷新页面数据
	 *
	 * @param item
	 * @param questionBeans
	 */
	void refreshPage(KnowledgePointDetailBean item, List<QuestionBean> questionBeans);

	void showRefreshLayout();

	void hideRefreshLayout();

	void jump2Player(String knowledgeTag, String title, int position);

	/**
	 * 显示播放界面选择框
	 *
	 * @param knowledgeTag
	 */
	void showPlayer(String knowledgeTag);

	void showQuestionError(String errorMsg);

	void clickOnShowDraft(String imgUrl);
}
