/*
 * Contract that the book-catalogue fragment fulfils for its presenter: toggle the teacher-control
 * hint, switch to student header columns, replace or just redraw the list, show errors, and expose
 * the adapter.
 */
package com.xh.abrustu.chinesebasic.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinesebasic.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsBookCatalogView extends IBasicView {

    void showTeacherControlHint(boolean isTeacherContro);

    void initStudentHead();

    void refreshPage(List<WordsBookCatalogBean> list);

    void showErrorMessage(String errorMsg);

    void notifyPage();

    WordsBookCatalogAdapter getAdapter();

}
