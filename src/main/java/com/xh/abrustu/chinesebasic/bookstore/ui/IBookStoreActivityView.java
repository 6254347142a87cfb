package com.xh.abrustu.chinesebasic.bookstore.ui;

import com.xh.common.base.IBasicView;

/**
 * Description： 书籍界面相关View
 */
public interface IBookStoreActivityView extends IBasicView {

}
