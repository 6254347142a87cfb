/*
 * Book store screen type that declares nothing beyond IBasicView.
 */
package com.xh.abrustu.math.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookStoreActivityView extends IBasicView {

}
