/*
 * Builds the catalog list for one book from data the caller has already fetched. The book id fixed
 * at construction goes to a SpellWordsUtil, which assembles the WordsBookCatalogBean items from
 * the given catalog and tag rows. Null inputs become empty lists before that call.
 */
package com.xh.abrustu.physics.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.physics.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel {
    /**
     * Fixed per instance; every loadCatalogs call builds for this same book.
     */
    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeanList
            , List<TagListBean> tagListBeanList) {
        AppMethodBeat.i(7392);
        // A fresh util is created on each call; the same bookId goes both to its constructor and
        // to the load call below.
        SpellWordsUtil util = new SpellWordsUtil(bookId);
        // Replacing null with an empty list means the util never receives null; for example,
        // catalogs plus null tags is handled as catalogs with no tags.
        if (wordsCatalogListBeanList == null) {
            wordsCatalogListBeanList = new ArrayList<>();
        }
        if (tagListBeanList == null) {
            tagListBeanList = new ArrayList<>();
        }
        List<WordsBookCatalogBean> wordsBookCatalogBeanList = util.loadBookCatalogueListWithGivenData(bookId, wordsCatalogListBeanList, tagListBeanList);
        AppMethodBeat.o(7392);
        return wordsBookCatalogBeanList;
    }
}
