/*
 * Callbacks through which a presenter shows and redraws a book's catalogue list, passes a teacher
 * flag and shows a range-control hint.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueArtsView extends IBasicView {
    void refreshPage(List<BookCatalogueBean> list);

    void notifyPage();

    void setIsTeacher(boolean isTeacher);

    void setRangeControlByTeacherHintForClassic();
}
