package com.xh.abrustu.chemistry.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chemistry.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 单词本章节列表接口
 */
public interface IWordsBookCatalogView extends IBasicView {

    /**
     * 初始化学生端表头
     */
    void initStudentHead();

    /**
     * 显示老师操作说明
     */
    void showTeacherControlHint(boolean isTeacherControl);

    /**
     * 刷新页面（界面刷新完成）
     */
    void refreshPage(List<WordsBookCatalogBean> list);

    /**
     * 层级信息有调整，刷新界面
     */
    void notifyPage();

    /**
     * 显示提示
     */
    void showErrorMessage(String error);

    /**
     * 获取适配器
     */
    WordsBookCatalogAdapter getAdapter();
}
