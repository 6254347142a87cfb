/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.xh.abrustu.chemistry.spelling.model;

public interface IStudentWordsBookCatalogModel{
}
