/*
 * Declares a view contract that adds nothing to IBasicView.
 */
package com.xh.abrustu.chinese.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {


}
