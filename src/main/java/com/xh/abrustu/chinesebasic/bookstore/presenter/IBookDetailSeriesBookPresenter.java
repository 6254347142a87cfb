/*
 * Empty presenter contract; it declares no methods, so implementing it adds nothing.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter;

public interface IBookDetailSeriesBookPresenter {
}
