/*
 * Marker interface for the book store index model; it declares no operations.
 */
package com.xh.abrustu.math.bookstore.model;

public interface IBookStoreIndexModel {
}
