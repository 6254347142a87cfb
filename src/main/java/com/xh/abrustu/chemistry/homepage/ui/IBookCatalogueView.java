/*
 * View contract for a book catalogue screen, which takes a BookCatalogueBean list and a teacher
 * flag and can hide practice statistics.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueView extends IBasicView {
    void refreshPage(List<BookCatalogueBean> list);

    void notifyPage();

    void setIsTeacher(boolean isTeacher);

    /**
     * 隐藏练习次数和准确率相关内容
     */
    void hidePracticeCountAndAccuracy();
}
