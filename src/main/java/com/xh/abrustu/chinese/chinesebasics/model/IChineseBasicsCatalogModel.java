/*
 * Catalog model contract for this feature; it adds nothing to the words book model's methods.
 */
package com.xh.abrustu.chinese.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {
}
