/*
 * Empty presenter contract for the related series books; it declares no methods.
 */
package com.xh.abrustu.chemistry.bookstore.presenter;

public interface IBookDetailSeriesBookPresenter {
}
