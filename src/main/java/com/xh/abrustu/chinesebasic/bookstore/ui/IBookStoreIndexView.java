/*
 * Lets a presenter read the selected subject index, set the grade label and build fragments from
 * question user types.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {

    int getCurrentSubjectIndex();

    void setCurrentGrade(String grade);

    void initFragments(List<QuestionUserTypeBean> questionUserTypes, int savedIndex, String subject);
}
