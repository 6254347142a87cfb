/*
 * Declares the catalog model contract by inheriting IWordsBookCatalogModel, adding nothing.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {

}
