/*
 * Defines a view that builds subject fragments from a list, a start index and a grade, updates the
 * grade, and reports the selected subject.
 */
package com.xh.abrustu.english.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {

    void initFragments(List<QuestionUserTypeBean> subjectList, int currentIndex, String currentGrade);

    void setCurrentGrade(String currentGrade);

    int getCurrentSubjectIndex();
}
