/*
 * View contract for a book catalogue screen, which takes a list of BookCatalogueBean, a teacher
 * flag and a range-control hint.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueArtsView extends IBasicView {
    void refreshPage(List<BookCatalogueBean> list);

    void notifyPage();

    void setIsTeacher(boolean isTeacher);

    void setRangeControlByTeacherHintForClassic();
}
