/*
 * Marker interface for the student word-book catalogue model; it declares no methods.
 */
package com.xh.abrustu.biology.spelling.model;

public interface IStudentWordsBookCatalogModel {
}
