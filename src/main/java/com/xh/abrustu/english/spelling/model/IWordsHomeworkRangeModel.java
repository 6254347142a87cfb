package com.xh.abrustu.english.spelling.model;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

/**
 * 作业范围选择页（包含目录和目录下的单词）
 */
public interface IWordsHomeworkRangeModel {
    /*
        加载目录
     */
    List<WordsBookCatalogBean> loadCatalogs(List<WordsCatalogListBean> wordsCatalogListBeanList,
                                            List<TagListBean> wordsTagListBeanList);
}
