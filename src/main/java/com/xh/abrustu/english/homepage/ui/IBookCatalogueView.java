/*
 * View contract for a book catalogue screen with the same list and teacher-flag calls as the arts
 * view, plus hiding practice count and accuracy.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueView extends IBasicView {

    void notifyPage();

    void refreshPage(List<BookCatalogueBean> list);

    void setIsTeacher(boolean isTeacher);

    void hidePracticeCountAndAccuracy();
}
