/*
 * Methods a presenter calls on a book catalogue screen; refreshPage hands over a BookCatalogueBean
 * list, while notifyPage passes no data.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IBookCatalogueArtsView extends IBasicView {
    void setIsTeacher(boolean isTeacher);
    void refreshPage(List<BookCatalogueBean> list);
    void notifyPage();

    /**
     * 设置 不是老师并且开始做题时间小于某个时间 提示框的显示内容；
     */
    void setRangeControlByTeacherHintForClassic();
}
