/*
 * Empty implementation of IBookStoreIndexModel with no fields or behavior.
 */
package com.xh.abrustu.chemistry.bookstore.model.impl;

import com.xh.abrustu.chemistry.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
