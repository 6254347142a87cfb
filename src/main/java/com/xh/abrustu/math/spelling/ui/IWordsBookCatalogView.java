/*
 * View contract that a catalog presenter drives: it takes the adapter, replaces or redraws the
 * list, and toggles the teacher-control hint and the student header.
 */
package com.xh.abrustu.math.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 单词课本目录IView
 */

public interface IWordsBookCatalogView extends IBasicView {

    WordsBookCatalogAdapter getAdapter();

    void refreshPage(List<WordsBookCatalogBean> beans);

    void notifyPage();

    void showErrorMessage(String errMsg);

    void showTeacherControlHint(boolean isTeacherControl);

    void initStudentHead();

}
