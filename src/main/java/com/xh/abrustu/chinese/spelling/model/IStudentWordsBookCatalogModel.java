/*
 * Empty marker interface for the student word-book catalog model; it declares no methods.
 */
package com.xh.abrustu.chinese.spelling.model;

public interface IStudentWordsBookCatalogModel {
}
