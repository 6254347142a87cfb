/*
 * Implements the empty catalogue model interface, adding no fields or methods.
 */
package com.xh.abrustu.chemistry.spelling.model.impl;

import com.xh.abrustu.chemistry.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel{
}
