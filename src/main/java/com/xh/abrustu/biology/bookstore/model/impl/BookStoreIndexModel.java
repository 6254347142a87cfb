/*
 * Empty IBookStoreIndexModel implementation with no state or behaviour.
 */
package com.xh.abrustu.biology.bookstore.model.impl;

import com.xh.abrustu.biology.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
