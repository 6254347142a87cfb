/*
 * Catalog model that passes the subject id and ahead flag straight to the words-book catalog
 * model, adding no behaviour beyond satisfying this module's interface.
 */
package com.xh.abrustu.biology.chinesebasics.model.impl;

import com.xh.abrustu.biology.chinesebasics.model.IChineseBasicsCatalogModel;
import com.xh.abrustu.math.spelling.model.impl.WordsBookCatalogModel;

public class ChineseBasicsCatalogModel extends WordsBookCatalogModel implements IChineseBasicsCatalogModel {
    public ChineseBasicsCatalogModel (String subjectId, boolean hasAhead) {
        super(subjectId, hasAhead);
    }
}
