/*
 * Extends IBasicView and adds no methods of its own.
 */
package com.xh.abrustu.englishword.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {
}
