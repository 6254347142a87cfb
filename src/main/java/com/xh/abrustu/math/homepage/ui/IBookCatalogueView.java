/*
 * Declares a catalogue screen's callbacks: set the teacher flag, replace or redraw its catalogue
 * entries, and hide the practice count and accuracy.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueView extends IBasicView {
    void setIsTeacher(boolean isTeacher);
    void refreshPage(List<BookCatalogueBean> list);
    void notifyPage();

    /**
     * 不展示已练习的题目情况和正确率
     */
    void hidePracticeCountAndAccuracy();

}
