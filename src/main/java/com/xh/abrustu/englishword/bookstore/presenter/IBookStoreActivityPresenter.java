/*
 * Contract for a book store activity presenter that declares no methods.
 */
package com.xh.abrustu.englishword.bookstore.presenter;

public interface IBookStoreActivityPresenter {
}
