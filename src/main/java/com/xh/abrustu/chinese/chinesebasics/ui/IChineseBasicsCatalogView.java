/*
 * Callbacks a catalog presenter drives on its view: pick a teacher or student header, supply or
 * redraw catalog rows, toggle the teacher-control hint and switches, show errors.
 */
package com.xh.abrustu.chinese.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {
    void initTeacherHead(int teacherGrade);
    void initStudentHead();
    void refreshPage(List<WordsBookCatalogBean> cataList);

    void notifyPage();
    void setSwitchEnable(boolean switchEnable);
    void showErrorMessage(String message);

    void showTeacherControlHint(boolean show);
}
