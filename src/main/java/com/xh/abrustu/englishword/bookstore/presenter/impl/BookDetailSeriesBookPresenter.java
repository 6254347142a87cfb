/*
 * Ties the series-book view type to the base presenter and the empty series-book presenter
 * interface, with no members of its own.
 */
package com.xh.abrustu.englishword.bookstore.presenter.impl;

import com.xh.abrustu.englishword.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookPresenter extends XhBasePresenter<IBookDetailSeriesBookView>
    implements IBookDetailSeriesBookPresenter {


}
