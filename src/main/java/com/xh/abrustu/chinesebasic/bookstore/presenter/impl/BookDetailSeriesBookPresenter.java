/*
 * Binds XhBasePresenter to the series-book view type and declares nothing of its own, so all its
 * behaviour is inherited from the base class.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter.impl;

import com.xh.abrustu.chinesebasic.bookstore.presenter.IBookDetailSeriesBookPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookDetailSeriesBookView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookPresenter extends XhBasePresenter<IBookDetailSeriesBookView> implements IBookDetailSeriesBookPresenter {


}
