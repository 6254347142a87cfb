/*
 * View contract for a book catalogue screen that receives a list of BookCatalogueBean entries, a
 * teacher flag and a range-control hint.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueArtsView extends IBasicView {

    void notifyPage();

    void refreshPage(List<BookCatalogueBean> list);

    void setIsTeacher(boolean isTeacher);

    void setRangeControlByTeacherHintForClassic();
}
