/*
 * Contract that turns catalog rows and tag rows into the catalog bean list used when choosing a
 * homework range.
 */
package com.xh.abrustu.chinese.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

public interface IWordsHomeworkRangeModel {
    public List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeans, List<TagListBean> tagListBeans);
}
