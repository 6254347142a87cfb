/*
 * Empty model interface for the book store index; it declares no methods.
 */
package com.xh.abrustu.english.bookstore.model;

public interface IBookStoreIndexModel {
}
