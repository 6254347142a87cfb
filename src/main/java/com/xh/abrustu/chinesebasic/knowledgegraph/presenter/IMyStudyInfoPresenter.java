/*
 * Declares the presenter behind the study info home screen, which filters by grade, subject and
 * textbook version. The view reads each option list and the selected entries, stages tentative
 * choices through the setTemp methods and greys out options through the enable getter and setter.
 * It then opens the knowledge graph or the game for the chosen range.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 知识图谱首页Pre
 *
 */
public interface IMyStudyInfoPresenter extends IBasePresenter {

    /**
     * 初始化
     *
     * @param bundle
     */
    void init(Bundle bundle);


    /**
     * 获取知识图谱节点三级列表
     */
    void loadData();


    /**
     * 获取筛选条件（学年，学科，教材版本）
     */
    List<QuestionUserTypeBean> getGradeList();

    /**
     * Option list for the subject filter, counterpart of getGradeList.
     */
    List<QuestionUserTypeBean> getSubjectList();

    /**
     * Option list for the textbook version filter.
     */
    List<QuestionUserTypeBean> getBookVersionList();

    /**
     * 设置临时选中的学年、学科、教材版本
     *
     * @param titlePos
     */
    void setTempGradePos(int titlePos);

    /**
     * Stages a tentative subject choice by its index in the subject list.
     */
    void setTempSubjectPos(int titlePos);

    /**
     * Stages a tentative textbook version choice by its index in the version list.
     */
    void setTmpBookVersion(int titlePos);

    /**
     * 游戏按钮，动态文字后缀
     *
     * @return
     */
    String getRangeText();

    /**
     * 获取选中的学年、学科
     *
     * @return
     */
    QuestionUserTypeBean getSelectedGrade();

    /**
     * Overload that takes an index into the grade list instead of using the current selection.
     */
    QuestionUserTypeBean getSelectedGrade(int position);

    QuestionUserTypeBean getSelectedSubject();

    QuestionUserTypeBean getSelectedSubject(int position);

    QuestionUserTypeBean getSelectedBookVersion();

    QuestionUserTypeBean getSelectedBookVersion(int position);

    /**
     * Index of the selected grade within the grade list.
     */
    int getSelectedGradePos();

    int getSelectedSubjectPos();

    int getSelectedBookVersionPos();

    /**
     * 切换选择条件置灰
     *
     * @param type
     * @param position
     * @return
     */
    boolean getFilterDialogItemEnable(int type, int position);

    /**
     * 设置不可点击的条件
     *
     * @param type
     */
    void setFilterDialogItemUnEnable(int type);

    /**
     * 设置选中的学年、学科 等条件
     */
    void setSelectedPositions();

    /**
     * 获取学生姓名
     *
     * @return
     */
    String getStudentName();

    /**
     * 点击进入游戏
     */
    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);


    //生命周期
    void onResume();


    /**
     * 点击跳转知识图谱页面
     */
    void startKnowledgeGraphActivity(final int filterValue, Activity activity);

}
