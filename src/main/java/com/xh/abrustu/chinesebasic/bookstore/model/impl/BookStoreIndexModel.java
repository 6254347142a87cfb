/*
 * Empty implementation of IBookStoreIndexModel with no state or behaviour.
 */
package com.xh.abrustu.chinesebasic.bookstore.model.impl;

import com.xh.abrustu.chinesebasic.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
