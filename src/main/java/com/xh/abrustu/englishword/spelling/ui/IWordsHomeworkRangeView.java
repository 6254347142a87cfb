/*
 * Contract through which the homework-range presenter pushes a catalog list into its screen.
 */
package com.xh.abrustu.englishword.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 作业范围相关的接口
 * */
public interface IWordsHomeworkRangeView extends IBasicView{
    void refreshPage(List<WordsBookCatalogBean> list);
}
