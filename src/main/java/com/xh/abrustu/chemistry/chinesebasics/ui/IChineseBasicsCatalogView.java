/*
 * Contract the catalog presenter uses to drive its screen: it pushes catalog data, asks for list
 * redraws, picks the student or teacher header, toggles the teacher hint and shows error messages.
 */
package com.xh.abrustu.chemistry.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {
    void showTeacherControlHint(boolean isVisible);
    
    void refreshPage(List<WordsBookCatalogBean> catalogs);

    void notifyPage();
    
    void setSwitchEnable(boolean enable);
    
    void initStudentHead();

    void initTeacherHead(int status);

    void showErrorMessage(String msg);
}
