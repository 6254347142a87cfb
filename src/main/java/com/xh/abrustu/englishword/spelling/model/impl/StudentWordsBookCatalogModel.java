/*
 * Empty implementation of the student word-book catalog model interface; it holds no state.
 */
package com.xh.abrustu.englishword.spelling.model.impl;

import com.xh.abrustu.englishword.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel {
}
