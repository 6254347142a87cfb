/*
 * Declares the study-info presenter. It holds the grade, subject and book-version choices made in
 * a filter dialog and exposes their lists. It can also give the current selection as positions or
 * beans and load data for the chosen scope. Temporary positions are set while the dialog is in
 * use, separately from the selected positions.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.biology.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IMyStudyInfoPresenter extends IBasePresenter {
    /**
     * Receives the screen's launch arguments.
     */
    void init(Bundle bundlle);

    void setSelectedPositions();

    void onResume();

    void startKnowledgeGraphActivity(int nodeId, Activity context);

    /**
     * Stores a pending grade position, kept apart from the selected one.
     */
    void setTempGradePos(int pos);

    /**
     * Stores a pending subject position.
     */
    void setTempSubjectPos(int pos);

    /**
     * Stores a pending book-version position.
     */
    void setTmpBookVersion(int pos);

    void loadData();

    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);

    String getStudentName();

    int getSelectedGradePos();

    int getSelectedSubjectPos();

    int getSelectedBookVersionPos();

    String getRangeText();

    List<QuestionUserTypeBean> getGradeList();

    QuestionUserTypeBean getSelectedGrade();

    /**
     * Returns the grade at the given position instead of the current selection.
     */
    QuestionUserTypeBean getSelectedGrade(int gradePosition);

    QuestionUserTypeBean getSelectedSubject();

    QuestionUserTypeBean getSelectedSubject(int gradePosition);

    QuestionUserTypeBean getSelectedBookVersion();

    QuestionUserTypeBean getSelectedBookVersion(int gradePosition);

    void setFilterDialogItemUnEnable(int position);

    /**
     * Tells whether an item in the given dialog section can be chosen.
     */
    boolean getFilterDialogItemEnable(int positionType, int positionItem);

    List<QuestionUserTypeBean> getBookVersionList();

    List<QuestionUserTypeBean> getSubjectList();
}
