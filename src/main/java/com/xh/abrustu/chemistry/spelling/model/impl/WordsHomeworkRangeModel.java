/*
 * Builds the catalogue bean list for one book by passing the caller's catalogue and tag lists to
 * SpellWordsUtil. The book id is fixed at construction, and each call creates a fresh utility.
 */
package com.xh.abrustu.chemistry.spelling.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chemistry.spelling.model.IWordsHomeworkRangeModel;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.util.SpellWordsUtil;

import java.util.ArrayList;
import java.util.List;

public class WordsHomeworkRangeModel implements IWordsHomeworkRangeModel{

    private String bookId;

    public WordsHomeworkRangeModel(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> catalog, List<TagListBean> tagListBeanList) {
        AppMethodBeat.i(7392);
        SpellWordsUtil spellWordsUtil = new SpellWordsUtil(bookId);
        // Null arguments become empty lists, so the utility always gets non-null lists.
        if (catalog == null){
            catalog = new ArrayList<>();
        }
        if (tagListBeanList == null){
            tagListBeanList = new ArrayList<>();
        }
        // bookId goes both to the utility's constructor and to this call, so one value drives
        // both.
        List<WordsBookCatalogBean> result = spellWordsUtil.loadBookCatalogueListWithGivenData(bookId, catalog, tagListBeanList);
        AppMethodBeat.o(7392);
        return result;
    }
}
