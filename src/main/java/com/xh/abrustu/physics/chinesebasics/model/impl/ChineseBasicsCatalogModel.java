/*
 * Catalog model that reuses the word-book catalog model unchanged, passing its tag and flag
 * straight to the parent constructor.
 */
package com.xh.abrustu.physics.chinesebasics.model.impl;

import com.xh.abrustu.physics.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {

    public ChineseBasicsCatalogModel(String tag, boolean flag) {
        super(tag, flag);
    }

}
