/*
 * The caller supplies user-type entries, a pending subject index and a grade through this
 * interface, and reads back the current subject index.
 */
package com.xh.abrustu.biology.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {
    void initFragments(List<QuestionUserTypeBean> list, int pendingCurrentSubjectIndex, String currentUserGrade);

    void setCurrentGrade(String grade);

    int getCurrentSubjectIndex();

}
