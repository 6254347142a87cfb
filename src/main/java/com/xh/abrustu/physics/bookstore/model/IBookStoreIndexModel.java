/*
 * Empty interface with no methods, usable only as a type.
 */
package com.xh.abrustu.physics.bookstore.model;

public interface IBookStoreIndexModel {
}
