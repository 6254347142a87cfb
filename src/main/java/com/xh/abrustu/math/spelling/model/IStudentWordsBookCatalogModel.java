/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.xh.abrustu.math.spelling.model;

public interface IStudentWordsBookCatalogModel {
}
