/*
 * The contract for the study-info screen's filter and launch logic. It exposes grade, subject and
 * book-version lists, each with its selected entry, that entry's position and a lookup by
 * position. It also has setters for temporary positions, enable checks for the filter dialog's
 * items, and launch actions for the knowledge graph.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.englishword.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IMyStudyInfoPresenter extends IBasePresenter{

    /**
     * savedInstanceState may be null on a first launch, as usual for Android.
     */
    void init(Bundle savedInstanceState);

    void onResume();

    void loadData();

    void startKnowledgeGraphActivity(int level, Activity activity);

    void setTempGradePos(int gradePos);

    void setTempSubjectPos(int subjectPos);

    List<QuestionUserTypeBean> getGradeList();

    List<QuestionUserTypeBean> getSubjectList();

    QuestionUserTypeBean getSelectedGrade();
    /**
     * 获取对应 position 的学段
     * @param gradePos
     * @return
     */
    QuestionUserTypeBean getSelectedGrade(int gradePos);

    int getSelectedGradePos();

    QuestionUserTypeBean getSelectedSubject();
    /**
     * 获取对应 position 的学科
     * @param subjectPos
     * @return
     */
    QuestionUserTypeBean getSelectedSubject(int subjectPos);
    int getSelectedSubjectPos();

    String getStudentName();

    String getRangeText();

    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);

    boolean getFilterDialogItemEnable(int selectMode, int position);


    List<QuestionUserTypeBean> getBookVersionList();

    void setTmpBookVersion(int position);

    QuestionUserTypeBean getSelectedBookVersion();

    void setFilterDialogItemUnEnable(int selectMode);

    void setSelectedPositions();

    /**
     * An overload of getSelectedBookVersion that looks up the entry at the given position instead
     * of the current one.
     */
    QuestionUserTypeBean getSelectedBookVersion(int position);

    int getSelectedBookVersionPos();
}
