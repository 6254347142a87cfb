/*
 * Empty interface with no methods and no supertype, so implementing it constrains nothing.
 */
package com.xh.abrustu.math.bookstore.ui;

public interface IBookDetailSeriesBookView {

}
