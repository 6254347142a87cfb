/*
 * Contract with one operation that merges a list of catalogue records and a list of tag records
 * into a list of catalogue beans.
 */
package com.xh.abrustu.chemistry.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

public interface IWordsHomeworkRangeModel {
    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> catalog, List<TagListBean> tagListBeanList);
}
