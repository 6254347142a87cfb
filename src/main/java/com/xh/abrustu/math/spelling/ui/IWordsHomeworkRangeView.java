/*
 * View contract for the homework-range screen, where the presenter pushes the full catalog list to
 * be shown.
 */
package com.xh.abrustu.math.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 班级作业范围设置IView
 */

public interface IWordsHomeworkRangeView extends IBasicView {

    void refreshPage(List<WordsBookCatalogBean> beans);

}
