/*
 * Empty marker interface for the student word-book catalog model.
 */
package com.xh.abrustu.englishword.spelling.model;

public interface IStudentWordsBookCatalogModel {
}
