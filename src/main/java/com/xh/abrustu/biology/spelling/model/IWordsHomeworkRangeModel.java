/*
 * Declares the one step that merges automatic catalogue entries and custom tag entries into the
 * catalogue beans shown for the range list.
 */
package com.xh.abrustu.biology.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

public interface IWordsHomeworkRangeModel {

    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> autoCatalogList, List<TagListBean> customCatalogList);
}
