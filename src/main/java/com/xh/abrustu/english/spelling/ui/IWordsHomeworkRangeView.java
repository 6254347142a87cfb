/*
 * Lets the homework range screen receive the catalog rows it lists through one refresh call.
 */
package com.xh.abrustu.english.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 设置本次作业的范围
 */

public interface IWordsHomeworkRangeView extends IBasicView {
    void refreshPage(List<WordsBookCatalogBean> data);
}
