/*
 * Supplies the catalog model by reusing WordsBookCatalogModel unchanged; the constructor only
 * forwards the platform id and student flag, and no members are added.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.model.impl;

import com.xh.abrustu.chinesebasic.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {

    public ChineseBasicsCatalogModel(String teachPlatformId, boolean isForStudent) {
        super(teachPlatformId, isForStudent);
    }


}
