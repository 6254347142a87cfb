/*
 * View contract for the homework range screen: it takes a new book catalogue list to show.
 */
package com.xh.abrustu.chemistry.homework.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkRangeView extends IBasicView {
    void setNewBookCatalogList(List<BookCatalogueBean> list);
}
