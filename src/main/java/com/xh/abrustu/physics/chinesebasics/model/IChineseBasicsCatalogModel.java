/*
 * Catalog model contract that adds no methods to the word-book catalog model.
 */
package com.xh.abrustu.physics.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {

}
