/*
 * Provides the Chinese-basics catalog model by reusing the words-book catalog model unchanged,
 * passing the catalog tag id and student flag straight through.
 */
package com.xh.abrustu.math.chinesebasics.model.impl;

import com.xh.abrustu.math.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

/**
 * 分级读写字词汇本录模型类
 */
public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {
    public ChineseBasicsCatalogModel(String catalogTagId, boolean isForStudent) {
        super(catalogTagId, isForStudent);
    }
}
