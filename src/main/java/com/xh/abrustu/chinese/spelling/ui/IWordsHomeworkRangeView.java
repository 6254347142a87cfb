/*
 * View contract for the homework range list, which only receives a full list of catalog beans.
 */
package com.xh.abrustu.chinese.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsHomeworkRangeView extends IBasicView {
    void refreshPage(List<WordsBookCatalogBean> beans);
}
