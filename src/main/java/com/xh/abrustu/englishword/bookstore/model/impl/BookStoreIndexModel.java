/*
 * An empty implementation of IBookStoreIndexModel that declares no members of its own.
 */
package com.xh.abrustu.englishword.bookstore.model.impl;

import com.xh.abrustu.englishword.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {

}
