/*
 * Declares an interface that adds no methods to IBasicView.
 */
package com.xh.abrustu.biology.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {
}
