/*
 * Declares the callbacks of a study-information screen: header name and avatar URL, a radar chart
 * with a flag about its data, the current subject and whether access is permitted, and the node
 * list. It also covers a response message and two dialogs.
 */
package com.xh.abrustu.physics.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public interface IMyStudyInfoView extends IBasicView {

    void setTitles(String userName,String imgUrl);

    void showRadarChart(boolean needUpdateData);

    void updateSubjectRange(String subjectName, boolean hasPermission);

    void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeList);

    /**
     * 没有详细学情
     */
    void showNoDetailStudyInfoDialog();

    void showResponseMsg(String message);

    /**
     * 展示选择学科弹窗
     */
    void showSelectSubjectDialog();

}
