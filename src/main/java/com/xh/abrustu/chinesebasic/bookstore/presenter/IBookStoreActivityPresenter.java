/*
 * Declares no members; it serves only as a type for presenters to implement.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter;

public interface IBookStoreActivityPresenter {
}
