/*
 * Declares an empty presenter interface with no methods to implement.
 */
package com.xh.abrustu.physics.bookstore.presenter;

public interface IBookStoreActivityPresenter {
}
