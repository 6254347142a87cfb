/*
 * Declares no methods, so an implementing class has nothing to provide.
 */
package com.xh.abrustu.english.spelling.model;

public interface IStudentWordsBookCatalogModel {


}
