/*
 * Declares a model interface that has no methods of its own.
 */
package com.xh.abrustu.chinesebasic.spelling.model;

public interface IStudentWordsBookCatalogModel {
}
