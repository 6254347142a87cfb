/*
 * Builds the homework range catalogue list from catalogue and tag rows the caller already holds,
 * for the book whose id is fixed at construction. loadCatalogs replaces null inputs with empty
 * lists, then passes both lists and the book id to SpellWordsUtil and returns its result as is.
 */
package com.xh.abrustu.english.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.english.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel {

    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        super();
        this.bookId = bookId;
    }

    /*
        加载目录
     */
    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeanList,
                                                   List<TagListBean> wordsTagListBeanList) {
        AppMethodBeat.i(7396);
        // A new helper is made on each call, so no helper state carries over between loads.
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        // After this check and the next one the helper never gets a null list; an empty input goes
        // through as an empty list.
        if (wordsCatalogListBeanList == null)
            wordsCatalogListBeanList = new ArrayList<>();
        if (wordsTagListBeanList == null)
            wordsTagListBeanList = new ArrayList<>();

        List<WordsBookCatalogBean> list =
                spellWordsUtil.loadBookCatalogueListWithGivenData(bookId,wordsCatalogListBeanList, wordsTagListBeanList);
        AppMethodBeat.o(7396);
        return list;
    }
}
