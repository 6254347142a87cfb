/*
 * Declares no methods, so implementing it requires nothing beyond the declaration.
 */
package com.xh.abrustu.chemistry.bookstore.model;

public interface IBookStoreIndexModel {
}
