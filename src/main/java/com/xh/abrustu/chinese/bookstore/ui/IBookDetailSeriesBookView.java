/*
 * Declares an empty view contract that has no methods at all.
 */
package com.xh.abrustu.chinese.bookstore.ui;

public interface IBookDetailSeriesBookView {

}
