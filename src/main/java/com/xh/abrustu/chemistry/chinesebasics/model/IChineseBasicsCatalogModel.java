/*
 * Catalog model contract for Chinese basics, identical to the words-book one.
 */
package com.xh.abrustu.chemistry.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {
}
