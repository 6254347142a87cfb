/*
 * Empty implementation of the book store index model that adds no behavior.
 */
package com.xh.abrustu.math.bookstore.model.impl;

import com.xh.abrustu.math.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
