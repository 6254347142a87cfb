/*
 * Callbacks a book catalog screen offers for pushing catalog beans, full redraws, a
 * teacher-control flag and error text, plus direct access to its list adapter.
 */
package com.xh.abrustu.physics.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.physics.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsBookCatalogView extends IBasicView {
    WordsBookCatalogAdapter getAdapter();

    void refreshPage(List<WordsBookCatalogBean> books);

    void initStudentHead();

    void showTeacherControlHint(boolean isTeacherControl);

    void notifyPage();

    void showErrorMessage(String error);
}
