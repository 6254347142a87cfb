/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui;

public interface IBookDetailSeriesBookView {

}
