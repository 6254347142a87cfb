/*
 * View contract for the study-info screen: bind graph nodes, set both titles, toggle the radar
 * chart, show the no-detail and subject-picker dialogs, show messages, and update the subject
 * range.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

/**
 * 我的学情视图
 */
public interface IMyStudyInfoView extends IBasicView {

    void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeList);

    void setTitles(String title, String secondTitle);

    void showRadarChart(boolean visible);

    void showNoDetailStudyInfoDialog();

    void showSelectSubjectDialog();

    void showResponseMsg(String msg);

    void updateSubjectRange(String subjectName, boolean isLimitedArea);
}
