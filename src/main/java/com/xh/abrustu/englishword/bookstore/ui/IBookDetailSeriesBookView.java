/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.xh.abrustu.englishword.bookstore.ui;

public interface IBookDetailSeriesBookView {

}
