package com.xh.abrustu.math.chinesebasics.model;

import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;

/**
 * Names the Chinese-basics catalog model contract, adding nothing to the words-book catalog model
 * interface.
 */
public interface IChineseBasicsCatalogModel extends IWordsBookCatalogModel {
}
