/*
 * Empty implementation of IStudentWordsBookCatalogModel that declares no members.
 */
package com.xh.abrustu.math.spelling.model.impl;

import com.xh.abrustu.math.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel {
}
