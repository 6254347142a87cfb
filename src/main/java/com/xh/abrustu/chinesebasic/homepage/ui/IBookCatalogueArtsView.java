/*
 * Callbacks a presenter uses to fill a book catalogue list, redraw it, set teacher mode, and show
 * a teacher range-control hint.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueArtsView extends IBasicView{
    void refreshPage(List<BookCatalogueBean> list);
    void notifyPage();
    void setIsTeacher(boolean isTeacher);
    void setRangeControlByTeacherHintForClassic();
}
