/*
 * Marker interface with no methods, implemented by StudentWordsBookCatalogModel.
 */
package com.xh.abrustu.physics.spelling.model;

public interface IStudentWordsBookCatalogModel {
}
