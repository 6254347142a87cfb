/*
 * Empty implementation of the student word-book catalogue model, with no state and no behaviour.
 */
package com.xh.abrustu.biology.spelling.model.impl;

import com.xh.abrustu.biology.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel {
}
