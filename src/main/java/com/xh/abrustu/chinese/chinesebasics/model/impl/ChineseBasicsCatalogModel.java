/*
 * Catalog model that reuses the words book catalog model unchanged: it passes the tag and student
 * flag to it and exposes it under this feature's interface.
 */
package com.xh.abrustu.chinese.chinesebasics.model.impl;

import com.xh.abrustu.chinese.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {

    public ChineseBasicsCatalogModel(String tag, boolean forStudent) {
        super(tag, forStudent);
    }
}
