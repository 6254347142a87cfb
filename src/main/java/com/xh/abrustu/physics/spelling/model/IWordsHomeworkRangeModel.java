/*
 * Turns caller-supplied catalog rows and tag rows into the WordsBookCatalogBean list for the range
 * page; it does no loading of its own.
 */
package com.xh.abrustu.physics.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

/**
 * 布置作业 展示列表页 渲染数据的 model
 */
public interface IWordsHomeworkRangeModel {

    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeanList, List<TagListBean> tagListBeanList);
}
