/*
 * Adds no methods of its own to IBasicView.
 */
package com.xh.abrustu.english.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {
}
