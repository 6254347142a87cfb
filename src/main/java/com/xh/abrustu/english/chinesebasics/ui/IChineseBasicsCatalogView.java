/*
 * Declares the calls a presenter makes on the catalog screen: supplying or redrawing the catalog
 * list, showing errors, and switching the header and teacher controls between teacher and student
 * modes.
 */
package com.xh.abrustu.english.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {

    /**
     * 刷新目录
     * @param catalogs
     */
    void refreshPage(List<WordsBookCatalogBean> catalogs);

    /**
     * 通知列表
     */
    void notifyPage();

    /**
     * Takes text that is ready to show; the fragment displays it as an error toast.
     */
    void showErrorMessage(String error);

    /**
     * 设置老师操作区域可见性
     * @param visible
     */
    void showTeacherControlHint(boolean visible);

    /**
     * 老师列表顶部操作
     * @param type
     */
    void initTeacherHead(int type);

    /**
     * 学生列表顶部操作
     */
    void initStudentHead();

    /**
     * 是否允许切换
     * @param isEnable
     */
    void setSwitchEnable(boolean isEnable);
}
