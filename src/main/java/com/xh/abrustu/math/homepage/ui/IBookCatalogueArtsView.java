/*
 * Declares a catalogue screen's callbacks: set the teacher flag, replace or redraw the catalogue
 * entries, and show a teacher range hint.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueArtsView extends IBasicView {
    void setIsTeacher(boolean isTeacher);
    void refreshPage(List<BookCatalogueBean> list);
    void notifyPage();
    void setRangeControlByTeacherHintForClassic();

}
