/*
 * Presenter that binds IBookDetailSeriesBookView to the base presenter and adds no behaviour of
 * its own.
 */
package com.xh.abrustu.math.bookstore.presenter.impl;

import com.xh.abrustu.math.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.math.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookPresenter extends
        XhBasePresenter<IBookDetailSeriesBookView> implements
        IBookDetailSeriesBookPresenter {

}
