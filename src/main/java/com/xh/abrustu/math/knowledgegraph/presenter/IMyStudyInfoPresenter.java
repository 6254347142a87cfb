/*
 * Presenter contract for the study-info screen, which filters the knowledge graph by grade,
 * subject and book version. Each filter has a list getter, a lookup by position, a no-argument
 * getter for the current choice and a getter for its position. setTempGradePos, setTempSubjectPos
 * and setTmpBookVersion take a temporary position kept apart from those getters.
 */
package com.xh.abrustu.math.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IMyStudyInfoPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void onResume();

    void loadData();

    /**
     * Marks the filter dialog entry at pos as unavailable; getFilterDialogItemEnable below queries
     * that state and also receives the entry count.
     */
    void setFilterDialogItemUnEnable(int pos);

    boolean getFilterDialogItemEnable(int pos, int itemSize);

    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);

    void setSelectedPositions();

    String getStudentName();

    String getRangeText();

    void setTempGradePos(int selectedGradePos);

    void setTempSubjectPos(int pos);

    void setTmpBookVersion(int pos);

    List<QuestionUserTypeBean> getGradeList();

    List<QuestionUserTypeBean> getSubjectList();

    List<QuestionUserTypeBean> getBookVersionList();

    QuestionUserTypeBean getSelectedGrade(int selectedPos);

    QuestionUserTypeBean getSelectedSubject(int selectedPos);

    QuestionUserTypeBean getSelectedBookVersion(int selectedPos);

    QuestionUserTypeBean getSelectedGrade();

    QuestionUserTypeBean getSelectedSubject();

    QuestionUserTypeBean getSelectedBookVersion();

    int getSelectedGradePos();

    int getSelectedSubjectPos();

    int getSelectedBookVersionPos();

    /**
     * Receives the temporary grade position as an argument rather than reading it from the
     * presenter's own state.
     */
    void startKnowledgeGraphActivity(int tempGradePos, Activity activity);
}
