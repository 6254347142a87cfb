/*
 * Declares the callbacks a presenter uses to drive a book catalog screen: list refresh and redraw,
 * error toasts, teacher or student header setup and the item switch.
 */
package com.xh.abrustu.biology.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {
    void refreshPage(List<WordsBookCatalogBean> datas);

    void notifyPage();

    void showErrorMessage(String msg);

    void showTeacherControlHint(boolean show);

    void initStudentHead();

    void initTeacherHead(int count);

    void setSwitchEnable(boolean enable);
}
