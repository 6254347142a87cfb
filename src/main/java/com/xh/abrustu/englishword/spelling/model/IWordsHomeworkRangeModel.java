/*
 * Declares turning catalog and tag lists that are already loaded into the word-book catalog beans
 * shown as the homework range.
 */
package com.xh.abrustu.englishword.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

/**
 * @描述 <p>英语单词作业范围目录model
 */
public interface IWordsHomeworkRangeModel {
    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> catalogList, List<TagListBean> tagList);


}
