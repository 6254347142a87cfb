package com.xh.abrustu.biology.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.biology.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * @projectName: AbrUSTU
 * @fileName: IWordsBookCatalogView
 * @fileDescription: 单词训练-课本（教师端）界面
 */
public interface IWordsBookCatalogView extends IBasicView {
    /**
     * 是否为老师控制 显示控制文案
     *
     * @param isTeacherControl true只可参看
     */
    void showTeacherControlHint(boolean isTeacherControl);

    /**
     * 初始化学生端使用的Head
     */
    void initStudentHead();

    /**
     * 刷新数据
     */
    void refreshPage(List<WordsBookCatalogBean> list);

    /**
     * 更新数据
     */
    void notifyPage();

    /**
     * 异常提示
     *
     * @param errorMsg 异常信息
     */
    void showErrorMessage(String errorMsg);

    /**
     * Returns the view's own list adapter so the caller can change its items directly instead of
     * going through refreshPage or notifyPage.
     */
    WordsBookCatalogAdapter getAdapter();
}
