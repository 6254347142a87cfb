/*
 * Catalog model contract that adds nothing to the inherited words-book model contract.
 */
package com.xh.abrustu.biology.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {
}
