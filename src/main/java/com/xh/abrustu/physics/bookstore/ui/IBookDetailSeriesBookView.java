/*
 * Empty interface for the book detail series view; it declares no methods.
 */
package com.xh.abrustu.physics.bookstore.ui;

public interface IBookDetailSeriesBookView {

}
