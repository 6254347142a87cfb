/*
 * Declares an empty interface, so implementers must provide no methods.
 */
package com.xh.abrustu.biology.bookstore.ui;

public interface IBookDetailSeriesBookView {
}
