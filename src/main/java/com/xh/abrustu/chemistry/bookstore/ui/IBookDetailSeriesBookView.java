/*
 * Empty view interface for a series-book screen; it declares no methods.
 */
package com.xh.abrustu.chemistry.bookstore.ui;

public interface IBookDetailSeriesBookView {

}
