/*
 * Builds the homework range catalog for one book by handing the given catalog and tag lists to
 * SpellWordsUtil. The book id is fixed at construction. Each call creates a new SpellWordsUtil and
 * returns its list unchanged.
 */
package com.xh.abrustu.chinese.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择作业范围的
 */
public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel {
    /**
     * Set once in the constructor; it is used both to build SpellWordsUtil and as the id passed to
     * the load call.
     */
    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeans, List<TagListBean> tagListBeans) {
        AppMethodBeat.i(7396);
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        // Null inputs are replaced with empty lists, so the util never receives null; for example,
        // null tags becomes an empty checklist.
        List<WordsCatalogListBean> bookCatalogueList = wordsCatalogListBeans == null ? new ArrayList<>() : wordsCatalogListBeans;
        List<TagListBean> catalogueChecklistBeanList = tagListBeans == null ? new ArrayList<TagListBean>() : tagListBeans;
        // The same bookId goes both into the util's constructor and into this call.
        List<WordsBookCatalogBean>result =spellWordsUtil.loadBookCatalogueListWithGivenData(bookId, bookCatalogueList, catalogueChecklistBeanList);
        AppMethodBeat.o(7396);
        return result;
    }
}
