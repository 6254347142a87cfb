/*
 * Callbacks a presenter calls to drive the catalog screen: pick a teacher or student header,
 * toggle hints and switches, load or redraw rows, show errors.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {

    void initTeacherHead(int type);

    void initStudentHead();

    void showTeacherControlHint(boolean visible);

    void setSwitchEnable(boolean enable);

    void refreshPage(List<WordsBookCatalogBean> catalogBeans);

    void notifyPage();

    void showErrorMessage(String message);
}
