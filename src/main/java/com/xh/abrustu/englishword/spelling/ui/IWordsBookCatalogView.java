/*
 * Contract through which the catalog presenter drives its screen: it toggles the teacher-control
 * hint, switches to student column headers, replaces or redraws the list, exposes the adapter and
 * shows error text.
 */
package com.xh.abrustu.englishword.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.englishword.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 词书目录相关的UI接口
 * */
public interface IWordsBookCatalogView extends IBasicView{


    void showTeacherControlHint(boolean visible);

    void initStudentHead();


    void refreshPage(List<WordsBookCatalogBean> list);


    void notifyPage();


    WordsBookCatalogAdapter getAdapter();

    void showErrorMessage(String msg);
}
