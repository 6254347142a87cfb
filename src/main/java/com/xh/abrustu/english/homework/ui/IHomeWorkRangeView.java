/*
 * View contract for a screen that receives a new list of book catalogue entries.
 */
package com.xh.abrustu.english.homework.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkRangeView  extends IBasicView {
    void setNewBookCatalogList(List<BookCatalogueBean> list);
}
