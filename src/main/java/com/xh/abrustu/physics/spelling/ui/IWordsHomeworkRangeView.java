/*
 * Minimal contract for the homework-range screen: its single callback takes the catalog beans to
 * display.
 */
package com.xh.abrustu.physics.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsHomeworkRangeView extends IBasicView {
    void refreshPage(List<WordsBookCatalogBean> books);
}
