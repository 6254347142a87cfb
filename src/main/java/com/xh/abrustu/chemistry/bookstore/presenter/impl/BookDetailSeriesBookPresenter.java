package com.xh.abrustu.chemistry.bookstore.presenter.impl;

import com.xh.abrustu.chemistry.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 相关书籍 P
 */
public class BookDetailSeriesBookPresenter extends XhBasePresenter<IBookDetailSeriesBookView>
        implements IBookDetailSeriesBookPresenter {
}
