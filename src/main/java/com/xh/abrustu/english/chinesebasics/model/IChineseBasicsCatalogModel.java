/*
 * A Chinese basics catalog model type that adds nothing to the words-book model.
 */
package com.xh.abrustu.english.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {
}
