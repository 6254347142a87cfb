/*
 * View contract for a homework range screen that receives a replacement book catalogue list.
 */
package com.xh.abrustu.englishword.homework.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkRangeView extends IBasicView {
    void setNewBookCatalogList(List<BookCatalogueBean> bookCatalogList);
}
