/*
 * Declares an empty presenter interface that BookDetailSeriesBookPresenter implements.
 */
package com.xh.abrustu.biology.bookstore.presenter;

public interface IBookDetailSeriesBookPresenter {

}
