/*
 * Binds an IBookDetailSeriesBookView to the base presenter class and implements the empty
 * series-book presenter interface, with no behaviour of its own.
 */
package com.xh.abrustu.physics.bookstore.presenter.impl;

import com.xh.abrustu.physics.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookPresenter extends XhBasePresenter<IBookDetailSeriesBookView> implements IBookDetailSeriesBookPresenter {
}
