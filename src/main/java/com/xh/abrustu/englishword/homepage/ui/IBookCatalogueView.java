/*
 * Catalogue screen contract sharing setIsTeacher, refreshPage and notifyPage with
 * IBookCatalogueArtsView; it differs only in its final, argument-free method.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueView extends IBasicView {


    void setIsTeacher(boolean isTeacher);

    void refreshPage(List<BookCatalogueBean> list);

    void notifyPage();

    /**
     * 隐藏作业练习次数和正确率
     */
    void hidePracticeCountAndAccuracy();
}
