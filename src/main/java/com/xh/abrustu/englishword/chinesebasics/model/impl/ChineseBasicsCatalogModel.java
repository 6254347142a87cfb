/*
 * Reuses the words-book catalog model unchanged, passing the type and the student flag to its
 * constructor, and exposes it under the Chinese basics catalog interface.
 */
package com.xh.abrustu.englishword.chinesebasics.model.impl;

import com.xh.abrustu.englishword.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {
    public ChineseBasicsCatalogModel(String type, boolean forStudent) {
        super(type, forStudent);
    }
}
