/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.xh.abrustu.chinese.bookstore.model;

public interface IBookStoreIndexModel {
}
