/*
 * Contract for the homework-range screen: its presenter pushes catalogue rows back through
 * refreshPage.
 */
package com.xh.abrustu.chinesebasic.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsHomeworkRangeView extends IBasicView {

    void refreshPage(List<WordsBookCatalogBean> list);

}
