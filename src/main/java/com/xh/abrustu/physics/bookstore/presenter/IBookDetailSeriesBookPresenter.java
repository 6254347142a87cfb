/*
 * Declares an empty presenter interface; BookDetailSeriesBookPresenter implements it.
 */
package com.xh.abrustu.physics.bookstore.presenter;

public interface IBookDetailSeriesBookPresenter {
}
