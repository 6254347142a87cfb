/*
 * Class with no members that implements IBookStoreIndexModel.
 */
package com.xh.abrustu.physics.bookstore.model.impl;

import com.xh.abrustu.physics.bookstore.model.IBookStoreIndexModel;

public class BookStoreIndexModel implements IBookStoreIndexModel {
}
