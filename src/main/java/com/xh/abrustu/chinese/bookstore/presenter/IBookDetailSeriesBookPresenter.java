/*
 * Empty presenter interface for the series-book detail screen; declares no methods.
 */
package com.xh.abrustu.chinese.bookstore.presenter;

public interface IBookDetailSeriesBookPresenter {

}
