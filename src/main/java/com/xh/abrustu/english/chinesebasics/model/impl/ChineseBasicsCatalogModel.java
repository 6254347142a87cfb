/*
 * A Chinese basics catalog model with no behaviour of its own; the book ID and student flag pass
 * unchanged to the words-book catalog model.
 */
package com.xh.abrustu.english.chinesebasics.model.impl;

import com.xh.abrustu.english.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {

    public ChineseBasicsCatalogModel(String bookID, boolean isStudent) {
        super(bookID, isStudent);
    }
}
