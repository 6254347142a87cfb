/*
 * Callbacks for a book catalogue list that differ from the arts variant only in hiding practice
 * count and accuracy.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueView extends IBasicView{
    void refreshPage(List<BookCatalogueBean> list);
    void notifyPage();
    void setIsTeacher(boolean isTeacher);
    void hidePracticeCountAndAccuracy();
}
