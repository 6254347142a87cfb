/*
 * Empty interface for the book-store index model; it declares no methods and, unlike the other
 * models here, does not extend IBaseModel.
 */
package com.xh.abrustu.chinesebasic.bookstore.model;

public interface IBookStoreIndexModel {
}
