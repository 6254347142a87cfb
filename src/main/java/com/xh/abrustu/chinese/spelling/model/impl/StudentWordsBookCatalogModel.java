/*
 * Empty implementation of the student word-book catalog model, with no state or behaviour.
 */
package com.xh.abrustu.chinese.spelling.model.impl;

import com.xh.abrustu.chinese.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel {
}
