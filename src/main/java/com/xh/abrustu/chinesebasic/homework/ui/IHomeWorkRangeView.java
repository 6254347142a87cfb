/*
 * A view that receives a new book catalogue list for choosing the homework range.
 */
package com.xh.abrustu.chinesebasic.homework.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkRangeView extends IBasicView {
    public void setNewBookCatalogList(List<BookCatalogueBean> bookCatalogueBeanList);
}
