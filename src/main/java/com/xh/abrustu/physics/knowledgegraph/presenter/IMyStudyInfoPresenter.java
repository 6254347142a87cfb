/*
 * Presenter contract for the study-info screen, extending IBasePresenter. It is initialised from a
 * Bundle, loads data and backs a filter over grade, subject and textbook-version lists of
 * QuestionUserTypeBean. It also supplies the range text, the student name and entry points to the
 * knowledge-graph screens.
 */
package com.xh.abrustu.physics.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 我的学习信息Presenter
 */

public interface IMyStudyInfoPresenter extends IBasePresenter {
    /**
     * 进行初始化操作
     * @param intent
     */
    void init(Bundle intent);
    /**
     * 加载数据
     */
    void loadData();
    /**
     * 设置选中的位置
     */
    void setSelectedPositions();

    /**
     * Grade filter: the list, an item by position, the current selection and its position, plus a
     * setter for a temporary position.
     */
    List<QuestionUserTypeBean> getGradeList();
    QuestionUserTypeBean getSelectedGrade(int pos);
    QuestionUserTypeBean getSelectedGrade();
    int getSelectedGradePos();
    void setTempGradePos(int pos);

    /**
     * Subject filter, with the same shape of accessors as the grade filter.
     */
    List<QuestionUserTypeBean> getSubjectList();
    QuestionUserTypeBean getSelectedSubject(int pos);
    QuestionUserTypeBean getSelectedSubject();
    int getSelectedSubjectPos();
    void setTempSubjectPos(int pos);

    /**
     * Textbook-version filter; unlike the other two filters, its temporary setter takes a
     * bookVersion value rather than a pos.
     */
    List<QuestionUserTypeBean> getBookVersionList();
    QuestionUserTypeBean getSelectedBookVersion(int pos);
    int getSelectedBookVersionPos();
    QuestionUserTypeBean getSelectedBookVersion();
    void setTmpBookVersion(int bookVersion);

    /**
     * 获取 学生 年级学科 信息
     * @return
     */
    String getRangeText();

    /**
     * 点击 箭头 隐藏 刷选item
     * @param pos
     */
    void setFilterDialogItemUnEnable(int pos);

    boolean getFilterDialogItemEnable(int pos, int type);

    /**
     * 去往知识点详情界面、强化
     * @param pressedPos
     */
    void startKnowledgeGraphActivity(int pressedPos, Activity activity);

    String getStudentName();

    /**点击开始做题，到导图*/
    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity);

    //生命周期函数
    void onResume();

}
