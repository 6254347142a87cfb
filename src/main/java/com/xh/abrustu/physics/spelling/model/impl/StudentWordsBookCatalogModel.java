/*
 * Implements IStudentWordsBookCatalogModel with no state and no added behaviour.
 */
package com.xh.abrustu.physics.spelling.model.impl;

import com.xh.abrustu.physics.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel implements IStudentWordsBookCatalogModel {
}
