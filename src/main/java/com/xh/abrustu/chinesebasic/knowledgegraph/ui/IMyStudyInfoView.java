/*
 * Study info view contract: the presenter binds the node tree, updates the answer accuracy text,
 * sets titles, and shows messages, the radar chart and dialogs.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IMyStudyInfoView extends IBasicView {
    /**
     * 绑定学习节点树
     *
     * @param nodeList
     */
    void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeList);

    /**
     * 更新题目回答正确率
     *
     * @param corRate
     */
    void updateSubjectRange(String corRate, boolean isRight);

    void setTitles(String subTitle, String lastTitle);

    /**
     * 展示暂无详细学习报告的弹窗
     */
    void showNoDetailStudyInfoDialog();

    void showResponseMsg(String msg);

    /**
     * The flag tells the view whether chart data is present.
     */
    void showRadarChart(boolean hasData);

    /**
     * 展示选科弹窗
     */
    void showSelectSubjectDialog();
}
