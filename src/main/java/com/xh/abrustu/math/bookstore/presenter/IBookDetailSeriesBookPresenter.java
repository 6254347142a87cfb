/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.xh.abrustu.math.bookstore.presenter;

public interface IBookDetailSeriesBookPresenter {
}
