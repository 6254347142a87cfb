package com.xh.abrustu.physics.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * Contract for the textbook catalog screen. The screen shows one header, either the student or the
 * teacher version. It also covers the catalog list, error toasts and the unit switch toggle.
 */
public interface IChineseBasicsCatalogView extends IBasicView {

    /**
     * 显示老师操作提示
     *
     * @param isShow 是否显示
     */
    void showTeacherControlHint(boolean isShow);

    /**
     * 初始化学生操作布局
     */
    void initStudentHead();

    /**
     * 初始化老师操作布局
     *
     * @param chapterId chapterId
     */
    void initTeacherHead(int chapterId);

    /**
     * 刷新目录列表
     *
     * @param wordsBookCatalogs 教材目录 bean
     */
    void refreshPage(List<WordsBookCatalogBean> wordsBookCatalogs);

    /**
     * 更新页面
     */
    void notifyPage();

    /**
     * 显示提示信息
     *
     * @param msg 提示信息
     */
    void showErrorMessage(String msg);

    /**
     * 设置单元切换开关是否可用
     *
     * @param enable 是否可用
     */
    void setSwitchEnable(boolean enable);
}
