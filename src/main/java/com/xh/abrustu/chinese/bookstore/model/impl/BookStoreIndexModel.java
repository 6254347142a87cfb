/*
 * Empty model for the book store index screen; it adds nothing to its interface.
 */
package com.xh.abrustu.chinese.bookstore.model.impl;

import com.xh.abrustu.chinese.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
