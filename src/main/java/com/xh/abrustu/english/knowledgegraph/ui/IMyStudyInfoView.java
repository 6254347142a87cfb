/*
 * A view contract for a study info screen: it takes knowledge nodes, toggles a radar chart, sets
 * titles and the subject range, and shows a response message or one of two dialogs.
 */
package com.xh.abrustu.english.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IMyStudyInfoView extends IBasicView {
    void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeBeanList);

    void showRadarChart(boolean isShow);

    void updateSubjectRange(String subject, boolean isLeastShow);

    void setTitles(String gameName, String subject);

    void showResponseMsg(String responseMsg);

    void showSelectSubjectDialog();

    void showNoDetailStudyInfoDialog();
}
