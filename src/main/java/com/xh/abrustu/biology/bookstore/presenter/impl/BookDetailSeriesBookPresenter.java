/*
 * Binds XhBasePresenter to IBookDetailSeriesBookView and adds no behavior of its own beyond
 * implementing the empty IBookDetailSeriesBookPresenter.
 */
package com.xh.abrustu.biology.bookstore.presenter.impl;

import com.xh.abrustu.biology.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookPresenter extends XhBasePresenter<IBookDetailSeriesBookView>
    implements IBookDetailSeriesBookPresenter {

}
