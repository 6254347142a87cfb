/*
 * Declares the study info presenter. It backs a filter dialog over book version, grade and
 * subject, and also supplies the student's name, the range text and entry into the knowledge graph
 * screen. Each filter has a list getter and a current-selection getter, with an overload that
 * takes a position. Grade, subject and book version also have a selected-position getter.
 * Temporary positions are set apart from setSelectedPositions. Dialog items can be checked or
 * disabled by tab and index.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 统一交互接口
 */
public interface IMyStudyInfoPresenter extends IBasePresenter {
    void init(Bundle savedInstanceState);

    void loadData();

    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);

    void onResume();

    String getRangeText();

    List<QuestionUserTypeBean> getBookVersionList();

    QuestionUserTypeBean getSelectedBookVersion();

    QuestionUserTypeBean getSelectedBookVersion(int position);

    QuestionUserTypeBean getSelectedGrade();

    QuestionUserTypeBean getSelectedGrade(int position);

    int getSelectedGradePos();

    int getSelectedBookVersionPos();

    QuestionUserTypeBean getSelectedSubject();

    QuestionUserTypeBean getSelectedSubject(int position);

    int getSelectedSubjectPos();

    List<QuestionUserTypeBean> getGradeList();

    List<QuestionUserTypeBean> getSubjectList();

    void setTempGradePos(int position);

    void setTempSubjectPos(int position);

    void setSelectedPositions();

    boolean getFilterDialogItemEnable(int tabId, int index);

    void setFilterDialogItemUnEnable(int index);

    String getStudentName();

    void setTmpBookVersion(int position);

    /**
     * 跳转知识点图谱页面
     */
    void startKnowledgeGraphActivity(int knowledgeGraphType, Activity activity);
}
