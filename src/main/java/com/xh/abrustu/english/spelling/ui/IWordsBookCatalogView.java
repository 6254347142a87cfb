/*
 * Calls the catalog screen must answer: hand out its list adapter, load catalog rows, switch to
 * student headings, show or hide the teacher hint, redraw rows and show error text.
 */
package com.xh.abrustu.english.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.english.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsBookCatalogView extends IBasicView {

    WordsBookCatalogAdapter getAdapter();

    void refreshPage(List<WordsBookCatalogBean> data);

    void initStudentHead();

    void showTeacherControlHint(boolean show);

    void notifyPage();

    void showErrorMessage(String message);

}
