/*
 * Empty presenter contract for the book store activity; it declares no methods.
 */
package com.xh.abrustu.chemistry.bookstore.presenter;

public interface IBookStoreActivityPresenter {
}
