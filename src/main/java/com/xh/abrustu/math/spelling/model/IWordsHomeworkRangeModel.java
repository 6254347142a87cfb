/*
 * Declares one method that builds WordsBookCatalogBean results from the chosen catalog and tag
 * lists and returns them directly.
 */
package com.xh.abrustu.math.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

public interface IWordsHomeworkRangeModel {

    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> selectCatalog, List<TagListBean> selectTag);
}
