/*
 * Contract for a study-info page: the presenter binds graph nodes, sets both titles, and shows the
 * radar chart according to a flag. It also reports messages, opens the subject or no-detail
 * dialogs, and updates the grade range.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IMyStudyInfoView extends  IBasicView {

    void bindNodeData(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeanList);

    void setTitles(String commonTitle, String title);

    void showRadarChart(boolean isIntelligenceOpen);

    void showResponseMsg(String errMsg);

    void showSelectSubjectDialog();

    void showNoDetailStudyInfoDialog();

    void updateSubjectRange(String grade, boolean isSubject);
}
