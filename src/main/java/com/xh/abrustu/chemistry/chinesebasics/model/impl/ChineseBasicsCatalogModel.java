/*
 * Chinese-basics catalog model that passes its source tag and student flag to the words-book
 * catalog model and keeps all of its behaviour.
 */
package com.xh.abrustu.chemistry.chinesebasics.model.impl;

import com.xh.abrustu.chemistry.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {

    public ChineseBasicsCatalogModel(String fromTag, boolean isForStudent) {
        super(fromTag, isForStudent);
    }
}
