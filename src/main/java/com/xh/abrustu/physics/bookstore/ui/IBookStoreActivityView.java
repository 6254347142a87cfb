/*
 * View contract for the book store activity; it adds nothing to IBasicView.
 */
package com.xh.abrustu.physics.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {

}
