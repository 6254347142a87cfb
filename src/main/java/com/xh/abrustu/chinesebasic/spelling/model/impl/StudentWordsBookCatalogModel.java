/*
 * Implements the catalog model interface without adding any members.
 */
package com.xh.abrustu.chinesebasic.spelling.model.impl;

import com.xh.abrustu.chinesebasic.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel {
}
