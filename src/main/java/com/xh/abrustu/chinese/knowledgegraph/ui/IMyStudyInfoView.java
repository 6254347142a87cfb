/*
 * View contract for a study-info screen. The presenter uses it to bind per-node study data, choose
 * a subject range, set the titles, show a radar chart and report errors or a dialog.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IMyStudyInfoView extends IBasicView {

    void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeStudyInfoList);
    void showSelectSubjectDialog();
    void updateSubjectRange(String subjectRangeIndex,boolean needRefresh );
    void setTitles(String subjectName,String gradeName);
    void showRadarChart(boolean isRequest);

    void showResponseMsg( String errorMsg);
    void showNoDetailStudyInfoDialog();
}
