/*
 * Builds the homework-range catalog for one book from catalog and tag lists the caller already
 * holds, without loading them. The bookId given at construction is used both to create the
 * SpellWordsUtil and as the book argument of the build call.
 */
package com.xh.abrustu.math.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel {
    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeanList, List<TagListBean> tagListBeanList) {
        AppMethodBeat.i(7319);
        // A new util is made on each call, so no state carries over between calls.
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        //null 时用空列表代替
        if (wordsCatalogListBeanList == null) {
            wordsCatalogListBeanList = new ArrayList<>();
        }
        if (tagListBeanList == null) {
            tagListBeanList = new ArrayList<>();
        }
        // Both lists are non-null here, so the util always receives lists, which may be empty.
        List<WordsBookCatalogBean> wordsBookCatalogBeans = spellWordsUtil.loadBookCatalogueListWithGivenData(bookId, wordsCatalogListBeanList, tagListBeanList);
        AppMethodBeat.o(7319);
        return wordsBookCatalogBeans;
    }
}
