/*
 * View contract through which a presenter hands the assign-range screen a fresh list of book
 * catalogue entries.
 */
package com.xh.abrustu.chinese.homework.ui;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IHomeWorkRangeView extends IBasicView {

    void setNewBookCatalogList(List<BookCatalogueBean> bookCatalogueBeans);

}
