package com.xh.abrustu.chinesebasic.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * 学生端单词学习目录
 */
public interface IStudentWordsBookCatalogView extends IBasicView {
}
