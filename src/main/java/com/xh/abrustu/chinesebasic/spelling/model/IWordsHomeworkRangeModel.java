/*
 * Declares the model step that turns raw catalog rows and tag rows into the catalog bean list the
 * range screen shows.
 */
package com.xh.abrustu.chinesebasic.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

public interface IWordsHomeworkRangeModel {

    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> catalogBeanList, List<TagListBean> tagListBeanList);
}
