/*
 * Presenter contract for the study-info screen, which loads data, reacts to onResume, opens the
 * knowledge graph for a list index, and supplies the student name and a range text. The grade,
 * textbook version and subject filters share one shape: an option list, the selected position, the
 * selected QuestionUserTypeBean, the bean at a given index, and a setter for a temporary position.
 * Dialog items are enabled or disabled by filter type and index.
 */
package com.xh.abrustu.english.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.english.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IMyStudyInfoPresenter extends IBasePresenter {
    void init(Bundle arguments);

    void loadData();

    void onResume();

    void startKnowledgeGraphActivity(int index, Activity activity);

    List<QuestionUserTypeBean> getGradeList();

    int getSelectedGradePos();

    QuestionUserTypeBean getSelectedGrade();

    QuestionUserTypeBean getSelectedGrade(int index);

    List<QuestionUserTypeBean> getBookVersionList();

    int getSelectedBookVersionPos();

    QuestionUserTypeBean getSelectedBookVersion();

    QuestionUserTypeBean getSelectedBookVersion(int index);

    List<QuestionUserTypeBean> getSubjectList();

    int getSelectedSubjectPos();

    QuestionUserTypeBean getSelectedSubject();

    QuestionUserTypeBean getSelectedSubject(int index);

    void setTempGradePos(int tmp_selectedGradePos);

    void setTmpBookVersion(int tmp_selectedBookVersionPos);

    void setTempSubjectPos(int tmp_selectedSubjectPos);

    void setFilterDialogItemUnEnable(int filterType);

    boolean getFilterDialogItemEnable(int filterType, int index);

    void setSelectedPositions();

    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);

    String getStudentName();

    String getRangeText();
}
