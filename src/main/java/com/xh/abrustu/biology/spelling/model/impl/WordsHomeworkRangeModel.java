/*
 * Builds the homework-range catalogue for one book. It passes the given automatic and custom
 * catalogue lists to SpellWordsUtil, together with the book id fixed at construction, and returns
 * the util's result list.
 */
package com.xh.abrustu.biology.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.biology.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel {

    /**
     * Fixed per instance; it is used both to construct the util and as the load argument.
     */
    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> autoCatalogList, List<TagListBean> customCatalogList) {
        AppMethodBeat.i(7341);
        // A new util is created on each call, bound to the same book id that is passed to the load
        // method below.
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        // A null list for either source is replaced with an empty one, so the util always gets two
        // non-null lists.
        if (autoCatalogList == null) {
            autoCatalogList = new ArrayList<>();
        }
        if (customCatalogList == null) {
            customCatalogList = new ArrayList<>();
        }
        List<WordsBookCatalogBean> result = spellWordsUtil.loadBookCatalogueListWithGivenData(bookId, autoCatalogList, customCatalogList);
        AppMethodBeat.o(7341);
        return result;
    }
}
