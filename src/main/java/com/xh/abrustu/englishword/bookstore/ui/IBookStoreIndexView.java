/*
 * Lets a presenter build fragments from question user type entries at a starting index and grade,
 * read the current subject index, and set the grade.
 */
package com.xh.abrustu.englishword.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {

    void initFragments(List<QuestionUserTypeBean> list, int index, String grade);

    int getCurrentSubjectIndex();

    void setCurrentGrade(String grade);
}
