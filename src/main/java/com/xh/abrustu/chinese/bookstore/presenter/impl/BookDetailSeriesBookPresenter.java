/*
 * Presenter bound to IBookDetailSeriesBookView through XhBasePresenter; it adds no fields or
 * methods of its own.
 */
package com.xh.abrustu.chinese.bookstore.presenter.impl;

import com.xh.abrustu.chinese.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookPresenter extends XhBasePresenter<IBookDetailSeriesBookView>
        implements IBookDetailSeriesBookPresenter {

}
