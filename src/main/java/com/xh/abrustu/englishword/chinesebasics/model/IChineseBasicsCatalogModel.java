/*
 * Interface that adds nothing to the words-book catalog model contract.
 */
package com.xh.abrustu.englishword.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {
}
