/*
 * Contract between the catalog presenter and its screen: calls to build a teacher or student
 * header, show the teacher bar, enable a switch, fill or redraw the list, and report errors.
 */
package com.xh.abrustu.englishword.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {

    // 初始化老师相关控件
    void initTeacherHead(int status);

    // 设置开关是否可点
    void setSwitchEnable(boolean enable);

    // 加载老师控制栏
    void showTeacherControlHint(boolean showAuthorize);

    // 学生相关控件
    void initStudentHead();

    void refreshPage(List<WordsBookCatalogBean> listData);

    void notifyPage();

    void showErrorMessage(String errorString);
}
