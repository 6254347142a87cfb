/*
 * Empty book store index model implementation, with no state or behavior.
 */
package com.xh.abrustu.english.bookstore.model.impl;

import com.xh.abrustu.english.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
