/*
 * Declares the view contract for a store index screen: showing the current grade, building subject
 * fragments and reporting the selected subject.
 */
package com.xh.abrustu.chinese.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {
    void setCurrentGrade(String grade);

    /**
     * Receives the subject list together with the index to start on and a title.
     */
    void initFragments(List<QuestionUserTypeBean> subjects, int index, String title);

    int getCurrentSubjectIndex();

}
