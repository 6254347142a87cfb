/*
 * Empty presenter interface for the book store activity; it declares no methods.
 */
package com.xh.abrustu.chinese.bookstore.presenter;

public interface IBookStoreActivityPresenter {

}
