/*
 * Builds the homework-range catalog list for one book from catalog and tag data the caller already
 * holds. The book id is fixed at construction. loadCatalogs substitutes empty lists for null input
 * and passes everything to SpellWordsUtil for that book, then returns its list as is.
 */
package com.xh.abrustu.englishword.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.englishword.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 <p>英语单词作业范围目录model,根据给定的目录和标签数据加载目录列表
 */
public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel {

    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> catalogList, List<TagListBean> tagList) {
        AppMethodBeat.i(7396);
        // A new helper is made on every call, tied to the same book id that is also passed to it
        // below.
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        if (catalogList == null) {
            catalogList = new ArrayList<>();
        }
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        List<WordsBookCatalogBean> result = spellWordsUtil.loadBookCatalogueListWithGivenData(bookId, catalogList, tagList);
        AppMethodBeat.o(7396);
        return result;
    }

}
