/*
 * View contract for a homework range screen, which receives a new book catalogue list.
 */
package com.xh.abrustu.physics.homework.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkRangeView extends IBasicView {
    void setNewBookCatalogList(List<BookCatalogueBean> bookCatalogueBeanList);
}
