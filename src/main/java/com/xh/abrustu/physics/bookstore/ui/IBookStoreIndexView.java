/*
 * View contract for the book store index: builds the subject fragments, reports the selected
 * subject index and shows the current grade.
 */
package com.xh.abrustu.physics.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {

    void initFragments(List<QuestionUserTypeBean> subjectList, int position, String subjectName);

    int getCurrentSubjectIndex();

    void setCurrentGrade(String gradeName);

}
