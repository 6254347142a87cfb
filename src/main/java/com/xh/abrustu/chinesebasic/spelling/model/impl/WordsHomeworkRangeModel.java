/*
 * Builds the homework range catalog for one book by passing catalog and tag rows to
 * SpellWordsUtil. The book id given at construction is used both to create the util and as an
 * argument to its loader, so one instance serves a single book.
 */
package com.xh.abrustu.chinesebasic.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinesebasic.spelling.model.IWordsHomeworkRangeModel;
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
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> catalogBeanList, List<TagListBean> tagListBeanList) {
        AppMethodBeat.i(7352);
        // A new util is created on each call; nothing is kept between loads.
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        // 获取总的目录
        if (catalogBeanList == null) catalogBeanList = new ArrayList<>();
        if (tagListBeanList == null) tagListBeanList = new ArrayList<>();

        List<WordsBookCatalogBean> wordsBookCatalogBeanList = spellWordsUtil.loadBookCatalogueListWithGivenData(bookId, catalogBeanList, tagListBeanList);
        AppMethodBeat.o(7352);
        return wordsBookCatalogBeanList;
    }
}
