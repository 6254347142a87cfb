/*
 * View contract for the words book catalog list. Its presenter pushes catalog data, hint
 * visibility, redraws and error text through it, and getAdapter exposes the list adapter itself.
 */
package com.xh.abrustu.chinese.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IWordsBookCatalogView extends IBasicView {
    void refreshPage(List<WordsBookCatalogBean> beans);

    void showTeacherControlHint(boolean showHint);

    void notifyPage();

    void showErrorMessage(String message);

    void initStudentHead();
    
    WordsBookCatalogAdapter getAdapter() ;
}
