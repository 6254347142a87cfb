package com.xh.abrustu.math.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {
    /**
     * 初始化fragment
     *
     * @param userType     类型
     * @param subjectId    当前选择的科目
     * @param gradeId      年级
     */
    void initFragments(List<QuestionUserTypeBean> userType, int subjectId, String gradeId);

    /**
     * Returns a position index, unlike the subjectId passed to initFragments.
     */
    int getCurrentSubjectIndex();

    /**
     * The grade is a String, matching gradeId in initFragments.
     */
    void setCurrentGrade(String grade);
}
