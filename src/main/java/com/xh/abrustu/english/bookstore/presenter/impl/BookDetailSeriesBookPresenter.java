package com.xh.abrustu.english.bookstore.presenter.impl;

import com.xh.abrustu.english.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 *
 * 热门同系列书籍
 *
 */

public class BookDetailSeriesBookPresenter
        extends XhBasePresenter<IBookDetailSeriesBookView>
        implements IBookDetailSeriesBookPresenter {
}
