/*
 * Marker view interface for the book store screen, adding nothing to IBasicView.
 */
package com.xh.abrustu.chemistry.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {

}
