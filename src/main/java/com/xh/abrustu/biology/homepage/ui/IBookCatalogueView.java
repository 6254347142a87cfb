/*
 * View contract for a book catalogue screen: it takes the catalogue list, redraws on request, can
 * hide practice count and accuracy, and learns teacher mode.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueView extends IBasicView {
    void refreshPage(List<BookCatalogueBean> list);

    void notifyPage();

    void hidePracticeCountAndAccuracy();

    void setIsTeacher(boolean isTeacher);
}
