/*
 * Empty interface that declares no methods and extends no other type.
 */
package com.xh.abrustu.english.bookstore.ui;

public interface IBookDetailSeriesBookView {
}
